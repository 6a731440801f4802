// Stand-in for Knight Quest's NethermanProjectileChargeEntity: only the members this mod calls.
package dev.xylonity.knightquest.common.entity.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import com.privavan.goetybossservants.mixin.NethermanOrbAccessor;

public class NethermanProjectileChargeEntity extends Projectile implements NethermanOrbAccessor {
    public double xPower;
    public double yPower;
    public double zPower;
    private boolean shouldGoDown;
    private int explosionTimer;

    public NethermanProjectileChargeEntity(EntityType<NethermanProjectileChargeEntity> type, Level level) {
        super(type, level);
    }

    /** The charge flies: each tick its power is added to its motion, and it moves by its motion. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20256_(m_20184_().m_82520_(xPower, yPower, zPower));
        m_146884_(m_20182_().m_82549_(m_20184_()));
    }

    // The accessor that mixin weaving adds to the real class.
    @Override
    public void goetybossservants$setShouldGoDown(boolean shouldGoDown) {
        this.shouldGoDown = shouldGoDown;
    }

    @Override
    public void goetybossservants$setExplosionTimer(int ticks) {
        this.explosionTimer = ticks;
    }
}
