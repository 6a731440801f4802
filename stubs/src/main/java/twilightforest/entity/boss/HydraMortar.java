// Stand-in for Twilight Forest's HydraMortar: only the members this mod calls.
package twilightforest.entity.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

public class HydraMortar extends ThrowableProjectile {
    public HydraMortar(EntityType<? extends HydraMortar> type, Level level) {
        super(type, level);
    }
}
