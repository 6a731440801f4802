// Stand-in for Minecraft 1.20.1's AnimationChannel: only the members this mod calls.
package net.minecraft.client.animation;

public final class AnimationChannel {
    private final Target target;
    private final Keyframe[] keyframes;

    public AnimationChannel(Target target, Keyframe... keyframes) {
        this.target = target;
        this.keyframes = keyframes;
    }

    public interface Target {
    }

    public interface Interpolation {
    }

    public static class Targets {
        /**
         * Bare markers here: real targets apply keyframe values to a model part, these do nothing.
         */
        public static final Target f_232250_ = new Target() {};
        public static final Target f_232251_ = new Target() {};
        public static final Target f_232252_ = new Target() {};
    }

    public static class Interpolations {
        public static final Interpolation f_232229_ = new Interpolation() {};
        public static final Interpolation f_232230_ = new Interpolation() {};
    }
}
