// Stand-in for Minecraft 1.20.1's SimpleContainer: only the members this mod calls.
package net.minecraft.world;

public class SimpleContainer implements Container {
    public SimpleContainer(int arg0) {
    }
}
