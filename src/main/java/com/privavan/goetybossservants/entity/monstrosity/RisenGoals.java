/*
 * Adds goals that make a mob raised under a MaterialMonstrosity master chase and hit whatever the
 * master picks for it. install skips a mob that already has CopyMasterTarget. Otherwise it adds
 * that goal ahead of the other target goals, adds a hurt-by goal for a walking mob that lacks one,
 * and adds Melee when RisenMobs says the mob does not fight by itself. CopyMasterTarget asks
 * RisenMobs for the wanted target on each check and switches to it. Melee then walks to and
 * strikes whatever target the mob holds.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

/**
 * Goals that make a risen mob attack what its {@link MaterialMonstrosity} master
 * wants attacked. Mobs that fight by themselves get no extra melee goal.
 */
final class RisenGoals {
    private RisenGoals() { }

    static void install(Mob mob) {
        GoalSelector targets = mob.f_21346_;
        GoalSelector goals = mob.f_21345_;
        // A mob already carrying CopyMasterTarget has been set up, so a second call adds nothing
        // and its goals are not doubled.
        if (targets.m_148105_().stream()
                .anyMatch(g -> g.m_26015_() instanceof CopyMasterTarget)) return;
        boolean fights = RisenMobs.fightsByItself(mob);

        // The wanted target outranks every held grudge (negative priority beats the
        // vanilla HurtByTarget at 1).
        targets.m_25352_(-2, new CopyMasterTarget(mob));

        // Walking mobs without a hurt-by target goal get one.
        if (mob instanceof PathfinderMob walker && targets.m_148105_().stream()
                .noneMatch(g -> g.m_26015_() instanceof HurtByTargetGoal)) {
            targets.m_25352_(1, new HurtByTargetGoal(walker));
        }

        if (!fights) goals.m_25352_(2, new Melee(mob));
    }

    /** Takes the target the master wants for this mob. */
    static final class CopyMasterTarget extends TargetGoal {
        private LivingEntity wanted;

        CopyMasterTarget(Mob mob) {
            // The master's target is taken without needing to see it.
            super(mob, false);
            m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        private LivingEntity wanted() {
            MaterialMonstrosity master = RisenMobs.master(f_26135_);
            // No target is wanted while the mob has no master or is still rising.
            return master == null || RisenMobs.rising(f_26135_) ? null
                    : RisenMobs.wanted(f_26135_, master, m_7623_());
        }

        @Override
        public boolean m_8036_() {
            wanted = wanted();
            // The goal starts only when the wanted target differs from the one already held, so a
            // settled target does not restart it on each check.
            return wanted != null && wanted != f_26135_.m_5448_();
        }

        @Override
        public void m_8056_() {
            f_26135_.m_6710_(wanted);
            // targetMob is set as well, because the continue check falls back to it when the mob's
            // own target has been cleared.
            f_26137_ = wanted;
            super.m_8056_();
        }

        @Override
        public boolean m_8045_() {
            LivingEntity wanted = wanted();
            // The goal keeps running while the master wants nothing or the same target, the held
            // target may still be attacked, and the base target checks pass. A new wish ends the
            // goal so that canUse can take the new target.
            LivingEntity held = f_26135_.m_5448_() != null ? f_26135_.m_5448_() : f_26137_;
            // Let go once the master wants a different target.
            return (wanted == null || wanted == f_26137_) && held != null
                    && RisenMobs.mayAttack(f_26135_, held) && super.m_8045_();
        }
    }

    static final class Melee extends Goal {
        private final Mob mob;
        private final float damage;
        private int cooldown;

        Melee(Mob mob) {
            this.mob = mob;
            // For example, a mob without the attribute gets 15% of its max health, kept within 2
            // to 12: 40 health gives 6, 100 gives 12 and 10 gives 2.
            AttributeInstance attack = mob.m_21051_(Attributes.f_22281_);
            // The attack damage attribute, at least 2; without one, scaled from max health.
            this.damage = (float) (attack != null
                    ? Math.max(2.0, attack.m_22135_())
                    : Math.max(2.0, Math.min(12.0, mob.m_21233_() * 0.15)));
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_183429_() {
            // Ticking every tick keeps the 20-tick cooldown and the 10-tick path refresh counted
            // in real ticks.
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null) return;
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            // The mob re-paths every 10 ticks, or as soon as its current path is done, because the
            // target keeps moving.
            if (mob.f_19797_ % 10 == 0 || mob.m_21573_().m_26571_()) {
                mob.m_21573_().m_5624_(target, 1.0);
            }
            // This is a squared reach: twice the mob's width, squared, plus the target's width. A
            // 0.6-wide mob facing a 0.6-wide target gets 1.44 + 0.6 = 2.04, which is about 1.43
            // blocks.
            double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
            // cooldown starts at 0, so the first blow can land at once; after that, a blow comes
            // at most every 20 ticks, and only with line of sight.
            if (--cooldown <= 0 && mob.m_20280_(target) <= reach
                    && mob.m_21574_().m_148306_(target)) {
                cooldown = 20;
                mob.m_6674_(InteractionHand.MAIN_HAND);
                if (target.m_6469_(mob.m_269291_().m_269333_(mob), damage)) {
                    // The target is recorded as the last mob this one hit only when the damage
                    // actually went through.
                    mob.m_21335_(target);
                }
            }
        }

        @Override
        public void m_8041_() {
            // Halts pathing so the mob stops walking after a target it no longer has.
            mob.m_21573_().m_26573_();
        }
    }
}
