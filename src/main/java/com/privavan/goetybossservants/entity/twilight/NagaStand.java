package com.privavan.goetybossservants.entity.twilight;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Phases and positions for the naga's Last Stand: a lunge at the killer,
 * then a coil that wraps, spins and loosens around them.
 */
public final class NagaStand {

    /** The lunge at the killer. */
    public static final byte LUNGE = 1;
    /** The coil drawing in around the killer. */
    public static final byte WRAP = 2;
    /** The coil turning while it crushes. */
    public static final byte SPIN = 3;
    /** The coil slowing and loosening. */
    public static final byte RELEASE = 4;

    /**
     * Phase lengths in ticks, 165 in all from the start of the lunge to the end of the release.
     */
    public static final int LUNGE_TICKS = 20;
    public static final int WRAP_TICKS = 10;
    public static final int SPIN_TICKS = 120;
    public static final int RELEASE_TICKS = 15;

    /** The coil's turn rate, in radians a tick. */
    public static final float SPIN_RATE = 0.55f;

    private static final float GRIP = 1.0f;
    /** Distance along the coil between body nodes. */
    private static final float SPACING = 2.0f;
    /** Extra radius when the coil is fully loosened. */
    private static final float LOOSEN = 2.5f;
    /** How far the body closes toward its coil spot each tick while wrapping. */
    public static final float WRAP_RATE = 0.35f;

    private NagaStand() {}

    /**
     * Where the head is during the lunge: an eased move from its start to the
     * edge of the coil on the side it came from, bowed upward along the way.
     */
    public static Vec3 lunge(Vec3 from, Entity killer, float time) {
        Vec3 feet = killer.m_20182_();
        // Horizontal direction from the killer back toward the start.
        Vec3 away = from.m_82546_(feet).m_82542_(1, 0, 1);
        // A start straight above or below the killer has no horizontal direction, so +x is used
        // instead of normalising a zero vector.
        Vec3 side = away.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : away.m_82541_();
        // Aim at the coil's radius, not the killer's body.
        Vec3 to = feet.m_82549_(side.m_82490_(NagaStand.radius(killer, 0.0F)));
        float u = Mth.m_14036_(time / NagaStand.LUNGE_TICKS, 0.0F, 1.0F);
        // Smoothstep: it starts and ends at zero speed. For example, u = 0.25 gives 0.156 and u =
        // 0.5 gives 0.5.
        float eased = u * u * (3.0F - 2.0F * u);
        // The upward bow is sin(uπ) × 1.5. It is zero at both ends and reaches 1.5 blocks at tick
        // 10.
        return from.m_165921_(to, eased).m_82520_(0.0D, Mth.m_14031_(u * (float) Math.PI) * 1.5D, 0.0D);
    }

    /**
     * Where body node {@code k} of {@code nodes} sits on the coil around the
     * killer. Node 0 is the head at the top; the nodes step down evenly to the
     * tail at the killer's feet, each set back along the circle.
     */
    public static Vec3 coil(Entity killer, int k, int nodes, float spin, float loosen) {
        float radius = NagaStand.radius(killer, loosen);
        float height = killer.m_20206_() + 0.6F;

        // An angle of 2/radius is an arc of 2 blocks, so nodes stay 2 apart along the circle
        // whatever the radius. At radius 1.3 that is about 1.54 radians per node.
        float angle = spin - SPACING * k / radius;
        // Math.max keeps a lone head (nodes = 1) from dividing by zero. For m_20206_ = 1.8 the top
        // is 2.4, and five nodes step down 0.6 each to the feet.
        float y = height - height * k / Math.max(1, nodes - 1);
        return killer.m_20182_().m_82520_(radius * Mth.m_14089_(angle), y, radius * Mth.m_14031_(angle));
    }

    /**
     * The coil's turn angle: turning steadily while spinning, then carrying on
     * from where the spin ended and slowing to a stop during the release.
     */
    public static float spin(byte phase, float time) {
        if (phase == NagaStand.SPIN) return time * NagaStand.SPIN_RATE;
        if (phase == NagaStand.RELEASE) {
            float u = Mth.m_14036_(time / NagaStand.RELEASE_TICKS, 0.0F, 1.0F);
            // 66 = SPIN_TICKS × SPIN_RATE, so the release starts where the spin ended. 8.25 =
            // RELEASE_TICKS × SPIN_RATE, so the turn rate falls linearly from 0.55 a tick to zero
            // and adds 4.125 radians in all. These literals must follow those constants.
            return 66.0F + 8.25F * (u - u * u / 2.0F);
        }
        return 0.0F;
    }

    public static float loosen(byte phase, float time) {
        // The coil opens over the release.
        return phase == NagaStand.RELEASE ? Mth.m_14036_(time / NagaStand.RELEASE_TICKS, 0.0F, 1.0F) : 0.0F;
    }

    /** Clear of the killer's own body, widened as the coil loosens. */
    private static float radius(Entity killer, float loosen) {
        // For m_20205_ = 0.6 the radius runs from 1.3 when tight to 3.8 when fully loosened.
        return killer.m_20205_() / 2.0F + 1.0F + NagaStand.LOOSEN * loosen;
    }
}
