// Stand-in for GeckoLib's AnimationState: only the members this mod calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.animatable.GeoEntity;

public class AnimationState<T extends GeoEntity> {
    private AnimationController<T> controller;
    private final float partialTick;

    public AnimationState(float partialTick) {
        this.partialTick = partialTick;
    }

    /**
     * Always null here, as nothing sets the controller.
     */
    public AnimationController<T> getController() {
        return this.controller;
    }

    public float getPartialTick() {
        return this.partialTick;
    }
}
