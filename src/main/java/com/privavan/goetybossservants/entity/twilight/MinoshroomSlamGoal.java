/*
 * Gives MinoshroomServant a chance-based ground slam. It starts only off cooldown, while grounded,
 * with a live target between about 1.41 and 3 blocks away, on a 1-in-24 roll when m_142582_ holds
 * and 1-in-20 otherwise. Starting sets a random cooldown and windup and raises the parent's
 * ground-attack charge. Each tick the servant stands still facing the target until the windup runs
 * out, then it slams once; windup drops to -1, which ends the goal. m_8041_ clears the charge
 * flag, whether the slam landed or the goal was cut short.
 */
package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.entity.servant.BossServant;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFSounds;

/**
 * The minoshroom's ground slam: it stands still through a windup, shown by the parent's
 * ground-attack charge flag, then slams the ground, knocking up and damaging grounded targets
 * around its feet.
 */
public class MinoshroomSlamGoal extends Goal {

    private static final double MIN_RANGE_SQR = 2.0;
    private static final double MAX_RANGE_SQR = 9.0;
    private static final int ODDS_SEEN = 24;
    private static final int ODDS_UNSEEN = 20;
    private static final int WINDUP_MIN = 30;
    private static final int WINDUP_SPREAD = 30;
    private static final int COOLDOWN_MIN = 200;
    private static final int COOLDOWN_SPREAD = 200;
    private static final double REACH = 7.5;
    private static final double HEIGHT = 3.0;
    private static final double DAMAGE_SHARE = 0.5;

    private final MinoshroomServant minoshroom;

    @Nullable
    private LivingEntity target;

    private int cooldown;
    private int windup;

    public MinoshroomSlamGoal(MinoshroomServant minoshroom) {
        this.minoshroom = minoshroom;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.minoshroom.m_5448_();
        // The cooldown only counts down while this method is polled, and it keeps going below zero
        // until m_8056_ resets it.
        if (this.cooldown-- > 0 || target == null || !target.m_6084_()) return false;
        double distance = this.minoshroom.m_20280_(target);
        if (distance < MIN_RANGE_SQR || distance > MAX_RANGE_SQR || !this.minoshroom.m_20096_()) return false;
        this.target = target;
        return this.minoshroom.m_217043_().m_188503_(this.minoshroom.m_142582_(target) ? ODDS_SEEN : ODDS_UNSEEN) == 0;
    }

    @Override
    public void m_8056_() {
        // The cooldown becomes 200 to 399 polls and the windup 30 to 59 ticks. The windup is also
        // passed to setMaxCharge.
        this.cooldown = COOLDOWN_MIN + this.minoshroom.m_217043_().m_188503_(COOLDOWN_SPREAD);
        this.windup = WINDUP_MIN + this.minoshroom.m_217043_().m_188503_(WINDUP_SPREAD);
        this.minoshroom.setMaxCharge(this.windup);
        this.minoshroom.setGroundAttackCharge(true);
    }

    @Override
    public boolean m_8045_() {
        // The goal stays active through the windup and the slam tick itself; windup reaches -1
        // only once the slam has run.
        return this.windup >= 0;
    }

    @Override
    public void m_8041_() {
        // Clearing the flag here also covers a goal interrupted before the slam.
        this.windup = -1;
        this.target = null;
        this.minoshroom.setGroundAttackCharge(false);
    }

    @Override
    public boolean m_183429_() {
        // Tick every game tick so the windup counts real ticks.
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.target != null) this.minoshroom.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
        // Each tick the servant stops its path and pins the move control at its own spot with
        // speed 0, so it stays put through the windup.
        this.minoshroom.m_21573_().m_26573_();
        this.minoshroom.m_21566_().m_6849_(this.minoshroom.m_20185_(), this.minoshroom.m_20186_(),
                this.minoshroom.m_20189_(), 0.0);

        // With a windup of 30 the slam lands on the 31st tick: values 30 down to 1 return early,
        // then 0 falls through.
        if (this.windup-- > 0) return;

        this.minoshroom.setGroundAttackCharge(false);
        this.minoshroom.m_9236_().m_6263_(null, this.minoshroom.m_20185_(), this.minoshroom.m_20186_(),
                this.minoshroom.m_20189_(), TFSounds.MINOSHROOM_SLAM.get(), SoundSource.HOSTILE,
                2.0F, 1.0F + this.minoshroom.m_217043_().m_188501_() * 0.1F);
        this.minoshroom.m_146850_(GameEvent.f_157770_);

        // Damage and knock up everything hit in a box around the feet.
        BlockPos feet = this.minoshroom.m_20183_();
        // The box extends 7.5 blocks each way on x and z from the feet block and 3 blocks up.
        // Because it is square, a victim at a corner, about 10.6 blocks away horizontally, can
        // still be hit.
        AABB area = new AABB(
                feet.m_123341_() - REACH, feet.m_123342_(), feet.m_123343_() - REACH,
                feet.m_123341_() + REACH, feet.m_123342_() + HEIGHT, feet.m_123343_() + REACH);
        // Half the servant's attack attribute: with 10 attack, each victim takes 5.
        float damage = (float) (this.minoshroom.m_21133_(Attributes.f_22281_) * DAMAGE_SHARE);
        for (LivingEntity victim : this.minoshroom.m_9236_().m_6443_(LivingEntity.class, area, this::hits)) {
            // The knock-up is applied before the damage call, so it happens even if the damage is
            // refused.
            victim.m_5997_(0.0, 0.23, 0.0);
            victim.m_6469_(TFDamageTypes.getEntityDamageSource(this.minoshroom.m_9236_(), TFDamageTypes.SLAM,
                    this.minoshroom, new EntityType[0]), damage);
        }
    }

    /**
     * Living, grounded non-allies; the current target is always hit, anything else only if it is
     * not spared from area attacks.
     */
    private boolean hits(LivingEntity victim) {
        // Airborne entities are never hit. The friendly check comes before the target check, so a
        // current target that counts as friendly is spared too.
        if (victim == this.minoshroom || !victim.m_6084_() || !victim.m_20096_()) return false;
        if (BossServant.isFriendly(this.minoshroom, victim)) return false;
        return victim == this.minoshroom.m_5448_() || !BossServant.sparedByAreaAttacks(this.minoshroom, victim);
    }
}
