package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Diamond's attacks:
 *
 * <ul>
 *   <li>{@link Barrage} - the gun arms come up and fire diamond shots, alternating barrels.</li>
 *   <li>{@link Drill} - close range: the arm is driven forward and grinds everything in a corridor ahead.</li>
 * </ul>
 */
final class DiamondAttacks {

    /** Sideways offset of each gun from the body's centre. */
    static final double GUN_SIDE = 3.5;
    /** Height of the guns' pivot. */
    static final double GUN_UP = 2.55;
    /** Forward offset of the guns' pivot. */
    static final double GUN_AHEAD = 3.24;
    /** Pivot to muzzle along the barrel. */
    static final double GUN_REACH = 2.0625;

    private DiamondAttacks() {}

    /** {@code ahead} blocks in front and {@code up} above the root, shifted 2.4 blocks to the right. */
    static Vec3 hand(MaterialMonstrosity boss, double ahead, double up) {
        final double scale = boss.sizeScale();
        return boss.m_20182_()
                .m_82549_(boss.getHorizontalLookAngle().m_82490_(ahead * scale))
                .m_82549_(MobUtil.getHorizontalRightLookAngle(boss).m_82490_(2.4 * scale))
                .m_82520_(0, up * scale, 0);
    }

    /**
     * The barrel tip of a gun pointing along {@code yaw}/{@code pitch}. The gun pivots about its mount,
     * so the muzzle swings in an arc around it as the pitch changes.
     */
    static Vec3 muzzle(MaterialMonstrosity boss, float yaw, float pitch, boolean side) {
        // side true mirrors the gun to the left of the body.
        final double scale = boss.sizeScale();
        final Vec3 look = Vec3.m_82498_(0, yaw);
        final Vec3 right = Vec3.m_82498_(0, yaw + 90.0F);
        final Vec3 hand = boss.m_20182_()
                .m_82549_(look.m_82490_(GUN_AHEAD * scale))
                .m_82549_(right.m_82490_((side ? -GUN_SIDE : GUN_SIDE) * scale))
                .m_82520_(0, GUN_UP * scale, 0);
        final double reach = GUN_REACH * scale;
        // Pitch converts to radians, and positive pitch lowers the muzzle.
        final double depression = pitch * 0.017453292F;
        // At pitch 0 the muzzle is the pivot point itself, so GUN_AHEAD is the muzzle's level
        // position. Pitching pulls it back by reach·(1 - cos) and down by reach·sin. At 30° and
        // scale 1 that is 0.28 back and 1.03 down.
        return hand
                .m_82549_(look.m_82490_(reach * (Math.cos(depression) - 1)))
                .m_82520_(0, -reach * Math.sin(depression), 0);
    }

    static float yawTo(MaterialMonstrosity boss, LivingEntity target) {
        // This uses the same yaw convention as turnHandTo, but with no hand offset.
        return (float) (Mth.m_14136_(target.m_20189_() - boss.m_20189_(),
                target.m_20185_() - boss.m_20185_()) * 57.2957763671875) - 90.0F;
    }

    // ------------------------------------------------------------------------
    // Barrage
    // ------------------------------------------------------------------------

    static class Barrage implements MaterialAttack.Behaviour {
        /** Inside this the barrage is not started, and a running one winds down. */
        static final double TOO_CLOSE = 6.0;
        /** Tick from which the guns are up and may fire. */
        static final int AIMED = 6;
        /** Ticks at the end of the form spent lowering the guns. */
        static final int LOWERING = 6;
        /** Shot speed. */
        static final double SPEED = 2.4;
        /** Shots are only fired while the target lies within this many degrees of the guns' facing. */
        static final float FIRING_ARC = 30.0F;
        /** Head turn rate in degrees per tick. */
        static final float TURN_SPEED = 20.0F;
        /** Shot damage per tick of the firing interval, as a fraction of the attack damage. */
        static final float DAMAGE_PER_TICK = 0.02F;
        /** Ticks of blocked shots before the barrage winds down. */
        static final int BLOCKED_TICKS = 20;

        /**
         * This state lives on the behaviour instance and carries across ticks. blocked is reset
         * only by a clear shot.
         */
        private boolean leftNext;
        private int blocked;

        @Override
        public boolean worthUsing(MaterialMonstrosity boss, LivingEntity target) {
            final double inside = TOO_CLOSE * boss.sizeScale();
            // Start needs at least TOO_CLOSE × scale of distance. tick lets a running barrage go
            // on down to 1 block closer, so a target at the edge does not flip it on and off.
            if (boss.m_20270_(target) < inside || !boss.m_142582_(target)) {
                return false;
            }
            // Worth it while either barrel has a clear shot.
            final float yaw = yawTo(boss, target);
            final float pitch = MaterialMonstrosity.barrageGunPitch(boss.m_146909_());
            return aim(boss, target, muzzle(boss, yaw, pitch, false)) != null
                    || aim(boss, target, muzzle(boss, yaw, pitch, true)) != null;
        }

