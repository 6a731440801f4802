// Stand-in for Minecraft 1.20.1's Keyframe: only the members this mod calls.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public final class Keyframe {
    private final float timestamp;
    private final Vector3f target;
    private final AnimationChannel.Interpolation interpolation;

    public Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
        this.timestamp = timestamp;
        this.target = target;
        this.interpolation = interpolation;
    }
}
