// Stand-in for Minecraft 1.20.1's MenuType: only the members this mod calls.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
