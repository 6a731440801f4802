package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.monstrosity.MaterialAttack;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The props that belong to the Monstrosity's attacks, drawn on its bones: the
 * copper lightning rod and arcs, the diamond barrage's barrels and drill head,
 * Sculk Pull's tentacle and Gold Grace's rays. Also poses the sceptre.
 */
final class MonstrosityAttackProps {
    /**
     * Ten pixels below the hand bone, the same point the fist anchors use (10 / 16 = 0.625).
     */
    private static final float FIST = 0.625F;
    @Nullable
    private static ModelPart barrel;
    /**
     * Offset to the orb in the sceptre's own frame, after its pose has been applied.
     */
    private static final float SCEPTRE_ORB = -3.5F;

    private MonstrosityAttackProps() {}

    /** Draws whatever prop the current attack calls for, or nothing. */
    static void render(MaterialAttack attack, float time, ModelPart body, MaterialMonstrosity entity,
                       float ageInTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        switch (attack) {
            case COPPER_ROD -> {
                // The rod grows from 0.3 s to full size at 0.75 s and vanishes at 1.2 s; at 0.525
                // s it is half grown.
                float drawn = (time - 0.3F) / 0.45F;
                if (drawn > 0.0F && time < 1.2F) {
                    heldRod(body, Mth.m_14036_(drawn, 0.0F, 1.0F), pose, buffers, packedLight);
                }
            }
            case COPPER_BURST -> {
                // Arcs build with the charge.
                if (time > 0.15F && time < 2.6F) {
                    chargeArcs(body, CopperAnimations.burstCharge(time), entity.m_19879_(), ageInTicks, pose, buffers);
                } else if (time >= 2.6F && time < 3.25F) {
                    // Close with a last snap of arcs flaring outward and fading.
                    float flare = 1.0F - (time - 2.6F) / 0.6500001F;
                    burstArcs(body, flare, entity.m_19879_(), ageInTicks, pose, buffers);
                }
            }
            case DIAMOND_BARRAGE -> {
                // Barrels spin around each fist, the two hands turning opposite ways.
                float out = DiamondAnimations.barrelsOut(time);
                if (out > 0.0F) {
                    float spin = DiamondAnimations.barrelSpin(time);
                    barrels(body, "right_hand", out, spin, pose, buffers, packedLight);
                    barrels(body, "left_hand", out, -spin, pose, buffers, packedLight);
                }
            }
            case DIAMOND_DRILL -> {
                // Grows out of the fist, shrinks away at the end, and spins
                // faster after the first 1.1 seconds.
                float grow = Math.min(Mth.m_14036_((time - 0.5F) / 0.39999998F, 0.0F, 1.0F),
                        Mth.m_14036_((3.4F - time) / 0.4F, 0.0F, 1.0F));
                if (grow > 0.0F) {
                    // Both branches give 8.8 at 1.1 s, so the spin angle does not jump when it
                    // speeds up.
                    float spin = time < 1.1F ? time * 8.0F : 8.8F + (time - 1.1F) * 30.0F;
                    drill(body, grow, spin, pose, buffers, packedLight);
                }
            }
            case SCULK_PULL -> TentacleLash.draw(entity, body, time, ageInTicks, pose, buffers, packedLight);
            case GOLD_GRACE -> {
                // The rays grow in, then fade out over the last 0.3 seconds.
                if (time > 0.7F && time < 2.9F) {
                    // The growth ends at 2.6 s, exactly where the fade begins, and the fade is
                    // complete by 2.9 s.
                    float grow = Mth.m_14036_((time - 0.7F) / 1.8999999F, 0.0F, 1.0F);
                    float fade = Mth.m_14036_((time - 2.6F) / 0.3F, 0.0F, 1.0F);
                    graceRays(body, grow, fade, entity.m_19879_(), pose, buffers);
                }
            }
            default -> {
            }
        }
    }