        /**
         * Where to point a barrel at {@code from} so the shot lands on {@code target}, or {@code null}
         * when the muzzle sits inside a block or the line to the target is blocked by something the
         * shot's shatter would not reach the target through.
         */
        @Nullable
        static Vec3 aim(MaterialMonstrosity boss, LivingEntity target, Vec3 from) {
            // Leading uses horizontal motion only. A target 24 blocks away takes 10 ticks to
            // reach, so moving at 0.2 per tick it is led by 2 blocks.
            Vec3 aim = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            // Lead the target by its horizontal motion over the flight time.
            final double flight = aim.m_82554_(from) / SPEED;
            aim = aim.m_82549_(target.m_20184_().m_82542_(flight, 0, flight));

            // The muzzle must not sit behind a wall as seen from the body.
            final Vec3 body = boss.m_20182_().m_82520_(0, GUN_UP * boss.sizeScale(), 0);
            if (boss.m_9236_().m_45547_(new ClipContext(body, from, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, boss)).m_6662_() != HitResult.Type.MISS) {
                return null;
            }
            // Cover between muzzle and target blocks the shot unless the shatter there still reaches the target.
            final HitResult hit = boss.m_9236_().m_45547_(
                    new ClipContext(from, aim, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, boss));
            if (hit.m_6662_() != HitResult.Type.MISS && !DiamondSpike.shatterReaches(hit.m_82450_(), target)) {
                return null;
            }
            // Aim up to make up for the shot's drop over the flight.
            return aim.m_82520_(0, 0.005 * flight * flight, 0);
        }

        @Override
        public void start(MaterialMonstrosity boss, ServerLevel level) {
            boss.m_5496_(SoundEvents.f_144053_, 1.5F, 1.3F);
            boss.m_5496_(SoundEvents.f_11998_, 1.0F, 1.6F);
        }

