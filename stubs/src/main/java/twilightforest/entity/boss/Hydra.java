// Stand-in for Twilight Forest's Hydra: only the members this mod calls.
package twilightforest.entity.boss;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class Hydra extends Mob implements Enemy {
    public final HydraPart body;
    /** Seven heads, the first three active. */
    public final HydraHeadContainer[] hc = new HydraHeadContainer[7];

    public Hydra(EntityType<? extends Hydra> type, Level level) {
        super(type, level);
        this.body = new HydraPart(this);
        for (int i = 0; i < this.hc.length; i++) {
            this.hc[i] = new HydraHeadContainer(this, i < 3);
        }
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Mob.m_21552_();
    }

    /** Damage taken through a body or head part goes to the hydra's own stock hurt. */
    public boolean attackEntityFromPart(HydraPart part, DamageSource source, float damage) {
        return super.m_6469_(source, damage);
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }
}
