// Stand-in for Twilight Forest's NagaSegment: only the members this mod calls.
package twilightforest.entity.boss;

import net.minecraftforge.entity.PartEntity;

public class NagaSegment extends PartEntity<Naga> {
    public NagaSegment(Naga parent) {
        super(parent);
    }
}
