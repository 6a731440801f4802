package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * <p>Sculk attacks of the material monstrosity: the tentacle pull that catches a target, drags it
 * in and leaves a mire along the way.</p>
 */
final class SculkAttacks {
    private SculkAttacks() {
    }

    /** Where the mob's right limb stands - where the pull starts from. */
    static Vec3 shoulder(MaterialMonstrosity mob) {
        // At scale 1 this point is 3 blocks to the mob's right and 4.8 up; at scale 2 it is 6
        // right and 9.6 up.
        double scale = mob.sizeScale();
        return mob.m_20182_().m_82549_(MobUtil.getHorizontalRightLookAngle(mob).m_82490_(3.0 * scale))
                .m_82520_(0.0, 4.8 * scale, 0.0);
    }

    static class Pull implements MaterialAttack.Behaviour {
        @Override
        public boolean worthUsing(MaterialMonstrosity mob, LivingEntity target) {
            // The target must be at least TOO_CLOSE times the scale away: 9 blocks at scale 1, 18
            // at scale 2.
            return mob.m_20270_(target) >= TOO_CLOSE * mob.sizeScale()
                    && draggable(target)
                    && mob.m_142582_(target);
        }

        static boolean draggable(LivingEntity target) {
            // A limit of zero or less turns off the size check; otherwise width and height must
            // both be within it.
            double most = ServantConfig.SculkPullMostSize.get();
            return (ServantConfig.SculkPullBosses.get() || !SculkDecay.isBoss(target))
                    && (most <= 0.0 || target.m_20205_() <= most && target.m_20206_() <= most);
        }

        private double pullTo(MaterialMonstrosity mob) {
            // The larger of 4.5 times the scale and half the summed widths plus 0.5. A mob 3 wide
            // and a target 0.6 wide give 2.3, so 4.5 wins. This reads this.target, so start(...)
            // must have set it.
            return Math.max(PULL_TO * mob.sizeScale(), (mob.m_20205_() + target.m_20205_()) / 2 + 0.5);
        }

        @Override
        public void start(MaterialMonstrosity mob, ServerLevel level) {
            this.target = mob.m_5448_();
            // The target this attack will try to catch is decided now, not later.
            mob.setPullTarget(target);
            mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.7F);
            mob.m_5496_(SoundEvents.f_215774_, 2.0F, 0.8F);
        }

        @Override
        public void tick(MaterialMonstrosity mob, ServerLevel level, int tick) {
            // Turn the tentacle toward the target while winding up.
            if (tick < 10 && target != null && target.m_6084_() && mob.m_5448_() != null) {
                // Turning happens only during the first 10 ticks.
                mob.turnTentacleTo(target, 10.0F);
            }

            // ── The throw ──
            if (tick == THROWN) {
                Vec3 at = SculkAttacks.shoulder(mob);
                level.m_8767_(ParticleTypes.f_235900_, at.f_82479_, at.f_82480_, at.f_82481_, 12, 0.6, 0.6, 0.6, 0.05);
                mob.m_5496_(SoundEvents.f_12317_, 2.0F, 0.5F);
                mob.m_5496_(SoundEvents.f_215750_, 1.5F, 1.3F);
            }

            // ── Catch ──
            // Caught where they stood on this tick, never where they stood when the throw began.
            if (tick == CAUGHT) {
                if (reachable(mob)) {
                    catchIt(mob, level);
                } else {
                    miss(mob);
                }
            }

            // ── Drag ──
            if (held && tick >= CAUGHT) {
                drag(mob, level, tick);
            }

            // ── Let go ──
            if (held && tick >= LET_GO) {
                letGo(mob, level);
            }
        }

        @Override
        public void end(MaterialMonstrosity mob, ServerLevel level) {
            // This clears the hold however the attack ended, but does not start the wind-down.
            held = false;
            mob.setPullTarget(null);
        }

        /** Whether the target can still be caught at the moment the throw lands. */
        private boolean reachable(MaterialMonstrosity mob) {
            return there(mob) && fighting(mob)
                    && mob.m_20270_(target) <= mob.pullReach(target)
                    && mob.m_142582_(target);
        }

        /** Whether the hold survives: the target is still present, hostile and not too far away. */
        private boolean stillHeld(MaterialMonstrosity mob) {
            // No line-of-sight check here, and the distance limit is 24 times the scale, so a held
            // target can be farther than it could be caught.
            return there(mob) && fighting(mob)
                    && mob.m_20270_(target) <= 24.0 * mob.sizeScale();
        }

        private boolean there(MaterialMonstrosity mob) {
            return this.target != null && this.target.m_6084_() && !this.target.m_213877_()
                    && this.target.m_9236_() == mob.m_9236_()
                    && !this.target.m_5833_();
        }

