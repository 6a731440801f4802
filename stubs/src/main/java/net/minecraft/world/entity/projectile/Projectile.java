// Stand-in for Minecraft 1.20.1's Projectile: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    private Entity owner;
    private boolean leftOwner;

    public Entity m_19749_() {
        return owner;
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    protected void m_8060_(BlockHitResult result) {}

    /** Once out of its owner's box (and its mount's), it may hit them too. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!leftOwner) {
            leftOwner = owner == null || m_9236_().m_6249_(this, m_20191_().m_82369_(m_20184_()).m_82400_(1.0D),
                    entity -> root(entity) == root(owner)).isEmpty();
        }
    }

    /** A live target that can be hit; before it left its owner, not the owner nor what rides with it. */
    protected boolean m_5603_(Entity entity) {
        return entity.m_6084_() && entity.m_6097_() && (owner == null || leftOwner || root(owner) != root(entity));
    }

    private static Entity root(Entity entity) {
        return entity.m_20202_() == null ? entity : root(entity.m_20202_());
    }

    protected void m_5790_(EntityHitResult hit) {}

    /** Hands an entity hit to onHitEntity and a block hit to onHitBlock. */
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_((BlockHitResult) result);
        }
    }
}
