package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The sculk monstrosity's lashing tentacle during its pull: a quadratic Bezier from the
 * elbow on its right middle bone out to the pulled target, tiled with stretched segment
 * models and two tendrils, ending in a coil around a gripped target.
 */
final class TentacleLash {
    /** Frame combined with the inverted bone pose to bring entity-relative vectors into bone space. */
    static final Matrix4f FRAME = new Matrix4f();

    /** Root of the lash on the bone. */
    private static final Vector3f ELBOW = new Vector3f(0, 1f/8f, -5f/16f);
    /** Model length of one lash segment. */
    private static final float SEGMENT = 0.5f;
    /** Lash length up to which the lash keeps its full thickness. */
    private static final float ARM_LENGTH = 6f;
    /** Angle the coil winds through at full grip. */
    private static final float COIL = 10.681416f;
    /** Drop along the down axis per full turn of the coil. */
    private static final float COIL_DROP = 0.18f;
    /**
     * Extra frames appended after the curve for the coil; they are added only while grip is above
     * zero.
     */
    private static final int COIL_STEPS = 14;
    private static final float CATCH_SETTLES = 0.15f;

    private TentacleLash() {}

    /** Draws the lashing tentacle, or nothing while the lash is not out. */
    static void draw(MaterialMonstrosity entity, ModelPart root, float seconds, float ageInTicks,
                     PoseStack pose, MultiBufferSource buffer, int packedLight) {
        if (!SculkAnimations.pullLashOut(seconds)) return;
        // The fraction of the frame past the entity's whole ticks, which renderPos uses to
        // interpolate positions between ticks.
        float partialTicks = ageInTicks - entity.f_19797_;

        // Follow the pulled target; early in the lash, aim short of walls and of the reach.
        Entity target = entity.pullTarget();
        boolean stopped = false;
        if (target != null) {
            Vec3 to = renderPos(target, partialTicks).m_82520_(0, target.m_20206_() * 0.5, 0);
            // Walls and reach only shorten the aim before 1.05 s. After that the lash aims
            // straight at the target.
            Vec3 shortOfWall = seconds < 1.05f ? stopsShort(entity, target, to) : null;
            stopped = shortOfWall != null;
            // Aim and girth are kept on the entity, so once the target is gone the lash goes on
            // using the last values set.
            entity.pullAim = stopped ? shortOfWall : to;
            entity.pullGirth = target.m_20205_() * 0.5f;
        }
        // Nothing is caught while the lash goes out; while it holds, it has caught a target it reached.
        if (seconds < 0.9f) entity.pullCaught = false;
        else if (seconds < 2.3f) entity.pullCaught = target != null && !stopped;
        // This returns before the pose push, so the stack stays balanced. It happens only when no
        // aim has been stored yet.
        if (entity.pullAim == null) return;
        // The aim relative to the monstrosity's interpolated position, which is what toBone
        // expects.
        Vec3 aim = entity.pullAim.m_82546_(renderPos(entity, partialTicks));

        // Work in the right middle bone's space.
        pose.m_85836_();
        MonstrosityExtras.toBone(root, "right_middle", false, pose);
        // Inverting the pushed bone pose and multiplying by FRAME carries entity-relative vectors
        // into the bone's space. The push is undone by the final pop at the end of draw.
        Matrix4f toBone = new Matrix4f(pose.m_85850_().m_252922_()).invert().mul(FRAME);
        Vector3f scene = toBone.transformPosition(new Vector3f(
            (float) aim.f_82479_, (float) aim.f_82480_, (float) aim.f_82481_));
        // World down in bone space. It serves as the sag axis and the coil's drop axis, and it
        // builds the frame around the tip.
        Vector3f down = toBone.transformDirection(new Vector3f(0, -1, 0)).normalize();
        // Reach (out=1) from the curled pose (out=0) with loose sag, then grip, coil, and throw.
        float out;
        float sag;
        float grip;
        Vector3f tip;
        if (seconds < 0.9f) {
            // Lunge: from the curled tip out to the target, easing out.
            float k = (seconds - 0.6f) / 0.29999995f;
            // Cubic ease-out, so the lunge starts fast and slows near the target. For example, k =
            // 0.5 eases to 0.875.
            k = 1 - (1 - k) * (1 - k) * (1 - k);
            tip = new Vector3f(curledTip()).lerp(scene, k);
            out = k;
            sag = 1 - k;
            grip = 0;
        } else if (seconds < 2.3f) {
            // Hold: the lash stays on the target and tightens its grip; a lash that
            // stopped short does not grip.
            tip = scene;
            out = 1;
            sag = 0;
            // The grip ramps from 0 to 1 over the 0.1 s after 0.9 s; at 0.95 s it is 0.5.
            grip = stopped
                ? 0
                : Mth.m_14036_((seconds - 0.9f) / 0.1f, 0, 1);
        } else {
            // Throw: the grip lets go and the tip swings to its thrown pose.
            float cd = (seconds - 2.3f) / 0.29999995f;
            // The grip is fully released after the first third of the throw: at cd = 1/3 the value
            // is 1 - 1 = 0.
            grip = entity.pullCaught
                ? Mth.m_14036_(1 - cd * 3f, 0, 1)
                : 0f;
            // The squared easing starts slowly: at cd = 0.5 the tip has covered a quarter of the
            // way to the thrown pose.
            tip = new Vector3f(scene).lerp(thrownTip(), cd * cd);
            out = 1 - cd * cd;
            sag = 0.5f * cd * cd;
        }
        float girth = (entity.pullGirth + 0.1f) / entity.sizeScale();
        // This points from the tip back toward the elbow, with the down component removed so it
        // stays perpendicular to down.
        Vector3f bhat = new Vector3f(ELBOW).sub(tip);
        bhat.sub(new Vector3f(down).mul(bhat.dot(down)));
        // When the tip sits straight above or below the elbow, the vector vanishes; this falls
        // back to +X so normalize never divides by zero.
        if (bhat.lengthSquared() < 1e-6f) bhat.set(1, 0, 0);
        bhat.normalize();
        // Together with bhat, this spans the plane the coil circles in around the tip.
        Vector3f side = new Vector3f(down).cross(bhat).normalize();
        // The lash ends beside the tip, one girth out at full grip.
        Vector3f end = new Vector3f(bhat).mul(girth * grip).add(tip);

        // A quadratic Bezier from the elbow, swaying sideways, then a coil around a gripped target.
        float chord = end.distance(ELBOW);
        // One curve step per 0.55 of chord, clamped to 12..36. A chord of 11 gives 20 steps. Short
        // chords still get 12, so every one of the twelve segment models is used.
        int n = Mth.m_14045_(Mth.m_14167_(chord / 0.55f), 12, 36);
        Vector3f dir = new Vector3f(end).sub(ELBOW).normalize();
        // At out = 0 the lash leaves the elbow straight up. At full reach it leans 75% of the way
        // toward the end.
        Vector3f tangent = new Vector3f(0, 1, 0).lerp(dir, 0.75f * out).normalize();
        // The control point sits 0.4 chord along the tangent and sags down by 3% of the chord,
        // rising to 10% at full sag.
        Vector3f control = new Vector3f(tangent).mul(0.4f * chord).add(ELBOW)
            .add(new Vector3f(down).mul((0.03f + 0.07f * sag) * chord));
        Vector3f bside = new Vector3f(end).sub(ELBOW).cross(down);
        // This is the same fallback as for bhat, for an end lying straight along down from the
        // elbow.
        if (bside.lengthSquared() < 1e-6f) bside.set(1, 0, 0);
        bside.normalize();
        int coil = grip > 0 ? COIL_STEPS : 0;
        Vector3f[] frames = new Vector3f[n + 1 + coil];
        for (int i = 0; i <= n; i++) {
            float t = i / (float) n;
            Vector3f point = new Vector3f(ELBOW).mul((1 - t) * (1 - t))
                .add(new Vector3f(control).mul(2 * t * (1 - t)))
                .add(new Vector3f(end).mul(t * t));
            // The sin(t·π) factor is zero at t = 0 and t = 1, so the elbow and the end never sway.
            float undulate = Mth.m_14031_(t * 3.1415927f) * (sag * 0.12f * chord
                * Mth.m_14031_(3 * t * 3.1415927f - ageInTicks * 0.9f)
                + 0.03f * Mth.m_14031_(ageInTicks * 1.3f + t * 9));
            frames[i] = point.add(new Vector3f(bside).mul(undulate));
        }
        for (int i = 1; i <= coil; i++) {
            // Winding reaches COIL·grip at the last step. Each full 2π turn drops COIL_DROP along
            // down.
            float turn = COIL * grip * i / coil;
            frames[n + i] = new Vector3f(tip)
                .add(new Vector3f(bhat).mul(Mth.m_14089_(turn) * girth))
                .add(new Vector3f(side).mul(Mth.m_14031_(turn) * girth))
                .add(new Vector3f(down).mul(COIL_DROP * turn / (2 * (float) Math.PI)));
        }
        // The lash is full thickness up to a chord of ARM_LENGTH and thins as the square root
        // beyond it. A chord of 24 gives 0.5, which clamps to 0.55. Taking the max with 0.01
        // avoids dividing by zero.
        float arm = Mth.m_14036_(Mth.m_14116_(ARM_LENGTH / Math.max(chord, 0.01f)), 0.55f, 1f);

        ResourceLocation texture = MaterialMonstrosityRenderer.texture(MonstrosityMaterial.SCULK, "parts");
        int overlay = LivingEntityRenderer.m_115338_(entity, 0f);
        // Stretch one of the twelve segment models along each step of the curve.
        VertexConsumer strands = buffer.m_6299_(RenderType.m_110458_(texture));
        for (int i = 0; i < frames.length - 1; i++) {
            // This maps curve steps onto the twelve models. At i = n the formula yields 12, so the
            // min caps it at 11, and the coil frames therefore all use model 11.
            int slot = Math.min(MonstrosityExtras.TENTACLE - 1, i * MonstrosityExtras.TENTACLE / n);
            float span = along(frames[i], frames[i + 1], pose);
            // along pushed nothing for a zero span, so this skips without popping.
            if (span <= 0) continue;
            // The segment model is SEGMENT long along Y, so a span of 1.0 scales Y by 2.
            pose.m_85841_(arm, span / SEGMENT, arm);
            MonstrosityExtras.lashSegment(slot).m_104301_(pose, strands, packedLight, overlay);
            // Pops the pose pushed by along.
            pose.m_85849_();
        }
        VertexConsumer skin = buffer.m_6299_(RenderType.m_110452_(texture));
        for (int arch : new int[]{2, 5}) {
            ModelPart leaf = MonstrosityExtras.lashTendril(arch);
            // Picks the segment about arch/12 of the way along the curve: with n = 24, arch 2
            // gives segment 4. Capping at n - 1 keeps i + 1 inside frames.
            int i = Math.min(n - 1, Math.round(n * arch / 12f));
            float span = along(frames[i], frames[i + 1], pose);
            if (leaf != null && span > 0) {
                // Set the tendril at the segment's side, halfway along it.
                pose.m_252880_((1f - MonstrosityExtras.tentacleWidth(arch) * arm / 2f) / 16f,
                    span / 2f, 0);
                pose.m_85841_(arm, arm, arm);
                leaf.m_104301_(pose, skin, packedLight, overlay);
            }
            // The pop follows the span rather than the leaf, because along pushed whenever the
            // span was positive, even with no leaf.
            if (span > 0) pose.m_85849_();
        }
        pose.m_85849_();
    }

