// Stand-in for Twilight Forest's NagaMoveControl: only the members this mod calls.
package twilightforest.entity.ai.control;

import net.minecraft.world.entity.ai.control.MoveControl;

import twilightforest.entity.boss.Naga;

public class NagaMoveControl extends MoveControl {
    public NagaMoveControl(Naga naga) {
        super(naga);
    }
}
