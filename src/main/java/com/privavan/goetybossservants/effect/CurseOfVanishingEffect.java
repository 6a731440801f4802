/*
 * Removes every item from all equipment slots of the afflicted entity, on a schedule driven by the
 * effect's remaining duration, with particles and a sound whenever something was removed.
 */
package com.privavan.goetybossservants.effect;

import com.privavan.goetybossservants.config.ServantConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

// A periodic harmful effect: each cycle strips the victim of EVERYTHING they are wearing and
// holding (armor + hands). Keeps firing while the curse lingers, so a re-equipping target is
// stripped again.
public class CurseOfVanishingEffect extends MobEffect {
    public CurseOfVanishingEffect() {
        super(MobEffectCategory.HARMFUL, 0x6A2E8C);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True only when the remaining duration is a multiple of 5 (e.g. 100, 95, 90), so m_6742_
        // runs on those values alone.
        return duration % 5 == 0;
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        // Needs a ServerLevel, both to change equipment on that side only and to call m_8767_; on
        // any other level nothing happens.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Players keep their items unless the LapisVanishingPlayers config option is on.
        if (entity instanceof Player && !ServantConfig.LapisVanishingPlayers.get()) {
            return;
        }

        boolean vanished = false;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!entity.m_6844_(slot).m_41619_()) {
                // The stack is overwritten with ItemStack.f_41583_; this code does not drop or
                // store the old one.
                entity.m_8061_(slot, ItemStack.f_41583_);
                vanished = true;
            }
        }
        // Feedback plays only when at least one slot was cleared, so an already bare victim gets
        // no particles or sound on later cycles.
        if (vanished) {
            level.m_8767_(ParticleTypes.f_123789_, entity.m_20185_(),
                    entity.m_20227_(0.5), entity.m_20189_(), 20,
                    entity.m_20205_() * 0.5, entity.m_20206_() * 0.4, entity.m_20205_() * 0.5, 0.05D);
            level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(),
                    entity.m_20227_(0.5), entity.m_20189_(), 8,
                    entity.m_20205_() * 0.4, entity.m_20206_() * 0.3, entity.m_20205_() * 0.4, 0.02D);
            entity.m_5496_(SoundEvents.f_11852_, 0.8F, 1.4F);
        }
    }
}
