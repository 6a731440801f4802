// Stand-in for GeckoLib's AnimatableManager: only the members this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;

/** Holds no controllers and no bone snapshots: nothing is animated. */
public class AnimatableManager<T extends GeoEntity> {
    private final Map<String, AnimationController<T>> animationControllers = new HashMap<>();
    private final Map<String, Object> boneSnapshotCollection = new HashMap<>();

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return this.animationControllers;
    }

    public Map<String, Object> getBoneSnapshotCollection() {
        return this.boneSnapshotCollection;
    }

    public static class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?> controller) {
            return this;
        }
    }
}
