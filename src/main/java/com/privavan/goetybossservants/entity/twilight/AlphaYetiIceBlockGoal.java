/*
 * Runs the Alpha Yeti servant's timed ice-block throw, driven by one tick counter. It can start
 * only once the cooldown tick has passed, with a living, visible target within 24 blocks, and the
 * yeti on the ground and neither rampaging nor tired. While running, the yeti stands still and
 * digs with particles, lifts a YetiIceBlock at tick 16 and throws it at tick 28. Each phase sets a
 * pose byte from AlphaYetiIcePose for the model to read. Setting thrown ends the goal, and
 * stopping it crumbles any block still held and sets the next start tick.
 */
package com.privavan.goetybossservants.entity.twilight;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import twilightforest.init.TFSounds;

/**
 * The held ice sequence: crouch and dig, rise with the block held over the head,
 * pause, then throw it at the target. Leaving the goal before the throw crumbles
 * the block that is still held.
 */
public class AlphaYetiIceBlockGoal extends Goal {

    static final double MIN_RANGE = 0.0;
    static final double MAX_RANGE = 24.0;
    static final int DIG_TICKS = 16;
    static final int HOLD_TICKS = 12;

    private static final int COOLDOWN = 100;
    private static final int COOLDOWN_SPREAD = 60;
    private static final int RETRY = 20;

    private final AlphaYetiServant yeti;
    @Nullable
    private LivingEntity target;
    @Nullable
    private YetiIceBlock block;
    private int ticks;
    private int readyAt;
    private boolean thrown;

    public AlphaYetiIceBlockGoal(AlphaYetiServant yeti) {
        this.yeti = yeti;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // readyAt is a tick count of the yeti, written only when the goal stops.
        if (this.yeti.f_19797_ < this.readyAt) return false;
        LivingEntity target = this.yeti.m_5448_();
        if (target == null || !target.m_6084_() || this.yeti.isRampaging() || this.yeti.isTired() || !this.yeti.m_20096_()) return false;
        double distance = this.yeti.m_20270_(target);
        if (distance < MIN_RANGE || distance > MAX_RANGE || !this.yeti.m_142582_(target)) return false;
        this.target = target;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Stops when the block has been thrown, the target dies, the yeti switches target, or it
        // starts rampaging or tires.
        return !this.thrown && this.target != null && this.target.m_6084_()
            && this.yeti.m_5448_() == this.target && !this.yeti.isRampaging() && !this.yeti.isTired();
    }

    @Override
    public void m_8056_() {
        this.ticks = 0;
        this.thrown = false;
        this.block = null;
        // Navigation is stopped here and again every tick, so the yeti stays in place for the
        // whole sequence.
        this.yeti.m_21573_().m_26573_();
        this.yeti.setIceAction(AlphaYetiIcePose.DIG);
    }

    @Override
    public void m_8041_() {
        // Crumble any block still held when the goal ends before the throw.
        if (this.block != null && !this.block.m_213877_()) this.block.crumble();
        this.block = null;
        this.target = null;
        // A throw at tick 1000 blocks a restart until tick 1100 plus a random spread. Breaking off
        // before the throw waits only RETRY, 20 ticks.
        this.readyAt = this.yeti.f_19797_ + (this.thrown ? COOLDOWN + this.yeti.m_217043_().m_188503_(COOLDOWN_SPREAD) : RETRY);
        // The THROW pose is left set so the throw animation can finish after the goal ends. Any
        // other pose is cleared to NONE.
        if (this.yeti.iceAction() != AlphaYetiIcePose.THROW) this.yeti.setIceAction(AlphaYetiIcePose.NONE);
    }

    @Override
    public boolean m_183429_() {
        // The goal ticks every game tick, so the counter measures real ticks against DIG_TICKS and
        // HOLD_TICKS.
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.target;
        if (target == null) return;
        this.yeti.m_21573_().m_26573_();
        this.yeti.m_21563_().m_24960_(target, 30.0F, 30.0F);
        this.ticks++;

        // Ticks 1 to 15 dig, with dig() on ticks 1, 5, 9 and 13. Tick 16 lifts the block, ticks 17
        // to 27 hold it, and tick 28 throws.
        if (this.ticks < DIG_TICKS) {
            if (this.ticks % 4 == 1) dig();
            return;
        }
        if (this.ticks == DIG_TICKS) {
            this.yeti.setIceAction(AlphaYetiIcePose.HOLD);
            this.block = YetiIceBlock.lift(this.yeti);
            this.yeti.m_5496_(TFSounds.ALPHA_YETI_GRAB.get(), 4.0F, 0.75F + this.yeti.m_217043_().m_188501_() * 0.25F);
            return;
        }
        // If the held block is null or removed, the pose still switches and thrown is set, so the
        // goal ends without a throw.
        if (this.ticks >= DIG_TICKS + HOLD_TICKS) {
            this.yeti.setIceAction(AlphaYetiIcePose.THROW);
            if (this.block != null && !this.block.m_213877_()) {
                this.block.throwAt(target);
                this.yeti.m_5496_(TFSounds.ALPHA_YETI_THROW.get(), 4.0F, 0.75F + this.yeti.m_217043_().m_188501_() * 0.25F);
            }
            this.block = null;
            this.thrown = true;
        }
    }

    private void dig() {
        // Particles and sound are sent only from the server level. On the client, nothing happens.
        if (!(this.yeti.m_9236_() instanceof ServerLevel level)) return;
        double yaw = Math.toRadians(this.yeti.m_146908_());
        // This picks a point 1.6 blocks ahead along the yaw. A yaw of 0 gives x unchanged and z
        // plus 1.6.
        double x = this.yeti.m_20185_() - Math.sin(yaw) * 1.6D;
        double z = this.yeti.m_20189_() + Math.cos(yaw) * 1.6D;
        BlockPos under = BlockPos.m_274561_(x, this.yeti.m_20186_() - 0.5D, z);
        BlockState ground = level.m_8055_(under);
        // When the block below that point is air, a fixed block state stands in, so the particles
        // and the step sound still have a block to use.
        if (ground.m_60795_()) ground = Blocks.f_50127_.m_49966_();
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), x, this.yeti.m_20186_() + 0.2D, z, 14, 0.6D, 0.2D, 0.6D, 0.15D);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_()), x, this.yeti.m_20186_() + 0.3D, z, 8, 0.5D, 0.2D, 0.5D, 0.15D);
        level.m_6263_(null, x, this.yeti.m_20186_(), z, ground.getSoundType(level, under, this.yeti).m_56775_(), SoundSource.HOSTILE, 1.5F, 0.6F);
    }
}
