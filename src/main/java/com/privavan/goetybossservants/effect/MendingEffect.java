/*
 * Repairs damaged items periodically while the effect is active: the tick check picks every 40th
 * duration value, and on each of those the apply method lowers every eligible stack's damage by an
 * amount scaled by the amplifier.
 */
package com.privavan.goetybossservants.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Repairs damaged items at a steady trickle: a player's whole inventory (main, armor and
 *  offhand), or every equipment slot of any other entity. */
public class MendingEffect extends MobEffect {
    private static final int INTERVAL = 40;
    private static final int REPAIR = 2;

    public MendingEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Fires when the duration is a multiple of INTERVAL, e.g. at 120, 80 and 40.
        return duration % INTERVAL == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Returns early when the level's f_46443_ flag is true, so no repair happens there.
        if (entity.m_9236_().f_46443_) return;
        // Amplifier 0 repairs 2 damage per stack per cycle; amplifier 2 repairs 6.
        int amount = REPAIR * (amplifier + 1);
        if (entity instanceof Player player) {
            player.m_150109_().f_35974_.forEach(stack -> repair(stack, amount));
            player.m_150109_().f_35975_.forEach(stack -> repair(stack, amount));
            player.m_150109_().f_35976_.forEach(stack -> repair(stack, amount));
        } else {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                repair(entity.m_6844_(slot), amount);
            }
        }
    }

    private static void repair(ItemStack stack, int amount) {
        // Only non-empty, damageable stacks that already carry some damage are touched.
        if (!stack.m_41619_() && stack.m_41763_() && stack.m_41768_()) {
            // Clamped at 0: a stack with 1 damage and a repair of 4 ends at 0, not -3.
            stack.m_41721_(Math.max(0, stack.m_41773_() - amount));
        }
    }
}
