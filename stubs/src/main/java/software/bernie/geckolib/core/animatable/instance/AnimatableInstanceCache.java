// Stand-in for GeckoLib's AnimatableInstanceCache: only the members this mod calls.
package software.bernie.geckolib.core.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animation.AnimatableManager;

/** Keeps one manager per id. */
public class AnimatableInstanceCache {
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    public AnimatableManager<?> getManagerForId(long uniqueId) {
        return this.managers.computeIfAbsent(uniqueId, id -> new AnimatableManager<>());
    }
}
