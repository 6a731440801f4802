// Stand-in for Minecraft 1.20.1's LootTable: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    /** Adds a pool; a second pool of the same name is refused, as Forge does. */
    public void addPool(LootPool pool) {
        if (pools.stream().anyMatch(p -> p.getName() != null && p.getName().equals(pool.getName()))) {
            throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.getName());
        }
        pools.add(pool);
    }

    public LootPool getPool(String name) {
        return pools.stream().filter(pool -> name.equals(pool.getName())).findFirst().orElse(null);
    }
}