        private boolean fighting(MaterialMonstrosity mob) {
            // The mob needs some target, not necessarily this one.
            return mob.m_5448_() != null && !mob.isAlly(target) && !MobUtil.areAllies(mob, target);
        }

        /**
         * The catch itself: dismount the target, remember where it was caught and deal the catch
         * damage. The mire is laid when it is let go, starting from here.
         */
        private void catchIt(MaterialMonstrosity mob, ServerLevel level) {
            LivingEntity target = this.target;
            // held is set before the damage. If the damage kills the target, the drag step on this
            // same tick fails stillHeld and lets go.
            held = true;
            // Dismounting happens before from is recorded, so the mire starts where the target
            // stands on its own.
            target.m_8127_();
            this.from = target.m_20182_();
            target.m_6469_(mob.getServantAttack(), MonstrositySpecials.attackDamage(mob) * CATCH_DAMAGE);

            this.lag = lag(target);
            this.unseen = new double[lag];
            // The gap baseline is taken at CAUGHT + lag and first compared 4 ticks later. With lag
            // 0 those are ticks 18 and 22.
            this.nextCheck = CAUGHT + lag + 4;

            Vec3 middle = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220855_.m_49966_()),
                    middle.f_82479_, middle.f_82480_, middle.f_82481_, 25,
                    target.m_20205_() * 0.5, target.m_20206_() * 0.4, target.m_20205_() * 0.5, 0.15);
            level.m_8767_(ParticleTypes.f_235898_, middle.f_82479_, middle.f_82480_, middle.f_82481_, 3, 0.3, 0.3, 0.3, 0.02);
            level.m_6263_(null, middle.f_82479_, middle.f_82480_, middle.f_82481_,
                    SoundEvents.f_215778_, mob.m_5720_(), 1.5F, 0.8F);
            level.m_6263_(null, middle.f_82479_, middle.f_82480_, middle.f_82481_,
                    SoundEvents.f_215734_, mob.m_5720_(), 2.0F, 0.6F);
        }

        /** The throw missed: nothing is held and the limb is drawn back. */
        private void miss(MaterialMonstrosity mob) {
            mob.setPullTarget(null);
            mob.m_5496_(SoundEvents.f_144213_, 2.0F, 0.6F);
            mob.windDown(DRAWN_BACK);
        }

        // ── Dragging the target to the mob ──
        //
        // The target's motion is set directly each tick, toward the mob, and its pathfinding is
        // stopped while it is held. Motion a lagging client has not shown yet is tracked so the
        // drag and the trail end where the player actually is.

        /** Player latency in ticks, plus one, capped at MOST_LAG; zero for anything but a player. */
        private static int lag(LivingEntity target) {
            // A value of 120 gives ceil(2.4) + 1 = 4 ticks.
            return target instanceof ServerPlayer player
                    ? Math.min(Mth.m_14165_(player.f_8943_ / 50.0) + 1, MOST_LAG) : 0;
        }

        /** Horizontal distance left before the target reaches the pull-to distance. */
        private double across(MaterialMonstrosity mob) {
            double dx = target.m_20185_() - mob.m_20185_();
            double dz = target.m_20189_() - mob.m_20189_();
            // This turns negative once the target is inside the pull-to distance.
            return Math.sqrt(dx * dx + dz * dz) - pullTo(mob);
        }

        /** Height difference beyond one block, whether a drop or a rise. */
        private double upOrDown(MaterialMonstrosity mob) {
            // A target 3 blocks below or above gives 2; within one block it gives 0.
            return Math.max(0.0, Math.abs(mob.m_20186_() - target.m_20186_()) - 1.0);
        }

        /** Distance dragged over the last few ticks that a lagging client may not have shown yet. */
        private double unseen() {
            double unseen = 0.0;
            for (double moved : this.unseen) {
                unseen += moved;
            }
            return unseen;
        }

        private void drag(MaterialMonstrosity mob, ServerLevel level, int tick) {
            if (!stillHeld(mob)) {
                letGo(mob, level);
                return;
            }
            LivingEntity target = this.target;
            Vec3 away = target.m_20182_().m_82546_(mob.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // If the target sits right on the mob's axis, the look direction is used instead of
            // normalising a near-zero vector.
            away = away.m_82556_() < 1.0E-4 ? mob.getHorizontalLookAngle() : away.m_82541_();

            double across = across(mob);
            double upOrDown = upOrDown(mob);

            // Height only counts while the target is airborne.
            double ahead = Math.max(0.0, across - unseen());
            if (ahead + (target.m_20096_() ? 0.0 : upOrDown) <= 0.5) {
                letGo(mob, level);
                return;
            }

            // Let go if the target stopped getting closer since the last check.
            double gap = Math.max(0.0, across) + upOrDown;
            if (tick == CAUGHT + lag) {
                lastGap = gap;
            } else if (tick >= nextCheck) {
                // After the first check, the gap must shrink by at least 0.3 every 5 ticks.
                if (lastGap - gap < 0.3) {
                    letGo(mob, level);
                    return;
                }
                lastGap = gap;
                nextCheck = tick + 5;
            }

            double resist = Mth.m_14008_(target.m_21133_(Attributes.f_22278_), 0.0, 1.0);
            // The speed ramps over 4 ticks: 0.2 at tick 18 and 0.8 from tick 21. With full
            // resistance it drops to 0.48. It never exceeds ahead, so the target is not pulled
            // past the stop point.
            double speed = Math.min(ahead, PULL_SPEED
                    * Math.min(1.0, (tick - CAUGHT + 1) / 4.0)
                    * (1.0 - 0.4 * resist));
            if (lag > 0) {
                // This ring buffer holds the last lag speeds. With lag 0 the array is empty and
                // this step is skipped, so no modulo by zero happens.
                unseen[(tick - CAUGHT) % lag] = speed;
            }

            // Players and targets at a different height are pulled toward the mob's height; others
            // hop up walls while on the ground and keep falling while in the air.
            double below = mob.m_20186_() - target.m_20186_();
            double rise;
            if (target instanceof Player || Math.abs(below) > 1.0) {
                // A target 4 blocks below the mob gets 0.6 after clamping, minus 0.04, which is
                // 0.56.
                rise = Mth.m_14008_(below * 0.25, -0.6, 0.6) - 0.04;
            } else if (target.m_20096_()) {
                // On the ground, running into a wall gives a 0.42 hop; otherwise a slight downward
                // push.
                rise = target.f_19862_ ? 0.42 : -0.04;
            } else {
                rise = target.m_20184_().f_82480_;
            }
            // away points from the mob, so negating it pulls the target toward the mob.
            target.m_20334_(-away.f_82479_ * speed, rise, -away.f_82481_ * speed);
            target.f_19812_ = true;
            sendMotion(target);
            target.m_183634_();

            // Stop the target's own pathing, and kick up dust from the block beneath it.
            if (target instanceof Mob dragged) {
                dragged.m_21573_().m_26573_();
            }
            BlockState under = level.m_8055_(target.m_20183_().m_7495_());
            if (!under.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, under),
                        target.m_20185_(), target.m_20186_() + 0.1, target.m_20189_(),
                        4, target.m_20205_() * 0.4, 0.05, target.m_20205_() * 0.4, 0.1);
            }

            // The rope is drawn from the mob's shoulder to the target.
            if (tick % 2 == 0) {
                Vec3 a = SculkAttacks.shoulder(mob);
                Vec3 b = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
                for (int i = 1; i < 8; i++) {
                    Vec3 p = a.m_165921_(b, i / 8.0);
                    level.m_8767_(ParticleTypes.f_235900_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.15, 0.15, 0.15, 0.01);
                }
            }
            if (tick % 4 == 0) {
                level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                        SoundEvents.f_215753_, mob.m_5720_(), 1.0F, 0.7F);
            }
            if (tick == 23) {
                mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_ARM.get(), 1.5F, 0.6F);
            }
        }

        private static void sendMotion(LivingEntity target) {
            // Players get the motion packet on this tick and f_19864_ is cleared; other entities
            // only have f_19864_ set.
            if (target instanceof ServerPlayer player && player.f_8906_ != null) {
                player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
                player.f_19864_ = false;
            } else {
                target.f_19864_ = true;
            }
        }

        /**
         * The target is released and the limb drawn back. If it was dragged far enough it is slowed
         * and a mire is laid from where it was caught.
         */
        private void letGo(MaterialMonstrosity mob, ServerLevel level) {
            held = false;
            mob.setPullTarget(null);
            LivingEntity target = this.target;
            if (target != null && target.m_6084_() && !target.m_213877_()) {
                // On release, horizontal motion is cut to a fifth and vertical motion is kept.
                target.m_20256_(target.m_20184_().m_82542_(0.2, 1.0, 0.2));
                sendMotion(target);

                // Measured to where the target is, moved on by the distance a lagging client has
                // not shown yet, so the mire reaches where the player sees themselves.
                Vec3 to = target.m_20182_();
                Vec3 toward = mob.m_20182_().m_82546_(to).m_82542_(1.0, 0.0, 1.0);
                if (toward.m_82556_() > 1.0E-4) {
                    // The end point is moved toward the mob by the unshown distance, but never
                    // past the mob.
                    to = to.m_82549_(toward.m_82541_().m_82490_(Math.min(unseen(), toward.m_82553_())));
                }

                double dx = to.f_82479_ - from.f_82479_;
                double dz = to.f_82481_ - from.f_82481_;
                double dragged = Math.sqrt(dx * dx + dz * dz);
                // Only a drag of at least 2 blocks slows the target and leaves a mire. The slow
                // also needs a positive setting and a mob still fighting.
                if (dragged >= 2.0) {
                    int slow = ServantConfig.SculkPullSlowSeconds.get();
                    if (slow > 0 && fighting(mob)) {
                        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_,
                                MathHelper.secondsToTicks(slow), 1), mob);
                    }
                    smear(level, mob, from, to);
                }
                level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                        SoundEvents.f_215735_, mob.m_5720_(), 1.5F, 0.6F);
            }
            mob.windDown(DRAWN_BACK);
        }

        /** Lays mire along the drag path, split into stretches wherever the floor height jumps. */
        private static void smear(ServerLevel level, MaterialMonstrosity mob, Vec3 from, Vec3 to) {
            double dx = to.f_82479_ - from.f_82479_;
            double dz = to.f_82481_ - from.f_82481_;
            double length = Math.sqrt(dx * dx + dz * dz);
            double floor = Ground.findFloor(level, from.f_82479_, from.f_82480_, from.f_82481_);
            // No mire is laid for a path under 0.5 blocks, when no floor is found at the start, or
            // when that floor is more than 2 blocks off.
            if (length < 0.5 || Double.isNaN(floor) || Math.abs(floor - from.f_82480_) > 2.0) {
                return;
            }
            dx /= length;
            dz /= length;
            float yaw = (float) (Mth.m_14136_(-dx, dz) * (180.0F / (float) Math.PI));

            // Scanned a block at a time toward the end point. A new stretch starts wherever the
            // floor drifts too far from the stretch's height, and the trail stops at a sudden drop
            // or where no floor is found.
            double start = 0.0;
            double startFloor = floor;
            double last = 0.0;
            // A length of 5.3 samples at 1 through 5 and then at 5.3.
            for (int i = 1; i <= Mth.m_14165_(length); i++) {
                double along = Math.min(i, length);
                // Each search starts from the previous floor height, so the trail can follow a
                // slope.
                double height = Ground.findFloor(level, from.f_82479_ + dx * along, floor, from.f_82481_ + dz * along);
                // A break falls halfway between the last good sample and this one.
                double between = (last + along) / 2.0;
                // A jump of more than 2 from the previous sample, or no floor, ends the trail.
                // Drifting more than 2 from the stretch's own height only starts a new stretch.
                if (Double.isNaN(height) || Math.abs(height - floor) > 2.0) {
                    smearStretch(level, mob, from, dx, dz, yaw, start, between, startFloor);
                    return;
                }
                if (Math.abs(height - startFloor) > 2.0) {
                    smearStretch(level, mob, from, dx, dz, yaw, start, between, startFloor);
                    start = between;
                    startFloor = height;
                }
                floor = height;
                last = along;
            }
            smearStretch(level, mob, from, dx, dz, yaw, start, length, startFloor);
        }

        private static void smearStretch(ServerLevel level, MaterialMonstrosity mob, Vec3 from,
                                         double dx, double dz, float yaw, double start, double end, double y) {
            // Stretches shorter than 0.5 blocks are dropped.
            if (end - start >= 0.5) {
                SculkMire.line(level, mob, new Vec3(from.f_82479_ + dx * start, y, from.f_82481_ + dz * start),
                        yaw, end - start);
            }
        }

        /** Tick the tentacle is thrown. */
        static final int THROWN = 12;
        /** Tick the throw lands and the target is caught or missed. */
        static final int CAUGHT = 18;
        /** Tick the target is let go at the latest. */
        static final int LET_GO = 46;
        /** Ticks the limb takes to be drawn back afterwards. */
        static final int DRAWN_BACK = 14;
        /** Closer than this, scaled by size, and the pull is not worth using. */
        static final double TOO_CLOSE = 9.0;
        static final double REACH = 20.0;
        /** How close, scaled by size, the target gets dragged to the mob. */
        static final double PULL_TO = 4.5;
        /** Most distance per tick the target is dragged. */
        static final double PULL_SPEED = 0.8;
        /** Share of the mob's attack damage dealt by the catch. */
        static final float CATCH_DAMAGE = 0.4F;
        static final double MIRE_STEP = 2.0;
        /** Most latency ticks the drag makes up for. */
        static final int MOST_LAG = 20;

        @Nullable
        private LivingEntity target;
        /** Whether something is caught and being dragged. */
        private boolean held;
        private Vec3 from = Vec3.f_82478_;
        private int lag;
        private double[] unseen = new double[0];

        private double lastGap;
        private int nextCheck;
    }
}
