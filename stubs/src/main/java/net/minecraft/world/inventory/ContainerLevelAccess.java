// Stand-in for Minecraft 1.20.1's ContainerLevelAccess: only the members this mod calls.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    public static final ContainerLevelAccess f_39287_ = new ContainerLevelAccess() { };
}
