// Stand-in for Mowzie's Mobs' EntityUmvuthi: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import com.bobmowzie.mowziesmobs.server.ability.Ability;
import com.bobmowzie.mowziesmobs.server.ability.AbilityType;
import com.bobmowzie.mowziesmobs.server.entity.MowzieEntity;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class EntityUmvuthi extends MowzieEntity {
    public static final AbilityType DIE_ABILITY = new AbilityType();
    public static final AbilityType ROAR_ABILITY = new AbilityType();

    public EntityUmvuthi(EntityType<? extends EntityUmvuthi> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_();
    }

    /**
     * Always null here, as if no ability were running; the host returns the ability now in use.
     */
    public AbilityType getActiveAbilityType() {
        return null;
    }

    public Ability getActiveAbility() {
        return null;
    }

    public void setMisbehavedPlayerId(UUID id) {
    }

    public static class SunstrikeAbility extends Ability {
    }
}
