// Stand-in for Twilight Forest's FallingIce: only the members this mod calls.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FallingIce extends Entity {
    public FallingIce(EntityType<? extends FallingIce> type, Level level) {
        super(type, level);
    }
}
