// Stand-in for GeckoLib's AnimationController: only the members this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.function.Function;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

/** Plays nothing. */
public class AnimationController<T extends GeoEntity> {
    /**
     * The handler is dropped and never called, whereas GeckoLib calls it each frame.
     */
    public AnimationController(T animatable, String name, int transitionTickTime,
                               AnimationStateHandler<T> animationHandler) {
    }

    public AnimationController<T> setAnimationSpeedHandler(Function<T, Double> speedModFunction) {
        return this;
    }

    public void setAnimation(RawAnimation rawAnimation) {
    }

    public void forceAnimationReset() {
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
