// Stand-in for Twilight Forest's LichBolt: only the members this mod calls.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

public class LichBolt extends ThrowableProjectile {
    /** Unregistered, so the projectile the mod creates has a type. */
    private static final EntityType<LichBolt> TYPE =
            EntityType.Builder.<LichBolt>m_20704_(LichBolt::new, MobCategory.MISC).m_20712_("twilightforest:lich_bolt");

    public LichBolt(EntityType<? extends LichBolt> type, Level level) {
        super(type, level);
    }

    /** Thrown by {@code owner}. */
    public LichBolt(Level level, LivingEntity owner) {
        this(TYPE, level);
        this.m_5602_(owner);
    }
}
