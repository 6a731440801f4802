// Stand-in for Twilight Forest's HydraHeadContainer: only the members this mod calls.
package twilightforest.entity.boss;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class HydraHeadContainer {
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
}
