// Stand-in for Twilight Forest's HydraHead: only the members this mod calls (by reflection).
package twilightforest.entity.boss;

public class HydraHead extends HydraPart {
    HydraHeadContainer.State state = HydraHeadContainer.State.IDLE;

    public HydraHead(Hydra parent) {
        super(parent);
    }

    public HydraHeadContainer.State getState() {
        return this.state;
    }
}
