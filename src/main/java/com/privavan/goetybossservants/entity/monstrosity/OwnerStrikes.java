package com.privavan.goetybossservants.entity.monstrosity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Each player's most recent blow on another living thing, held weakly per player.
 */
public final class OwnerStrikes {
    /** Ticks for which a strike counts as recent. */
    static final int FRESH = 100;

    /**
     * Weak keys, so a player who is gone is not held in memory by this table.
     */
    private static final Map<Player, Strike> LAST = new WeakHashMap<>();

    private OwnerStrikes() { }

    /** Record {@code victim} hurt by {@code source} — a Player source updates the table. */
    public static void hurt(LivingEntity victim, DamageSource source) {
        // Only the server records strikes.
        if (victim.m_9236_().f_46443_) return;
        // Blows a player deals to themselves are not recorded; each new blow replaces the last
        // one.
        if (source.m_7639_() instanceof Player owner && victim != owner) {
            // Stamped with the player's own tick count, so a strike's age must be measured against
            // that same player's count.
            LAST.put(owner, new Strike(victim, owner.f_19797_));
        }
    }

    /** The owner's most recent blow, or {@code null} if none is recorded or the owner is not a player. */
    @Nullable
    static Strike last(@Nullable LivingEntity owner) {
        return owner instanceof Player player ? LAST.get(player) : null;
    }

    record Strike(LivingEntity victim, int at) { }
}
