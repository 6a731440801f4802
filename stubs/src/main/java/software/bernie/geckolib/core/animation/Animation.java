// Stand-in for GeckoLib's Animation: only the members this mod calls.
package software.bernie.geckolib.core.animation;

public class Animation {
    public enum LoopType {
        LOOP,
        HOLD_ON_LAST_FRAME
    }
}
