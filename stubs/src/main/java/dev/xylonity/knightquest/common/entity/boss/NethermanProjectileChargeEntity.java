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
