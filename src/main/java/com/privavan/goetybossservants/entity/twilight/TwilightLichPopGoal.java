/*
 * Lets a lich that is below full health and off its pop cooldown kill the nearest visible tagged
 * hostile mob within reach and heal from it. Starting the goal begins a scepter charge and
 * stopping it resets that charge. Each tick waits for the charge, finds the victim again, deals
 * maximum damage and plays the effects. It then heals 2 and sets a 40-tick cooldown, which makes
 * the start condition false and ends the goal.
 */
package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.entity.servant.ServantMinions;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.gameevent.GameEvent;

import twilightforest.init.TFSounds;
import twilightforest.item.LifedrainScepterItem;

/** Pops the nearest visible hostile mob tagged {@code lich_poppables} with the scepter,
 * healing the lich.*/
public class TwilightLichPopGoal extends Goal {

	private static final TagKey<EntityType<?>> POPPABLES = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("twilightforest", "lich_poppables"));
	private static final double REACH = 16.0D;
	private static final float HEAL = 2.0F;

	private final TwilightLichServant lich;

	public TwilightLichPopGoal(TwilightLichServant lich) {
		this.lich = lich;
		this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
	}

	@Override
	public boolean m_183429_() {
		// The goal ticks on every game tick, so the scepter wait is checked without skipped ticks.
		return true;
	}

	@Override
	public boolean m_8036_() {
		// The victim search runs here and again at fire time, since the first mob found may die or
		// leave sight while the scepter charges.
		return !this.lich.isShadowClone() && this.lich.m_21223_() < this.lich.m_21233_() && this.lich.getPopCooldown() == 0 && this.victim() != null;
	}

	@Override
	public void m_8056_() {
		this.lich.setScepterTime();
	}

	@Override
	public void m_8041_() {
		this.lich.resetScepterTime();
	}

	@Override
	public void m_8037_() {
		// Wait for the scepter charge to finish.
		if (this.lich.getScepterTimeLeft() > 0) return;
		if (!(this.lich.m_9236_() instanceof ServerLevel serverLevel)) return;

		Mob victim = this.victim();
		if (victim == null) return;

		LifedrainScepterItem.animateTargetShatter(serverLevel, victim);
		// Float.MAX_VALUE damage, with the lich as both cause and source, exceeds any health total
		// the victim could have.
		victim.m_6469_(this.lich.m_269291_().m_269104_(this.lich, this.lich), Float.MAX_VALUE);

		// The pop sound plays once at the victim and once at the lich, each with its own random
		// pitch from 0.4 to 0.6.
		serverLevel.m_5594_(null, victim.m_20183_(), TFSounds.LICH_POP_MOB.get(), SoundSource.HOSTILE, 3.0F, 0.4F + this.lich.m_217043_().m_188501_() * 0.2F);
		this.lich.m_5496_(TFSounds.LICH_POP_MOB.get(), 3.0F, 0.4F + this.lich.m_217043_().m_188501_() * 0.2F);

		this.lich.makeMagicTrail(victim.m_146892_(), this.lich.m_146892_(), 1.0F, 0.5F, 0.5F);
		this.lich.m_5634_(HEAL);
		this.lich.m_6674_(InteractionHand.MAIN_HAND);
		this.lich.setPopCooldown(40);
		this.lich.m_146850_(GameEvent.f_223708_);
	}

	@Nullable
	private Mob victim() {
		// Searches a box reaching 16 blocks out horizontally and 8 vertically around the lich. It
		// keeps mobs that are alive, carry the tag, are Enemy instances, are not excluded by
		// ServantMinions.spares and are in the lich's sight. It returns the one with the smallest
		// squared distance, or null when none qualify.
		return this.lich.m_9236_().m_6443_(Mob.class, this.lich.m_20191_().m_82377_(REACH, REACH / 2.0D, REACH), mob -> mob.m_6084_() && mob.m_6095_().m_204039_(POPPABLES) && mob instanceof Enemy && !ServantMinions.spares(this.lich, mob) && this.lich.m_21574_().m_148306_(mob)).stream().min(Comparator.comparingDouble(this.lich::m_20280_)).orElse(null);
	}
}
