// Stand-in for Minecraft 1.20.1's LootPoolSingletonContainer: only the members this mod calls.
package net.minecraft.world.level.storage.loot.entries;

public class LootPoolSingletonContainer {
    public static class Builder {
    }
}
