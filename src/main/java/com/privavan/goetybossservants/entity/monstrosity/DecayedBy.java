package com.privavan.goetybossservants.entity.monstrosity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Marks an entity, in its persistent data, with the UUID of whoever decayed it with sculk.
 */
final class DecayedBy {

    private static final String KEY = "goetybossservants:sculk_decayed_by";

    private DecayedBy() {}

    /**
     * This uses a single key, so a later set replaces the earlier UUID and the last grower wins.
     */
    static void set(LivingEntity victim, UUID grower) {
        victim.getPersistentData().m_128362_(KEY, grower);
    }

    /** Reads and removes the mark. {@code null} when there is none. */
    @Nullable
    static UUID take(LivingEntity victim) {
        final CompoundTag data = victim.getPersistentData();
        if (!data.m_128403_(KEY)) {
            return null;
        }
        final UUID grower = data.m_128342_(KEY);
        data.m_128473_(KEY);
        return grower;
    }
}
