// Stand-in for Twilight Forest's LichBomb: only the members this mod calls.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

public class LichBomb extends ThrowableProjectile {
    /** Unregistered, so the projectile the mod creates has a type. */
    private static final EntityType<LichBomb> TYPE =
            EntityType.Builder.<LichBomb>m_20704_(LichBomb::new, MobCategory.MISC).m_20712_("twilightforest:lich_bomb");

    public LichBomb(EntityType<? extends LichBomb> type, Level level) {
        super(type, level);
    }

    /** Thrown by {@code owner}. */
    public LichBomb(Level level, LivingEntity owner) {
        this(TYPE, level);
        this.m_5602_(owner);
    }
}
