// Stand-in for Twilight Forest's IceBomb: only the members this mod calls.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

public class IceBomb extends ThrowableProjectile {
    public IceBomb(EntityType<? extends IceBomb> type, Level level) {
        super(type, level);
    }
}