    /**
     * Pushes a pose that maps the unit Y axis onto {@code from}..{@code to} and returns its
     * length; returns 0 without pushing when the two points coincide.
     */
    private static float along(Vector3f from, Vector3f to, PoseStack pose) {
        Vector3f span = new Vector3f(to).sub(from);
        float distance = span.length();
        // Near-coincident points have no direction to rotate toward, so nothing is pushed.
        if (distance < 1e-4f) return 0;
        pose.m_85836_();
        pose.m_252880_(from.x, from.y, from.z);
        pose.m_252781_(new Quaternionf().rotationTo(0, 1, 0, span.x / distance, span.y / distance, span.z / distance));
        return distance;
    }

    /**
     * Where the lash stops short of the target: cut back by however far the target is past
     * the reach, and, when the target is out of sight, just before the first block in the
     * way. Null when neither applies.
     */
    @Nullable
    private static Vec3 stopsShort(MaterialMonstrosity entity, Entity target, Vec3 sensed) {
        Vec3 start = entity.pullShoulder();
        Vec3 stop = sensed;
        boolean cut = false;
        // The distance past pullReach. A positive value means the target is beyond reach by that
        // much.
        double reach = entity.m_20270_(target) - entity.pullReach(target);
        if (reach > 0) {
            Vec3 rope = sensed.m_82546_(start);
            double length = rope.m_82553_();
            // Shortens the rope by the excess: a length of 10 with an excess of 3 stops 7 from the
            // shoulder. An excess at or above the length stops at the shoulder. The 1e-4 floor
            // guards a zero-length rope.
            stop = start.m_82549_(rope.m_82490_(Math.max(0, length - reach) / Math.max(length, 1e-4)));
            cut = true;
        }
        if (!entity.m_142582_(target)) {
            // The ray ends at the possibly already shortened stop, so only blocks before it count.
            BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(start, stop,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            if (hit.m_6662_() != HitResult.Type.MISS) {
                // Backs off 0.2 from the hit point toward the shoulder, so the tip does not sit
                // inside the block.
                stop = hit.m_82450_().m_82549_(start.m_82546_(hit.m_82450_()).m_82541_().m_82490_(0.2));
                cut = true;
            }
        }
        return cut ? stop : null;
    }

    private static Vector3f curledTip() {
        // Computed lazily on first use and shared by every instance. Callers get a copy, so lerp
        // cannot change the cache.
        if (curled == null) curled = MonstrosityExtras.tentacleTip(-1f);
        return new Vector3f(curled);
    }

    private static Vector3f thrownTip() {
        if (thrown == null) thrown = MonstrosityExtras.tentacleTip(1f);
        return new Vector3f(thrown);
    }

    private static Vec3 renderPos(Entity entity, float partialTicks) {
        return new Vec3(
            Mth.m_14139_(partialTicks, entity.f_19790_, entity.m_20185_()),
            Mth.m_14139_(partialTicks, entity.f_19791_, entity.m_20186_()),
            Mth.m_14139_(partialTicks, entity.f_19792_, entity.m_20189_()));
    }

    @Nullable
    private static Vector3f curled;
    @Nullable
    private static Vector3f thrown;
}
