// Stand-in for GeckoLib's AnimationState: only the members this mod calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.animatable.GeoEntity;

public class AnimationState<T extends GeoEntity> {
    private AnimationController<T> controller;

    public AnimationController<T> getController() {
        return this.controller;
    }

    public float getPartialTick() {
        return 0.0F;
    }
}
