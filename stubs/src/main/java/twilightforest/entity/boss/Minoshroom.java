// Stand-in for Twilight Forest's Minoshroom: only the members this mod calls.
package twilightforest.entity.boss;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Minoshroom extends Monster {
    public Minoshroom(EntityType<? extends Minoshroom> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.m_33035_();
    }

    /**
     * Ignores its argument here, where Twilight Forest's minoshroom records the charge state.
     */
    public void setGroundAttackCharge(boolean charging) {
    }

    public void setMaxCharge(int maxCharge) {
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }
}
