// Stand-in for Bosses of Mass Destruction's CometProjectile: only the members this mod calls. A thrown
// comet: it passes entities of its exempt types; on any hit it calls the impact action with where it is,
// and is gone.
package com.cerbon.bosses_of_mass_destruction.projectile.comet;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CometProjectile extends ThrowableProjectile {
    /** Unregistered, so the projectile the mod creates has a type. */
    private static final EntityType<CometProjectile> TYPE = EntityType.Builder.<CometProjectile>m_20704_(
            (type, level) -> new CometProjectile(null, level, pos -> {}, List.of()), MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20712_("bosses_of_mass_destruction:comet");

    private final Consumer<Vec3> impactAction;
    private final List<EntityType<?>> exemptEntities;

    public CometProjectile(LivingEntity owner, Level level, Consumer<Vec3> impactAction,
                           List<EntityType<?>> exemptEntities) {
        super(TYPE, level);
        this.m_5602_(owner);
        this.impactAction = impactAction;
        this.exemptEntities = exemptEntities;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity) && !this.exemptEntities.contains(entity.m_6095_());
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        this.impactAction.accept(this.m_20182_());
        this.m_146870_();
    }
}
