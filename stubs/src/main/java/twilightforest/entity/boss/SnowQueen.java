// Stand-in for Twilight Forest's SnowQueen: only the members this mod calls.
package twilightforest.entity.boss;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A stub of the Snow Queen boss whose phase and summon count are kept, but whose breathing and
 * restriction point are not.
 */
public class SnowQueen extends Monster {
    private Phase currentPhase = Phase.SUMMON;
    private int summonsRemaining;

    public SnowQueen(EntityType<? extends SnowQueen> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder registerAttributes() {
        return Monster.m_33035_();
    }

    public Phase getCurrentPhase() {
        return this.currentPhase;
    }

    public void setCurrentPhase(Phase phase) {
        this.currentPhase = phase;
    }

    public int getSummonsRemaining() {
        return this.summonsRemaining;
    }

    public void setSummonsRemaining(int summonsRemaining) {
        this.summonsRemaining = summonsRemaining;
    }

    /**
     * This stub ignores the flag and the restriction point methods keep nothing, so
     * getRestrictionPoint always gives null.
     */
    public void setBreathing(boolean breathing) {
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {
        return null;
    }

    public void setRestrictionPoint(@Nullable GlobalPos pos) {
    }

    public enum Phase {
        SUMMON, DROP, BEAM
    }
}
