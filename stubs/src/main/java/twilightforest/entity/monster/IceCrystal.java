// Stand-in for Twilight Forest's IceCrystal: only the members this mod calls.
package twilightforest.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class IceCrystal extends Monster {
    /** Unregistered, so the crystal the mod creates has a type. */
    private static final EntityType<IceCrystal> TYPE =
            EntityType.Builder.<IceCrystal>m_20704_(IceCrystal::new, MobCategory.MISC).m_20712_("twilightforest:ice_crystal");

    public IceCrystal(EntityType<? extends IceCrystal> type, Level level) {
        super(type, level);
    }

    public IceCrystal(Level level) {
        this(TYPE, level);
    }

    public void setToDieIn30Seconds() {
    }
}
