// Stand-in for LLibrary's IAnimatedEntity: only the members this mod calls.
package com.ilexiconn.llibrary.server.animation;

public interface IAnimatedEntity {
    Animation NO_ANIMATION = new Animation();

    Animation getAnimation();

    void setAnimation(Animation animation);

    void setAnimationTick(int tick);
}
