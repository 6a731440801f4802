// Stand-in for Twilight Forest's Naga: only the members this mod calls.
package twilightforest.entity.boss;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.PartEntity;

public class Naga extends Monster {
    private boolean charging;
    private boolean dazed;

    public Naga(EntityType<? extends Naga> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.m_33035_();
    }

    public boolean isCharging() {
        return this.charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public boolean isDazed() {
        return this.dazed;
    }

    public void setDazed(boolean dazed) {
        this.dazed = dazed;
    }

    /** The body segments; none in the stand-in. */
    @Nullable
    public PartEntity<?>[] getParts() {
        // Null here, unlike Twilight Forest's naga, which returns its body segments.
        return null;
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    /**
     * Drops the point here, while the real boss stores it.
     */
    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }
}