    /** A lightning rod held in the right fist, point first. */
    private static void heldRod(ModelPart body, float grow, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        pose.m_85836_();
        MonstrosityExtras.toBone(body, "right_hand", false, pose);
        pose.m_252880_(0.0F, FIST, 0.0F);
        // Three blocks long at full growth.
        float scale = 3.0F * grow;
        pose.m_85841_(scale, scale, scale);
        pose.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        pose.m_252880_(-0.5F, -1.0F, -0.5F); // centre the block model on the fist
        Minecraft.m_91087_().m_91289_().m_110912_(LightningRodStakeRenderer.ROD, pose, buffers,
                packedLight, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    private static void drill(ModelPart body, float grow, float spin, PoseStack pose, MultiBufferSource buffers,
                              int packedLight) {
        pose.m_85836_();
        MonstrosityExtras.toBone(body, "right_hand", false, pose);
        pose.m_252880_(0.0F, FIST + 0.25F, 0.0F);
        pose.m_252781_(Axis.f_252436_.m_252961_(spin));
        pose.m_85841_(grow, grow, grow);
        CrossedPlanes.draw(pose, buffers.m_6299_(RenderType.m_110458_(DiamondSpikeRenderer.TEXTURE)),
                1.4F, 4.5F, packedLight);
        pose.m_85849_();
    }

    /** Four barrels orbiting the fist. */
    private static void barrels(ModelPart body, String hand, float out, float spin,
                                PoseStack pose, MultiBufferSource buffers, int packedLight) {
        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110458_(
                MaterialMonstrosityRenderer.texture(MonstrosityMaterial.DIAMOND, "parts")));
        pose.m_85836_();
        MonstrosityExtras.toBone(body, hand, false, pose);
        pose.m_252880_(0.0F, FIST + 0.375F, 0.0F);
        pose.m_252781_(Axis.f_252436_.m_252961_(spin));
        for (int i = 0; i < 4; i++) {
            // Quarter turns, 0.375 blocks (six pixels) out from the fist.
            float angle = i * 6.2831855F / 4.0F;
            pose.m_85836_();
            pose.m_252880_(Mth.m_14089_(angle) * 0.375F, 0.0F, Mth.m_14031_(angle) * 0.375F);
            pose.m_85841_(out, out, out);
            barrel().m_104301_(pose, vertices, packedLight, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    /**
     * Built on first use and then reused; the cubes' UVs assume a 256 by 256 texture.
     */
    private static ModelPart barrel() {
        if (barrel == null) {
            MeshDefinition mesh = new MeshDefinition();
            mesh.m_171576_().m_171599_("barrel", CubeListBuilder.m_171558_()
                    .m_171514_(0, 0).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 13.0F, 4.0F)
                    .m_171514_(0, 64).m_171481_(-1.0F, 13.0F, -1.0F, 2.0F, 4.0F, 2.0F), PartPose.f_171404_);
            barrel = LayerDefinition.m_171565_(mesh, 256, 256).m_171564_().m_171324_("barrel");
        }
        return barrel;
    }

    private static void graceRays(ModelPart body, float grow, float fade, int id, PoseStack pose, MultiBufferSource buffers) {
        pose.m_85836_();
        MonstrosityExtras.toBone(body, "right_hand", false, pose);
        MonstrosityExtras.sceptre().m_104299_(pose); // into the sceptre's own frame
        pose.m_252880_(0.0F, SCEPTRE_ORB, 0.0F);
        // Offsetting the seed by the entity id gives each Monstrosity its own ray pattern.
        GraceRays.draw(pose, buffers, grow, fade, 432L + id, 0.3F);
        pose.m_85849_();
    }

    /** Poses the sceptre, moving it for Gold Coins and Gold Grace. */
    static void poseSceptre(@Nullable MaterialAttack attack, float time) {
        float tilt = MonstrosityExtras.SCEPTRE_REST_TILT;
        float y = MonstrosityExtras.SCEPTRE_REST_Y;
        float z = MonstrosityExtras.SCEPTRE_REST_Z;
        if (attack == MaterialAttack.GOLD_COINS) {
            // Moves in from 0.15 s to 0.5 s, holds, then returns between 3.6 s and 3.9 s.
            float hold = held(time, 0.15F, 0.5F, 3.6F, 3.8999999F);
            tilt = Mth.m_14179_(hold, tilt, 1.5707964F);
            y = Mth.m_14179_(hold, y, 14.0F);
            z = Mth.m_14179_(hold, z, 26.0F);
        } else if (attack == MaterialAttack.GOLD_GRACE) {
            // Swings up to a half turn at the peak of Gold Grace.
            tilt = Mth.m_14179_(held(time, 0.15F, 0.6F, 2.7F, 2.95F), tilt, 3.1415927F);
        }
        MonstrosityExtras.poseSceptre(tilt, y, z);
    }

    /**
     * Ramps from 0 at in to 1 at hold, stays at 1, then falls back to 0 between out and done,
     * eased with 3t² − 2t³ (t = 0.25 gives 0.156). Before in, t is negative and clamps to 0. hold
     * must differ from in, and done from out.
     */
    private static float held(float time, float in, float hold, float out, float done) {
        float t = time < out ? (time - in) / (hold - in) : 1.0F - (time - out) / (done - out);
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /** Arcs leaping from the anchors and crawling over the torso as the charge builds. */
    private static void chargeArcs(ModelPart body, float charge, int id, float ageInTicks, PoseStack pose, MultiBufferSource buffers) {
        Vec3[] anchors = copperAnchors(body);
        // Halving the age keeps the seeds fixed for two ticks, so the arcs hold their shape across
        // frames instead of flickering every frame.
        long tick = (long) (ageInTicks / 2.0F);

        // Arcs leaping out from random anchors, re-forked every two ticks.
        // More of them as the charge winds up.
        int arcs = 2 + (int) (charge * 10.0F);
        for (int i = 0; i < arcs; i++) {
            // Seeding by entity, tick and arc index makes each arc repeat exactly until the tick
            // changes.
            RandomSource random = RandomSource.m_216335_(id * 341873128712L + tick * 132897987541L + i);
            Vec3 from = anchors[random.m_188503_(anchors.length)];
            // Shifting the Y sample by 0.4 before normalising makes the arcs lean toward negative
            // Y.
            Vec3 direction = new Vec3(random.m_188583_(), random.m_188583_() - 0.4, random.m_188583_()).m_82541_();
            // The length reaches up to 3.0 blocks at full charge.
            Vec3 to = from.m_82549_(direction.m_82490_(0.8 + 2.2 * charge * random.m_188500_()));
            LightningArcs.draw(pose, buffers, from, to, 0.05F + 0.07F * charge, 0.9F, random.m_188505_());
        }

        // Arcs crawling over the surface of the torso's box, more with the charge.
        Matrix4f torso = bone(body, "body");
        int crawling = 1 + (int) (charge * 6.0F);
        for (int i = 0; i < crawling; i++) {
            // The +100, +200, +300 and +400 offsets keep each group's seeds apart from the leaping
            // arcs, whose index stays below 12.
            RandomSource random = RandomSource.m_216335_(id * 341873128712L + tick * 132897987541L + 100 + i);
            Vec3 direction = gaussian(random);
            LightningArcs.draw(pose, buffers, onBody(torso, direction),
                    onBody(torso, direction.m_82549_(gaussian(random).m_82490_(0.5))),
                    0.05F, 0.9F, random.m_188505_());
        }

        // Past a quarter charge, an arc between the two fists, re-forked every tick.
        if (charge > 0.25F) {
            // Uses the whole tick rather than the halved one, so this arc re-forks twice as often.
            long seed = id * 341873128712L + (long) ageInTicks * 132897987541L + 200;
            // Indices follow copperAnchors: 3 and 4 are the fists, 0 and 1 the shoulders, 2 the
            // head.
            LightningArcs.draw(pose, buffers, anchors[3], anchors[4],
                    0.06F + 0.1F * charge, 0.6F + 0.4F * charge, seed);
        }

        // Near full charge, arcs from shoulder to head to shoulder.
        if (charge > 0.6F) {
            long seed = id * 341873128712L + tick * 132897987541L + 300;
            LightningArcs.draw(pose, buffers, anchors[0], anchors[2], 0.05F, 0.9F, seed);
            LightningArcs.draw(pose, buffers, anchors[2], anchors[1], 0.05F, 0.9F, seed + 1);
        }
    }

    /** The climax: arcs snapping outward from every anchor. */
    private static void burstArcs(ModelPart body, float charge, int id, float ageInTicks, PoseStack pose, MultiBufferSource buffers) {
        Vec3[] anchors = copperAnchors(body);
        Vec3 core = anchors[5];
        long tick = (long) ageInTicks; // a fresh forking every tick
        // Each arc points away from the chest, with some scatter.
        for (int i = 0; i < 8; i++) {
            RandomSource random = RandomSource.m_216335_(id * 341873128712L + tick * 132897987541L + 400 + i);
            // Eight arcs over six anchors, so both shoulders get a second arc.
            Vec3 from = anchors[i % anchors.length];
            Vec3 out = from.m_82546_(core);
            // The chest anchor is the core itself and has no outward direction, so it takes a
            // purely random one.
            Vec3 direction = (out.m_82556_() < 1.0E-4 ? gaussian(random)
                    : out.m_82541_().m_82549_(gaussian(random).m_82490_(0.35))).m_82541_();
            // Arcs are 1.8 to 3.2 blocks long, and their alpha follows the fading flare.
            LightningArcs.draw(pose, buffers, from, from.m_82549_(direction.m_82490_(1.8 + 1.4 * random.m_188500_())),
                    0.09F, charge, random.m_188505_());
        }
    }

    /**
     * The points the copper arcs start from: both shoulders, the head, both
     * fists and the chest.
     */
    private static Vec3[] copperAnchors(ModelPart body) {
        // The order is relied on by index elsewhere; the chest must stay last because burstArcs
        // uses it as the core.
        return new Vec3[] {
                at(bone(body, "right_shoulder"), -28.0F, -32.0F, 0.0F),
                at(bone(body, "left_shoulder"), 28.0F, -32.0F, 0.0F),
                at(bone(body, "top"), 0.0F, -41.0F, -9.5F),
                at(bone(body, "right_hand"), 0.0F, 10.0F, 0.0F),
                at(bone(body, "left_hand"), 0.0F, 10.0F, 0.0F),
                at(bone(body, "body"), 0.0F, -30.0F, -15.0F)
        };
    }

    /** The transform down the Monstrosity's bone chain to one bone. */
    private static Matrix4f bone(ModelPart body, String part) {
        // A fresh stack gives the bone's transform from the model root alone, matching the frame
        // the arcs are drawn in.
        PoseStack into = new PoseStack();
        MonstrosityExtras.toBone(body, part, false, into);
        return into.m_85850_().m_252922_();
    }

    /** A model-space pixel offset carried into the bone it sits on. */
    private static Vec3 at(Matrix4f bone, float x, float y, float z) {
        // Pixels to blocks, e.g. 28 px is 1.75.
        Vector3f at = bone.transformPosition(x / 16.0F, y / 16.0F, z / 16.0F, new Vector3f());
        return new Vec3(at.x(), at.y(), at.z());
    }

    /** A point just outside the torso's box in a direction from its centre. */
    private static Vec3 onBody(Matrix4f body, Vec3 direction) {
        Vec3 d = direction.m_82541_();
        // Distance to the torso box's surface, then a pixel and a half beyond it.
        double out = Math.min(37.0 / Math.max(Math.abs(d.f_82479_), 0.001),
                Math.min(28.5 / Math.max(Math.abs(d.f_82480_), 0.001), 15.0 / Math.max(Math.abs(d.f_82481_), 0.001)));
        Vec3 at = d.m_82490_(out + 1.5);
        // Moves the box-centred point to where the torso box sits on the body bone.
        return at(body, (float) at.f_82479_, (float) at.f_82480_ - 28.5F, (float) at.f_82481_ + 0.5F);
    }

    private static Vec3 gaussian(RandomSource random) {
        return new Vec3(random.m_188583_(), random.m_188583_(), random.m_188583_());
    }
}
