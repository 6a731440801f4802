// Stand-in for Goety's ScatterBomb: only the members this mod calls.
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ScatterBomb extends ThrowableProjectile {
    private static final EntityType<ScatterBomb> TYPE = EntityType.Builder.<ScatterBomb>m_20704_(ScatterBomb::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20712_("goety:scatter_bomb");

    public ScatterBomb(EntityType<? extends ScatterBomb> type, Level level) {
        super(type, level);
    }

    /** A bomb thrown by the monstrosity, from its position. */
    public ScatterBomb(LivingEntity shooter, Level level) {
        this(TYPE, level);
        m_5602_(shooter);
        m_146884_(shooter.m_20182_());
    }

    /** A bomb is spent when it hits: on the server it leaves the level. */
    @Override
    protected void m_6532_(HitResult result) {
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }
}
