// Stand-in for Twilight Forest's AlphaYeti: only the members this mod calls.
package twilightforest.entity.boss;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;
import com.privavan.goetybossservants.mixin.AlphaYetiAccessor;

public class AlphaYeti extends Monster implements RangedAttackMob, AlphaYetiAccessor {
    private boolean tired;
    private boolean rampaging;
    private boolean canRampage;

    public AlphaYeti(EntityType<? extends AlphaYeti> type, Level level) {
        super(type, level);
    }

    /**
     * Only the plain monster attributes here, while the real boss sets its own.
     */
    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.m_33035_();
    }

    public boolean isTired() {
        return this.tired;
    }

    public void setTired(boolean tired) {
        this.tired = tired;
    }

    public boolean isRampaging() {
        return this.rampaging;
    }

    public void setRampaging(boolean rampaging) {
        this.rampaging = rampaging;
    }

    public boolean canRampage() {
        return this.canRampage;
    }

    /**
     * Does nothing here, unlike Twilight Forest's yeti, which makes blocks fall.
     */
    public void makeRandomBlockFall(int range, int hangTime) {
    }

    public void makeBlockAboveTargetFall() {
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }

    // The accessor that mixin weaving adds to the real class.
    @Override
    public void goetybossservants$setCanRampage(boolean canRampage) {
        this.canRampage = canRampage;
    }
}
