// Stand-in for Twilight Forest's LifedrainScepterItem: only the members this mod calls.
package twilightforest.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class LifedrainScepterItem {
    /** The shatter effect is drawn client-side; nothing here. */
    public static void animateTargetShatter(ServerLevel level, LivingEntity target) {
    }
}
