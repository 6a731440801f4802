/*
 * Drives the lich's second phase while it is not a shadow clone and has a live target. On start it
 * equips the zombie scepter. Each tick it may summon a minion, and once the attack cooldown
 * reaches zero it picks one attack. The attack cooldown, the minion budget and the next-attack
 * choice all live on the lich; this goal reads and sets them but nothing here counts the cooldown
 * down. Summoned minions are placed where the target can see them, tagged to the lich and set on
 * the target.
 */
package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.entity.servant.ServantMinions;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import twilightforest.entity.monster.LichMinion;
import twilightforest.entity.projectile.LichBolt;
import twilightforest.entity.projectile.LichBomb;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

/** Phase 2: summons lich minions (on every 15th cooldown tick, at most 3 alive) while throwing
 * bolts or bombs when the target is in sight, with melee up close.*/
public class TwilightLichMinionsGoal extends Goal {

	private final TwilightLichServant lich;

	public TwilightLichMinionsGoal(TwilightLichServant lich) {
		this.lich = lich;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return this.lich.getPhase() == 2 && !this.lich.isShadowClone() && this.lich.m_5448_() != null && this.lich.m_5448_().m_6084_();
	}

	@Override
	public void m_8056_() {
		this.lich.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TFItems.ZOMBIE_SCEPTER.get()));
	}

	@Override
	public void m_8037_() {
		LivingEntity target = this.lich.m_5448_();
		if (target == null) return;
		float distance = this.lich.m_20270_(target);

		// Stagger summons and cap the number of living minions.
		if (this.lich.getAttackCooldown() % 15 == 0 && this.lich.getMinionsToSummon() > 0 && this.lich.countMyMinions() < 3) {
			// A summon fires on any tick where the cooldown is a multiple of 15, for example at
			// 45, 30, 15 and 0 as it falls from 60. So one attack cycle can add several minions,
			// and 0 also qualifies, so a summon can share a tick with an attack. Each firing
			// spends one from the lich's budget.
			this.callMinion(target);
			this.lich.setMinionsToSummon(this.lich.getMinionsToSummon() - 1);
		}

		// Attack
		if (this.lich.getAttackCooldown() != 0) return;
		// Under 2 blocks the lich melees. A shot needs both under 20 blocks and line of sight, and
		// failing either the lich teleports. Melee and teleport set a 20-tick cooldown and a shot
		// sets 60.
		if (distance < 2.0F) {
			this.lich.m_7327_(target);
			this.lich.setAttackCooldown(20);
		} else if (distance < 20 && this.lich.m_21574_().m_148306_(target)) {
			if (this.lich.getNextAttackType() == 0) {
				this.lich.launchProjectileAt(new LichBolt(this.lich.m_9236_(), this.lich));
			} else {
				this.lich.launchProjectileAt(new LichBomb(this.lich.m_9236_(), this.lich));
			}

			this.lich.m_6674_(InteractionHand.MAIN_HAND);
			// The type of the following shot is drawn at random now, so it is already fixed when
			// this 60-tick cooldown ends.
			this.lich.setNextAttackType(this.lich.m_217043_().m_188499_() ? 0 : 1);
			this.lich.setAttackCooldown(60);
		} else {
			// Close in when out of range/sight
			this.lich.teleportToSightOfEntity(target);
			this.lich.setAttackCooldown(20);
		}
	}

	/** Spawns one lich minion in the target's line of sight and sets it on the target. */
	private void callMinion(LivingEntity target) {
		Vec3 spot = this.lich.findVecInLOSOf(target);
		// Nothing spawns when no visible spot is found or when the level is not a server level.
		if (spot == null || !(this.lich.m_9236_() instanceof ServerLevel serverLevel)) return;

		LichMinion minion = new LichMinion(serverLevel, this.lich);
		minion.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
		// The Forge finalize-spawn event fires before the minion is added to the world, so
		// listeners see it with its position already set.
		ForgeEventFactory.onFinalizeSpawn(minion, serverLevel, serverLevel.m_6436_(BlockPos.m_274446_(spot)), MobSpawnType.MOB_SUMMONED, null, null);

		// No reinforcement spawning.
		var reinforcements = minion.m_21051_(Attributes.f_22287_);
		// The minion's reinforcement-spawning base chance is set to zero. The attribute lookup can
		// return null, so it is checked first.
		if (reinforcements != null) reinforcements.m_22100_(0.0D);
		ServantMinions.tag(minion, this.lich, false);

		serverLevel.m_7967_(minion);
		minion.m_6710_(target);
		minion.m_21373_();
		// The pitch is (d * 0.7 + 1) * 2, where d is the difference of two random floats in -1 to
		// 1. That gives a range of 0.6 to 3.4.
		minion.m_5496_(TFSounds.MINION_SUMMON.get(), 1.0F, ((this.lich.m_217043_().m_188501_() - this.lich.m_217043_().m_188501_()) * 0.7F + 1.0F) * 2.0F);

		this.lich.m_6674_(InteractionHand.MAIN_HAND);
		this.lich.makeMagicTrail(this.lich.m_146892_(), minion.m_146892_(), 0.0F, 0.0F, 0.0F);
	}
}
