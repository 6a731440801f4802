// Stand-in for Twilight Forest's HydraHeadContainer: only the members this mod calls.
package twilightforest.entity.boss;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import com.privavan.goetybossservants.mixin.HydraHeadAccessor;

public class HydraHeadContainer implements HydraHeadAccessor {
    private final Hydra hydra;
    public final HydraHead headEntity;
    private final boolean active;
    private State nextState = State.IDLE;

    public HydraHeadContainer(Hydra hydra, boolean active) {
        this.hydra = hydra;
        this.headEntity = new HydraHead(hydra);
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean shouldRenderHead() {
        return false;
    }

    public void setTargetEntity(@Nullable LivingEntity target) {
    }

    public void setRespawnCounter(int count) {
    }

    /** Called by the mod through reflection. */
    public void setNextState(State state) {
        this.nextState = state;
    }

    /** The head takes on the queued state. */
    public void endCurrentAction() {
        this.headEntity.state = this.nextState;
    }

    /** The states the mod names. */
    public enum State {
        IDLE, BORN, ROAR_START, FLAME_BEGINNING, FLAMING, FLAME_ENDING
    }

    // The accessor that mixin weaving adds to the real class.
    @Override
    public float goetybossservants$mouthOpen() {
        return getCurrentMouthOpen();
    }

    /** The stand-in's heads keep their mouths shut. */
    private float getCurrentMouthOpen() {
        return 0.0F;
    }
}
