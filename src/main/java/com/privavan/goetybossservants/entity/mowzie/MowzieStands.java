package com.privavan.goetybossservants.entity.mowzie;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityCameraShake;
import com.privavan.goetybossservants.compat.MowzieCompat;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Shared plumbing for the Mowzie's stand-value attacks. */
final class MowzieStands {

    private MowzieStands() {
    }

    /**
     * Alive livings in the area other than the servant and the killer that pass {@code in}, filtered
     * through {@link MowzieCompat#victims}.
     */
    static List<LivingEntity> bystanders(Mob servant, @Nullable LivingEntity killer, AABB area,
                                         Predicate<LivingEntity> in) {
        // The servant, the killer and dead entities are excluded before the predicate runs, so in
        // only sees alive others.
        return MowzieCompat.victims(servant, servant.m_9236_().m_6443_(LivingEntity.class, area,
                e -> e != servant && e != killer && e.m_6084_() && in.test(e)));
    }

    /** The configured bystander share of a strike; nothing when the share is not positive. */
    static void strike(Mob servant, LivingEntity victim, ResourceKey<DamageType> type,
                       @Nullable Entity causeHint, float share) {
        // Read on every call, so a config change applies to the next strike.
        float portion = ServantConfig.MowzieStandBystanderShare.get().floatValue();
        if (portion > 0.0F) {
            // Damage is the strike's share scaled by the configured portion, so share 10 with
            // portion 0.25 deals 2.5.
            victim.m_6469_(source(servant, type, causeHint), share * portion);
        }
    }

    static DamageSource source(Mob servant, ResourceKey<DamageType> type, @Nullable Entity causeHint) {
        // With no causeHint the servant is both the direct and the causing entity.
        return new DamageSource(servant.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(type),
                causeHint != null ? causeHint : servant, servant);
    }

    static void sound(ServerLevel level, Vec3 at, net.minecraft.sounds.SoundEvent sound,
                      float volume, float pitch) {
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, sound,
                SoundSource.HOSTILE, volume, pitch);
    }

    /** A screen shake at {@code at}. */
    static void shake(ServerLevel level, Vec3 at, float radius, float intensity, int duration, int fade) {
        EntityCameraShake.cameraShake(level, at, radius, intensity, duration, fade);
    }

    /**
     * The distance from {@code point} to the segment and the 0..1 parameter of the nearest point along
     * it (0 the tail).
     */
    static double[] fromSegment(Vec3 point, Vec3 tail, Vec3 head) {
        Vec3 axis = head.m_82546_(tail);
        double lengthSq = axis.m_82556_();
        // The parameter is the projection onto the axis clamped to 0..1, so points past either end
        // measure to the nearest endpoint. A segment with squared length under 1.0E-8 is treated
        // as the single point tail, which avoids dividing by near zero. Example: tail (0,0,0),
        // head (10,0,0), point (5,3,0) gives t 0.5 and distance 3; point (-2,0,0) clamps to t 0
        // and distance 2.
        double t = lengthSq < 1.0E-8 ? 0.0 : Math.max(0.0, Math.min(1.0, point.m_82546_(tail).m_82526_(axis) / lengthSq));
        return new double[] {point.m_82554_(tail.m_82549_(axis.m_82490_(t))), t};
    }
}
