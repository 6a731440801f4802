// Stand-in for GeckoLib's RawAnimation: only the members this mod calls.
package software.bernie.geckolib.core.animation;

public class RawAnimation {
    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        return this;
    }

    public RawAnimation thenPlay(String animationName) {
        return this;
    }
}
