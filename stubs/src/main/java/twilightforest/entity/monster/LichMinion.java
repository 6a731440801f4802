// Stand-in for Twilight Forest's LichMinion: only the members this mod calls.
package twilightforest.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import twilightforest.entity.boss.Lich;

public class LichMinion extends Zombie {
    /** Unregistered, so the minion the mod creates has a type. */
    private static final EntityType<LichMinion> TYPE =
            EntityType.Builder.<LichMinion>m_20704_(LichMinion::new, MobCategory.MISC).m_20712_("twilightforest:lich_minion");

    public LichMinion(EntityType<? extends LichMinion> type, Level level) {
        super(type, level);
    }

    /** Summoned by {@code master}. */
    public LichMinion(Level level, Lich master) {
        this(TYPE, level);
    }
}
