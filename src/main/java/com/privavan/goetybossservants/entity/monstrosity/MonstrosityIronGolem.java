/*
 * A golem servant that adds a melee goal and a look-at-player goal to its parent's goals and keeps
 * a 10-tick attack animation counter. The counter is started on the server in m_7327_ and on
 * clients through entity event 4, then counted down in m_8107_ and read back through
 * getAttackAnimationTick. Targets are refused when the true owner is a MaterialMonstrosity that
 * calls them an ally.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.common.entities.ally.golem.AbstractGolemServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class MonstrosityIronGolem extends AbstractGolemServant {
    /**
     * Ticks left in the attack animation; it is set to 10 and counted down to no lower than 0.
     */
    private int attackAnimationTick;

    public MonstrosityIronGolem(EntityType<? extends Owned> type, Level level) {
        super((EntityType) type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, 15.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 1 is ahead of the priority-9 look goal, so the melee goal wins when both
        // compete.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
    }

    /**
     * Sets health to zero, then passes a damage source from m_269291_ to m_6667_; it returns early
     * when m_21224_ is already true.
     */
    public void lifeSpanDamage() {
        if (this.m_21224_()) {
            return;
        }
        this.m_21153_(0.0F);
        this.m_6667_(this.m_269291_().m_269064_());
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.attackAnimationTick > 0) {
            this.attackAnimationTick--;
        }
    }

    @Override
    public boolean m_7327_(@NotNull Entity target) {
        // The timer and event 4 are sent before the hit is resolved, so the swing and sound play
        // even when the hit fails.
        this.attackAnimationTick = 10;
        this.m_9236_().m_7605_(this, (byte) 4);
        boolean hurt = super.m_7327_(target);
        if (hurt) {
            // Only on a landed hit: adds 0.4 to the target's vertical velocity and sets f_19864_
            // on it.
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.4D, 0.0D));
            target.f_19864_ = true;
        }
        this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        return hurt;
    }

    @Override
    public void m_7822_(byte id) {
        // Event 4 is sent from the server when this golem attacks, to start the animation on clients
        if (id == 4) {
            this.attackAnimationTick = 10;
            this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        } else {
            super.m_7822_(id);
        }
    }

    public int getAttackAnimationTick() {
        return this.attackAnimationTick;
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return SoundEvents.f_12008_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }

    @Override
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState state) {
        this.m_5496_(SoundEvents.f_12010_, 1.0F, 1.0F);
    }

    @Override
    public boolean m_6779_(@NotNull LivingEntity target) {
        // With any other owner, or no owner, only the parent check applies.
        return super.m_6779_(target)
                && (!(this.getTrueOwner() instanceof MaterialMonstrosity monstrosity) || !monstrosity.isAlly(target));
    }
}
