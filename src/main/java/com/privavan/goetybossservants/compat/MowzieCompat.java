package com.privavan.goetybossservants.compat;

import com.bobmowzie.mowziesmobs.server.entity.frostmaw.EntityFrostmaw;
import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;
import com.privavan.goetybossservants.entity.mowzie.MowzieNagaServant;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiServant;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

/**
 * The Mowzie's Mobs servants: Wroughtnaut, Frostmaw, Naga and Umvuthi, and the helpers that keep
 * their area attacks off the servant's own side.
 */
public final class MowzieCompat {
    private MowzieCompat() {
    }

    /**
     * Wroughtnaut and Frostmaw keep Mowzie's own attributes with one value set to 32. Naga and
     * Umvuthi use the servants' own factories.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModRegistry.WROUGHTNAUT.get(), EntityWroughtnaut.createAttributes()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22265_());
        event.put(ModRegistry.FROSTMAW.get(), EntityFrostmaw.createAttributes()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22265_());
        event.put(ModRegistry.MOWZIE_NAGA.get(), MowzieNagaServant.createAttributes().m_22265_());
        event.put(ModRegistry.UMVUTHI.get(), UmvuthiServant.createAttributes().m_22265_());
    }

    /**
     * Whether an area attack by {@code servant} should leave {@code victim} unharmed: never the
     * servant itself, always its friends, and anyone other than its target that area attacks spare.
     */
    public static boolean spares(BossServant servant, Entity victim) {
        // This assumes every BossServant is a Mob; anything else throws ClassCastException.
        Mob me = (Mob) servant;
        // && binds tighter than ||. A victim is spared when it is friendly, or when it is not the
        // target and area attacks spare it. So the current target is only spared if friendly.
        return victim != me
                && (BossServant.isFriendly(servant, victim)
                        || me.m_5448_() != victim && BossServant.sparedByAreaAttacks(servant, victim));
    }

    /**
     * The entities found by an area search, less those {@link #spares} spares when the source is a
     * servant.
     */
    public static <T extends Entity> List<T> victims(@Nullable Entity source, List<T> found) {
        // Null or non-servant sources get the same list back, not a copy.
        if (!(source instanceof BossServant servant)) {
            return found;
        }
        // The list is copied, so the caller's list keeps every entity.
        List<T> victims = new ArrayList<>(found);
        victims.removeIf(victim -> spares(servant, victim));
        return victims;
    }

    /**
     * Gives damage without a causing entity the servant that cast it as its cause, with the
     * projectile, or else the caster, as the direct entity.
     */
    public static DamageSource credit(DamageSource source, @Nullable Entity projectile, @Nullable Entity caster) {
        // Sources that already have a causing entity, and casters that are not servants, pass
        // through unchanged.
        if (caster instanceof BossServant && source.m_7639_() == null) {
            // With no projectile, the caster is both the direct and the causing entity.
            return new DamageSource(source.m_269150_(), projectile != null ? projectile : caster, caster);
        }
        return source;
    }
}
