// Stand-in for Goety's SummonCircleVariant: only the members this mod calls.
package com.Polarice3.Goety.common.entities.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A summoning circle: after its warmup it brings the summoned entity into the level and vanishes. */
public class SummonCircleVariant extends Entity {
    /**
     * The factory gives null, so this type cannot make a circle by itself, as on load or by
     * command. Circles come only from the constructor below.
     */
    private static final EntityType<SummonCircleVariant> TYPE = EntityType.Builder.<SummonCircleVariant>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(2.0F, 0.1F).m_20712_("goety:summon_circle");
    private static final int WARMUP = 20;

    private final Entity summon;
    private final LivingEntity owner;

    public SummonCircleVariant(Level level, Vec3 pos, Entity summon, LivingEntity owner) {
        super(TYPE, level);
        this.summon = summon;
        this.owner = owner;
        m_146884_(pos);
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ >= WARMUP && !m_213877_()) {
            if (summon != null) {
                summon.m_146884_(m_20182_());
                m_9236_().m_7967_(summon);
            }
            m_146870_();
        }
    }
}
