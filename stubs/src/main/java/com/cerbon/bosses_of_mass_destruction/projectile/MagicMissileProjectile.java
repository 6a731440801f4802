// Stand-in for Bosses of Mass Destruction's MagicMissileProjectile: only the members this mod calls. A
// thrown missile: it passes entities of its exempt types; a living entity it hits takes its owner's
// attack damage and then the effect callback; it is gone after any hit.
package com.cerbon.bosses_of_mass_destruction.projectile;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class MagicMissileProjectile extends ThrowableProjectile {
    /** Unregistered, so the projectile the mod creates has a type. */
    private static final EntityType<MagicMissileProjectile> TYPE = EntityType.Builder.<MagicMissileProjectile>m_20704_(
            (type, level) -> new MagicMissileProjectile(null, level, hit -> {}, List.of()), MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20712_("bosses_of_mass_destruction:blue_fireball");

    private final Consumer<LivingEntity> mobEffectCallback;
    private final List<EntityType<?>> exemptEntities;

    public MagicMissileProjectile(LivingEntity owner, Level level, Consumer<LivingEntity> mobEffectCallback,
                                  List<EntityType<?>> exemptEntities) {
        super(TYPE, level);
        this.m_5602_(owner);
        this.mobEffectCallback = mobEffectCallback;
        this.exemptEntities = exemptEntities;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return super.m_5603_(entity) && !this.exemptEntities.contains(entity.m_6095_());
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        if (hit.m_82443_() instanceof LivingEntity target && this.m_19749_() instanceof LivingEntity owner
                && target.m_6469_(this.m_9236_().m_269111_().m_269390_(this, owner),
                        (float) owner.m_21133_(Attributes.f_22281_))) {
            this.mobEffectCallback.accept(target);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        this.m_146870_();
    }
}
