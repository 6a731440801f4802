// Stand-in for Forge 1.20.1's ForgeEventFactory: only the members this mod calls.
package net.minecraftforge.event;

public class ForgeEventFactory {
}
