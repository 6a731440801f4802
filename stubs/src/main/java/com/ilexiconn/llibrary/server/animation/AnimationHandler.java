// Stand-in for LLibrary's AnimationHandler: only the members this mod calls.
package com.ilexiconn.llibrary.server.animation;

public class AnimationHandler {
    public static final AnimationHandler INSTANCE = new AnimationHandler();

    public void sendAnimationMessage(IAnimatedEntity entity, Animation animation) {
        entity.setAnimation(animation);
    }
}
