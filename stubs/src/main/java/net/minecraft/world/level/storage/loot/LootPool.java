// Stand-in for Minecraft 1.20.1's LootPool: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

public class LootPool {
    public static class Builder {
    }

    public static LootPool.Builder m_79043_() { return null; }
}
