package com.privavan.goetybossservants.entity.servant;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Per-owner, per-kind last stand cooldowns (see {@link LastStand}), kept as
 * saved data on the overworld.
 */
public final class LastStandCooldowns extends SavedData {
    private static final String NAME = "goetybossservants_last_stands";

    private final Map<String, Long> readyAt = new HashMap<>();

    /** The overworld's ledger - the single home for every key. */
    public static LastStandCooldowns of(ServerLevel level) {
        // Whatever level is passed, the same ledger is returned, so cooldowns are shared across
        // all dimensions.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                LastStandCooldowns::load, LastStandCooldowns::new, NAME);
    }

    /** The tick from which the owner's kind is ready again; a null owner is always ready. */
    public long readyAt(@Nullable UUID owner, EntityType<?> type) {
        // Ownerless servants never have a cooldown; set and reset ignore them as well.
        if (owner == null) return 0;
        return readyAt.getOrDefault(key(owner, type), 0L);
    }

    void set(@Nullable UUID owner, EntityType<?> type, long tick) {
        if (owner == null) return;
        readyAt.put(key(owner, type), tick);
        m_77762_();
    }

    /** Clears one key; every other kind keeps running. */
    void reset(@Nullable UUID owner, EntityType<?> type) {
        if (owner == null) return;
        // m_77762_ is called only when a key was actually removed.
        if (readyAt.remove(key(owner, type)) != null) m_77762_();
    }

    /** Clears every key. */
    public void clear() {
        readyAt.clear();
        m_77762_();
    }

    private static String key(UUID owner, EntityType<?> type) {
        // The key has the form "owner|type id" and is also used as the NBT key when saving.
        // Changing its format would leave every saved cooldown unreadable.
        return owner + "|" + EntityType.m_20613_(type);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        var entries = new CompoundTag();
        readyAt.forEach(entries::m_128356_);
        tag.m_128365_("ReadyAt", entries);
        return tag;
    }

    private static LastStandCooldowns load(CompoundTag tag) {
        var cooldowns = new LastStandCooldowns();
        var entries = tag.m_128469_("ReadyAt");
        // Keys are loaded back exactly as stored, with no parsing or checks.
        for (var key : entries.m_128431_()) cooldowns.readyAt.put(key, entries.m_128454_(key));
        return cooldowns;
    }
}
