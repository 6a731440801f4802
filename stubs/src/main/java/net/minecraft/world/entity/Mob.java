// Stand-in for Minecraft 1.20.1's Mob: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public LivingEntity m_5448_() { return null; }

    public Sensing m_21574_() { return null; }

    public PathNavigation m_21573_() { return null; }

    public LookControl m_21563_() { return null; }

    public void m_21530_() {}

    public boolean m_5912_() { return false; }

    public void m_21373_() {}

    public MoveControl m_21566_() { return null; }

    public static AttributeSupplier.Builder m_21552_() { return null; }

    public void m_6710_(LivingEntity arg0) {}

    public void m_21561_(boolean arg0) {}

    public void m_21553_(boolean arg0) {}

    public void m_21557_(boolean arg0) {}

    public void m_21409_(EquipmentSlot arg0, float arg1) {}

    public SpawnGroupData m_6518_(ServerLevelAccessor arg0, DifficultyInstance arg1, MobSpawnType arg2, SpawnGroupData arg3, CompoundTag arg4) { return null; }

    public Mob() {
    }
}
