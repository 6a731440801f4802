// Stand-in for Minecraft 1.20.1's WalkAnimationState: how fast a limb swing runs and how far it has gone.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void m_267771_(float speed) {
        this.speed = speed;
    }

    /** Eases the speed toward the target by the factor and moves the swing on by it. */
    public void m_267566_(float target, float factor) {
        this.speedOld = this.speed;
        this.speed += (target - this.speed) * factor;
        this.position += this.speed;
    }

    public float m_267731_() {
        return speed;
    }

    public float m_267590_(float partialTick) {
        return speedOld + (speed - speedOld) * partialTick;
    }

    public float m_267756_() {
        return position;
    }

    public float m_267711_(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }
}
