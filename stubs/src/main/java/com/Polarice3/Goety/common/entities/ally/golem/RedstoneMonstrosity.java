// Stand-in for Goety's RedstoneMonstrosity: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally.golem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import com.Polarice3.Goety.utils.MathHelper;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import com.privavan.goetybossservants.mixin.RedstoneMonstrosityAccessor;

/**
 * Goety's redstone monstrosity: a golem servant that smashes, belches and summons. Its ai step counts its
 * cooldowns down and a running smash on; the stand-in summons nothing itself.
 */
public class RedstoneMonstrosity extends AbstractGolemServant implements RedstoneMonstrosityAccessor {
    public static final int SUMMON = 2;
    public static final int BELCH = 3;
    public static final int SUMMON_SECONDS_TIME = 5;
    /** Ticks a smash runs from the blow on. */
    private static final int SMASH_TICKS = 40;
    /** Ticks between two summon slams. */
    private static final int SUMMON_COOLDOWN = MathHelper.secondsToTicks(10);

    public final AnimationState summonAnimationState = new AnimationState();
    public final AnimationState belchAnimationState = new AnimationState();
    public int summonTick;
    public int belchCool;
    public int attackTick;
    public int summonCount;
    public int summonCool;
    public int postAttackCool;
    public float deathRotation;
    private int animationState;
    private boolean belching;
    public int deathTime;
    private float bigGlow;
    private float minorGlow;

    public RedstoneMonstrosity(EntityType<? extends RedstoneMonstrosity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 240.0D).m_22268_(Attributes.f_22281_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D).m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new SummonGoal(this));
        this.f_21345_.m_25352_(3, new BelchGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    /** Counts the cooldowns down and a running smash on, until it ends. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (summonCool > 0) {
            --summonCool;
        }
        if (belchCool > 0) {
            --belchCool;
        }
        if (postAttackCool > 0) {
            --postAttackCool;
        }
        if (attackTick > 0 && ++attackTick > SMASH_TICKS) {
            attackTick = 0;
        }
    }

    /** A smash: the blow lands at once and the smash runs on; while it runs, no other blow. */
    @Override
    public boolean m_7327_(Entity target) {
        if (isMeleeAttacking()) {
            return false;
        }
        attackTick = 1;
        m_9236_().m_7605_(this, (byte) 4);
        return super.m_7327_(target);
    }

    public DamageSource getServantAttack() {
        return m_269291_().m_269333_(this);
    }

    /** The direction the monstrosity faces, level with the ground. */
    public Vec3 getHorizontalLookAngle() {
        return Vec3.m_82498_(0.0F, m_146908_());
    }

    public double getXLeft() {
        return m_20185_() + Vec3.m_82498_(0.0F, m_146908_() - 90.0F).f_82479_ * 2.0D;
    }

    public double getXRight() {
        return m_20185_() + Vec3.m_82498_(0.0F, m_146908_() + 90.0F).f_82479_ * 2.0D;
    }

    public double getZLeft() {
        return m_20189_() + Vec3.m_82498_(0.0F, m_146908_() - 90.0F).f_82481_ * 2.0D;
    }

    public double getZRight() {
        return m_20189_() + Vec3.m_82498_(0.0F, m_146908_() + 90.0F).f_82481_ * 2.0D;
    }

    public boolean targetClose(LivingEntity target) {
        return m_20280_(target) <= 16.0D;
    }

    public void setAnimationState(int state) {
        this.animationState = state;
    }

    public boolean isMeleeAttacking() {
        return attackTick > 0;
    }

    public boolean isSummoning() {
        return animationState == SUMMON;
    }

    public boolean isBelching() {
        return belching;
    }

    public void setBelching(boolean belching) {
        this.belching = belching;
    }

    public boolean isActivating() {
        return false;
    }

    public void makeBigGlow() {
        this.bigGlow = 1.0F;
    }

    public float getBigGlow() {
        return bigGlow;
    }

    public float getMinorGlow() {
        return minorGlow;
    }

    public int getDeathTime() {
        return deathTime;
    }

    /** Every animation state the monstrosity plays. */
    public List<AnimationState> getAllAnimations() {
        List<AnimationState> states = new ArrayList<>();
        states.add(summonAnimationState);
        states.add(belchAnimationState);
        return states;
    }

    /** Stops every animation but the one given. */
    public void stopMostAnimation(AnimationState keep) {
        for (AnimationState state : getAllAnimations()) {
            if (state != keep) {
                state.m_216973_();
            }
        }
    }

    /**
     * Slams to summon: the start sets the summon timer, one summon and the summon animation (entity event
     * 61 for clients), each tick counts the timer down, and the end sets the cooldown.
     */
    public static class SummonGoal extends Goal {
        protected final RedstoneMonstrosity monstrosity;

        public SummonGoal(RedstoneMonstrosity monstrosity) {
            this.monstrosity = monstrosity;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = monstrosity.m_5448_();
            return target != null && target.m_6084_() && monstrosity.summonCool <= 0
                    && monstrosity.postAttackCool <= 0 && !monstrosity.isMeleeAttacking();
        }

        @Override
        public boolean m_8045_() {
            return monstrosity.summonTick > 0;
        }

        @Override
        public void m_8056_() {
            monstrosity.summonTick = MathHelper.secondsToTicks(SUMMON_SECONDS_TIME);
            monstrosity.summonCount = 1;
            monstrosity.setAnimationState(SUMMON);
            monstrosity.m_9236_().m_7605_(monstrosity, (byte) 61);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            if (monstrosity.summonTick > 0) {
                --monstrosity.summonTick;
            }
        }

        @Override
        public void m_8041_() {
            monstrosity.summonTick = 0;
            monstrosity.summonCool = SUMMON_COOLDOWN;
            monstrosity.setAnimationState(0);
        }
    }

    /** Belches at its target. */
    public static class BelchGoal extends Goal {
        protected final RedstoneMonstrosity monstrosity;

        public BelchGoal(RedstoneMonstrosity monstrosity) {
            this.monstrosity = monstrosity;
        }

        /**
         * Only canUse is given here: Goal's start and tick are empty, so running this goal fires
         * nothing and never sets belchCool. It keeps running for as long as there is a target and
         * belchCool is zero, because canContinueToUse falls back to canUse.
         */
        @Override
        public boolean m_8036_() {
            return monstrosity.m_5448_() != null && monstrosity.belchCool <= 0;
        }
    }

    // The accessor that mixin weaving adds to the real class.
    @Override
    public int goetybossservants$getSummonCount() {
        return summonCount;
    }

    @Override
    public void goetybossservants$setSummonCount(int value) {
        summonCount = value;
    }

    @Override
    public int goetybossservants$getSummonCool() {
        return summonCool;
    }

    @Override
    public void goetybossservants$setSummonCool(int value) {
        summonCool = value;
    }

    @Override
    public void goetybossservants$setPostAttackCool(int value) {
        postAttackCool = value;
    }
}
