/*
 * Drives the phase-one fight for both masters and clones. When the attack cooldown hits 60, the
 * lich teleports into view of its target; a master with fewer than 2 clones also spawns one
 * through TwilightLichServant.findVecInLOSOf and makeClone. At cooldown 0 and under 20 blocks it
 * fires a bolt or bomb and resets the cooldown to 100. When the goal stops, a master removes its
 * own clones through vanish, which TwilightLichServant.m_8119_ also uses.
 */
package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.entity.servant.ServantMinions;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import twilightforest.entity.boss.Lich;
import twilightforest.entity.projectile.LichBolt;
import twilightforest.entity.projectile.LichBomb;
import twilightforest.init.TFItems;

/**
 * Phase one attack: bolts and bombs at the target, with the master spawning shadow clones.
 */
public class TwilightLichShadowsGoal extends Goal {
    private final TwilightLichServant lich;

    public TwilightLichShadowsGoal(TwilightLichServant lich) {
        this.lich = lich;
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Runs only in phase 1 with a living target, so the clone check in
        // TwilightLichServant.m_8119_ matches these same conditions.
        return this.lich.getPhase() == 1
                && this.lich.m_5448_() != null
                && this.lich.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        this.lich.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TFItems.TWILIGHT_SCEPTER.get()));
    }

    @Override
    public void m_8041_() {
        // Only a master clears clones, and only those whose master is this lich, so another lich's
        // clones stay.
        if (!this.lich.isShadowClone()) {
            for (Lich clone : this.lich.getNearbyLiches()) {
                if (clone.isShadowClone() && clone.getMasterLich() == this.lich) {
                    vanish(clone);
                }
            }
        }
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.lich.m_5448_();
        if (target == null) {
            return;
        }
        float distance = this.lich.m_20270_(target);
        if (this.lich.getAttackCooldown() == 60) {
            this.lich.teleportToSightOfEntity(target);
            if (!this.lich.isShadowClone() && this.lich.countMyClones() < 2) {
                this.makeClone(target);
            }
        }

        if (this.lich.m_21574_().m_148306_(target)) {
            // Fires only when the m_21574_ check passes, the cooldown is exactly 0 and the target
            // is under 20 blocks away.
            if (this.lich.getAttackCooldown() == 0 && distance < 20.0f) {
                if (this.lich.getNextAttackType() == 0) {
                    this.lich.launchProjectileAt(new LichBolt(this.lich.m_9236_(), this.lich));
                } else {
                    this.lich.launchProjectileAt(new LichBomb(this.lich.m_9236_(), this.lich));
                }

                this.lich.m_6674_(InteractionHand.MAIN_HAND);
                // m_188503_(3) yields 0 to 2, so two of three draws pick a bolt (type 0) and one
                // picks a bomb.
                this.lich.setNextAttackType(this.lich.m_217043_().m_188503_(3) > 0 ? 0 : 1);
                this.lich.setAttackCooldown(100);
            }
        }
    }

    private void makeClone(LivingEntity target) {
        // If no spot is found, no clone is made this round; the master tries again the next time
        // its cooldown reaches 60.
        Vec3 spot = this.lich.findVecInLOSOf(target);
        if (spot == null) {
            return; // no usable spot
        }
        TwilightLichServant clone = this.lich.makeClone();
        clone.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, this.lich.m_146908_(), 0.0f);
        this.lich.m_9236_().m_7967_(clone);
        clone.m_6710_(target);
        // 60 plus one draw of 0 to 2 minus another gives 58 to 62, so clones teleport a tick or
        // two apart rather than together.
        clone.setAttackCooldown(60 + this.lich.m_217043_().m_188503_(3) - this.lich.m_217043_().m_188503_(3));
        this.lich.makeTeleportTrail(
                this.lich.m_20185_(), this.lich.m_20186_(), this.lich.m_20189_(),
                spot.f_82479_, spot.f_82480_, spot.f_82481_);
    }

    /** Removes a minion or shadow clone, leaving a teleport trail. */
    static void vanish(Lich clone) {
        // Acts only on minions or shadow clones, so calling it on a master lich does nothing. The
        // trail runs one block straight up from where the clone stood.
        if (ServantMinions.isMinion(clone) || clone.isShadowClone()) {
            clone.makeTeleportTrail(
                    clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
                    clone.m_20185_(), clone.m_20186_() + 1.0, clone.m_20189_());
            clone.m_146870_();
        }
    }
}