        @Override
        public void tick(MaterialMonstrosity boss, ServerLevel level, int tick) {
            final LivingEntity target = boss.m_5448_();
            // The last LOWERING ticks of the form do nothing, leaving time for the guns to come
            // down.
            final int lowerAt = MaterialAttack.DIAMOND_BARRAGE.length - LOWERING;
            if (tick >= lowerAt) {
                return;
            }

            // At scale 1 the barrage will not start inside 6 blocks and stops inside 5.
            if (target == null || !target.m_6084_() || boss.m_20160_()
                    || boss.m_20270_(target) < TOO_CLOSE * boss.sizeScale() - 1.0) {
                boss.windDown(Math.min(AIMED, tick));
                return;
            }
            final float toTarget = yawTo(boss, target);
            boss.m_5616_(Mth.m_14148_(boss.m_6080_(), toTarget, TURN_SPEED));

            if (tick > AIMED && tick % 8 == 0) {
                boss.m_5496_(SoundEvents.f_11998_, 0.6F, 1.9F);
            }

            final int every = ServantConfig.DiamondBarrageInterval.get();
            // Shots fall on AIMED, AIMED + every, and so on. With an interval of 4 that is ticks
            // 6, 10, 14. The interval must be at least 1, since 0 would throw on the modulo.
            if (tick < AIMED || (tick - AIMED) % every != 0) {
                return;
            }

            // Hold fire until the guns face the target closely enough.
            final float yaw = boss.barrageFacing();
            // The difference is wrapped to ±180 first, so 350° counts as -10°.
            if (Math.abs(Mth.m_14177_(toTarget - yaw)) > FIRING_ARC) {
                return;
            }
            final float pitch = MaterialMonstrosity.barrageGunPitch(boss.m_146909_());

            // Alternate barrels, but fall back to the other one when this one has no clear shot.
            boolean side = leftNext;
            Vec3 from = null;
            Vec3 aim = null;
            // Without line of sight aim stays null and the volley counts as blocked.
            if (boss.m_142582_(target)) {
                from = muzzle(boss, yaw, pitch, side);
                aim = aim(boss, target, from);
                if (aim == null) {
                    side = !side;
                    from = muzzle(boss, yaw, pitch, side);
                    aim = aim(boss, target, from);
                }
            }
            if (aim == null) {
                // Too long without a clear shot: give up and lower the guns.
                this.blocked += every;
                if (this.blocked >= BLOCKED_TICKS) {
                    boss.windDown(LOWERING);
                }
                return;
            }
            this.blocked = 0;
            // The next shot comes from the barrel opposite the one that fired, even after a
            // fallback.
            this.leftNext = !side;

            final Vec3 velocity = aim.m_82546_(from).m_82541_().m_82490_(SPEED);
            // Damage scales with the interval, so the damage over time does not depend on the fire rate.
            DiamondSpike.spawnShot(level, boss, from, velocity,
                    MonstrositySpecials.attackDamage(boss) * DAMAGE_PER_TICK * every);
            boss.shotFired(side);

            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50090_.m_49966_()),
                    from.f_82479_, from.f_82480_, from.f_82481_, 5, 0.2, 0.2, 0.2, 0.1);
            level.m_8767_(ParticleTypes.f_123797_, from.f_82479_, from.f_82480_, from.f_82481_,
                    3, 0.1, 0.1, 0.1, 0.3);
            boss.m_5496_(SoundEvents.f_144245_, 1.2F, 0.9F + boss.m_217043_().m_188501_() * 0.3F);
            boss.m_5496_(SoundEvents.f_12520_, 0.7F, 1.1F + boss.m_217043_().m_188501_() * 0.2F);
        }
    }

    // ------------------------------------------------------------------------
    // Drill
    // ------------------------------------------------------------------------

    static class Drill implements MaterialAttack.Behaviour {
        /** Ticks spent turning the hand toward the target. */
        static final int AIMING = 16;
        /** First tick of the drilling. */
        static final int DRIVEN = 22;
        /** Last tick of the drilling. */
        static final int DRAWN_BACK = 60;
        /** Length of the drill in front of the hand. */
        static final double REACH = 5.0;
        /** Corridor width on each side of the drill's centreline. */
        static final double WIDTH = 1.6;

        @Override
        public boolean worthUsing(MaterialMonstrosity boss, LivingEntity target) {
            // Reach is 8 blocks times scale, plus half the target's width.
            return boss.m_20270_(target) <= 8.0 * boss.sizeScale() + target.m_20205_() / 2;
        }

        @Override
        public void start(MaterialMonstrosity boss, ServerLevel level) {
            boss.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.9F);
            boss.m_5496_(SoundEvents.f_144053_, 2.0F, 0.5F);
        }

        @Override
        public void tick(MaterialMonstrosity boss, ServerLevel level, int tick) {
            final LivingEntity target = boss.m_5448_();
            if (target != null && tick < AIMING) {
                // atan2(2.4, 6.0) ≈ 21.8°, so the body turns that far off the target line.
                CopperAttacks.turnHandTo(boss, target, 12.0F, 2.4, 6.0);
            }
            // Drilling covers ticks 22 to 60 inclusive, 39 ticks in all.
            if (tick < DRIVEN || tick > DRAWN_BACK) {
                return;
            }
            final double scale = boss.sizeScale();
            final Vec3 forward = boss.getHorizontalLookAngle();
            final Vec3 hand = hand(boss, 3.0, 4.0);
            final Vec3 bit = hand.m_82549_(forward.m_82490_(REACH * scale));

            // This uses integer division. 4 hits per second gives every 5 ticks, while 3 gives 6
            // ticks (about 3.3 per second). Above 20 it is clamped to every tick. A config value
            // of 0 would throw.
            final int every = Math.max(1, 20 / ServantConfig.DiamondDrillHitsPerSecond.get());
            if ((tick - DRIVEN) % every == 0) {
                // Each hit deals 20% of the attack damage.
                final float perHit = MonstrositySpecials.attackDamage(boss) * 0.2F;
                // The box around the hand-to-bit segment is only a coarse pre-filter; the corridor
                // test below decides.
                final List<LivingEntity> ground = level.m_6443_(LivingEntity.class,
                        new AABB(hand, bit).m_82377_(WIDTH * scale, 2.5 * scale, WIDTH * scale),
                        boss::canHitWithArea);
                for (LivingEntity hit : ground) {
                    // Only hits in front of the hand and within WIDTH of the drill's centreline count.
                    final double along = hit.m_20182_().m_82546_(hand).m_82526_(forward);
                    // The projection is clamped to the drill's length to get the nearest point on
                    // the centreline. At scale 1 an entity of width 0.6 is hit up to 1.9 blocks
                    // sideways.
                    final Vec3 corridor = hand.m_82549_(
                            forward.m_82490_(Math.max(0.0, Math.min(REACH * scale, along))));
                    if (along < -1.0
                            || hit.m_20182_().m_82542_(1, 0, 1)
                                    .m_82554_(corridor.m_82542_(1, 0, 1)) > WIDTH * scale + hit.m_20205_() / 2.0) {
                        continue;
                    }
                    hit.f_19802_ = 0;
                    if (hit.m_6469_(boss.getServantAttack(), perHit)) {
                        // Only entities that took damage are pushed 0.15 along the drill and 0.05
                        // up.
                        hit.m_5997_(forward.f_82479_ * 0.15, 0.05, forward.f_82481_ * 0.15);
                        hit.f_19864_ = true;
                    }
                }
            }
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50090_.m_49966_()),
                    bit.f_82479_, bit.f_82480_, bit.f_82481_, 4, 0.4, 0.4, 0.4, 0.2);
            level.m_8767_(ParticleTypes.f_123797_, bit.f_82479_, bit.f_82480_, bit.f_82481_,
                    3, 0.5, 0.5, 0.5, 0.4);
            if (tick % 4 == 0) {
                boss.m_5496_(SoundEvents.f_11998_, 1.4F, 1.4F + boss.m_217043_().m_188501_() * 0.3F);
            }
            if (tick % 6 == 0) {
                boss.m_5496_(SoundEvents.f_144052_, 1.5F, 0.6F);
            }
        }
    }

}
