package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.mixin.EntityIdCounterAccessor;

import io.github.fabricators_of_create.porting_lib.entity.MultiPartEntity;
import io.github.fabricators_of_create.porting_lib.entity.PartEntity;
import io.github.fabricators_of_create.porting_lib.entity.extensions.LevelExtensions;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.class_1297;

/**
 * Helpers that keep a merged multipart boss's parts registered with the level and
 * numbered consistently.
 */
public final class TwilightParts {

    private TwilightParts() {}

    /**
     * Keeps a merged boss's sub-entities findable from the level's part-entity map,
     * server side, while the boss is not removed.
     */
    public static void keepPartsFindable(class_1297 boss) {
        // Does nothing client side, on a removed boss, or on an entity that is not a
        // MultiPartEntity.
        if (boss.method_37908().field_9236 || boss.method_31481() || !(boss instanceof MultiPartEntity merged)) return;
        PartEntity<?>[] parts = merged.getParts();
        if (parts == null) return;

        Int2ObjectMap<PartEntity<?>> map = ((LevelExtensions) boss.method_37908()).getPartEntityMap();
        for (PartEntity<?> part : parts) {
            // Each part is put again only if the map lacks it or holds something else under its
            // ID. Calling this every tick is harmless.
            if (map.get(part.method_5628()) != part) map.put(part.method_5628(), part);
        }
    }

    /**
     * Hands a merged boss a block of entity IDs, drawn from the global counter in one
     * atomic step, so nothing else's ID can interleave. The boss takes the first ID
     * of the block and each part one after it.
     */
    public static void claimIds(class_1297 boss) {
        // IDs are only claimed server side.
        if (boss.method_37908().field_9236 || !(boss instanceof MultiPartEntity merged)) return;
        PartEntity<?>[] parts = merged.getParts();
        if (parts == null) return;

        // Reserves parts.length + 1 IDs at once. With the counter at 100 and 3 parts, end is 104,
        // the boss gets 101 and the parts get 102 to 104.
        int end = EntityIdCounterAccessor.goetybossservants$idCounter().addAndGet(parts.length + 1);
        int base = end - parts.length;
        boss.method_5838(base);
        for (int i = 0; i < parts.length; i++) parts[i].method_5838(base + i + 1);
    }
}
