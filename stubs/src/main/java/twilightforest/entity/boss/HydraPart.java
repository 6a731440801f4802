// Stand-in for Twilight Forest's HydraPart: only the members this mod calls.
package twilightforest.entity.boss;

import net.minecraftforge.entity.PartEntity;

public class HydraPart extends PartEntity<Hydra> {
    public HydraPart(Hydra parent) {
        super(parent);
    }
}
