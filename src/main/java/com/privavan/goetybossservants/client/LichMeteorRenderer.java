/*
 * Draws a lich meteor in two layers from one age value, capped at the impact time. First comes a
 * flat impact marker at the entity's position. Then, only while the falling check passes for that
 * age, it draws the scaled, animated comet model moved along the meteor's fall offset, plus a
 * particle trail. The marker switches from light blue to red tones once the locked check is true.
 * Trail particles are laid at most once per entity tick, using a counter kept on the meteor
 * itself, and the model's bones spin from the same age.
 */
package com.privavan.goetybossservants.client;

import com.cerbon.bosses_of_mass_destruction.particle.ParticleFactories;
import com.cerbon.cerbons_api.api.general.particle.ClientParticleBuilder;
import com.cerbon.cerbons_api.api.static_utilities.MathUtils;
import com.cerbon.cerbons_api.api.static_utilities.Vec3Colors;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.lich.LichMeteor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the meteor's ground marker, which turns red once the meteor locks
 * on, and the falling comet model with a particle trail.
 */
public class LichMeteorRenderer extends GeoEntityRenderer<LichMeteor> {

    /**
     * Asset namespace shared by the rune seal texture and the comet model, texture and animation.
     */
    private static final String BMD = "bosses_of_mass_destruction";
    private static final ResourceLocation CIRCLE =
            new ResourceLocation(BMD, "textures/particle/magic_circle_23.png");
    /**
     * Number of wedges each marker band is split into; 48 gives 7.5 degrees per wedge.
     */
    private static final int SEGMENTS = 48;
    /**
     * Height above the entity origin for the marker bands; the rune seal sits a further 0.03
     * higher so it draws over them.
     */
    private static final float LIFT = 0.03F;
    /**
     * Divisor for the model scale; at 1.0 the computed size passes through unchanged.
     */
    private static final float MODEL_SIZE = 1.0F;

    /**
     * The colour blends from COMET_BLUE to FADED_COMET_BLUE over the particle's progress p, and
     * the scale grows from 1.6 at p=0 to 3.2 at p=1.
     */
    private final ClientParticleBuilder trail = ParticleFactories.cometTrail()
            .color(p -> MathUtils.lerpVec(p, Vec3Colors.COMET_BLUE, Vec3Colors.FADED_COMET_BLUE))
            .scale(p -> 1.6F + p * 1.6F)
            .age(18, 26)
            .colorVariation(0.25);
    /**
     * The sparks shrink from 0.9 at p=0 to 0.4 at p=1.
     */
    private final ClientParticleBuilder sparks = ParticleFactories.soulFlame()
            .age(10, 16)
            .scale(p -> 0.9F - p * 0.5F);
    /**
     * One random source, reused by every trail emission from this renderer.
     */
    private final RandomSource random = RandomSource.m_216327_();

    public LichMeteorRenderer(EntityRendererProvider.Context context) {
        super(context, new MeteorModel());
    }

    @Override
    public void m_7392_(@NotNull LichMeteor meteor, float yaw, float partialTick, @NotNull PoseStack poseStack,
                       @NotNull MultiBufferSource buffers, int light) {
        // The partial tick keeps motion smooth between ticks, and the cap freezes the closing
        // ring, fall offset and seal spin at impact.
        float age = Math.min(meteor.age() + partialTick, LichMeteor.IMPACT_AT);

        // The marker is drawn before the falling check, so it shows for the meteor's whole life,
        // not just during the fall.
        renderMarker(meteor, age, poseStack, buffers);
        if (!LichMeteor.falling(age)) return;

        // The model is at least 4 blocks across; for example, radius 3 gives 6, and radius 1.5
        // still gives 4.
        float size = Math.max(4.0F, meteor.radius() * 2.0F) / MODEL_SIZE;
        // The scale is set every frame because the renderer is shared and each meteor's radius can
        // differ.
        withScale(size);

        Vec3 offset = meteor.fallOffset(age);
        poseStack.m_85836_();
        // Raising the model by 0.4 of its size matches the height the trail uses; the push/pop
        // keeps this offset from leaking into later draws.
        poseStack.m_85837_(offset.f_82479_, offset.f_82480_ + size * 0.4F, offset.f_82481_);
        super.m_7392_(meteor, yaw, partialTick, poseStack, buffers, 15728880);
        poseStack.m_85849_();

        layTrail(meteor, size);
    }

    /** The telegraphed impact site: a filled glow, its edge, a closing ring and a spinning rune seal. */
    private void renderMarker(LichMeteor meteor, float age, PoseStack poseStack, MultiBufferSource buffers) {
        float radius = meteor.radius();
        // The marker grows in over the first 8 ticks; at age 4 it is at half size.
        float appear = Mth.m_14036_(age / 8.0F, 0.0F, 1.0F);
        boolean striking = LichMeteor.locked(age);
        float urgency = striking ? 0.9F : 0.3F;
        // The pulse swings between 0 and 1; the sine runs three times faster once locked (0.9 rad
        // per tick against 0.3).
        float pulse = 0.5F + 0.5F * Mth.m_14031_(age * urgency);
        float red = striking ? 1.0F : 0.35F;
        float green = striking ? 0.25F : 0.72F;
        float blue = striking ? 0.2F : 1.0F;

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        VertexConsumer glow = buffers.m_6299_(RenderType.m_110502_());

        float edge = radius * appear;
        // This ring shrinks linearly from the full radius at age 0 to nothing at IMPACT_AT;
        // halfway through the count it sits at radius/2.
        float closing = radius * Mth.m_14036_(1.0F - age / LichMeteor.IMPACT_AT, 0.0F, 1.0F);
        for (int i = 0; i < SEGMENTS; i++) {
            // Each wedge spans one SEGMENTS-th of a full turn, with angles in radians.
            float a0 = i * 6.2831855F / SEGMENTS;
            float a1 = (i + 1) * 6.2831855F / SEGMENTS;
            float c0 = Mth.m_14089_(a0), s0 = Mth.m_14031_(a0), c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);

            // A filled disc from the centre to edge, whose alpha rises toward the rim so the glow
            // brightens outward.
            band(glow, matrix, c0, s0, c1, s1, 0.0F, edge,
                    0.08F + 0.06F * pulse, 0.30F + 0.15F * pulse, red, green, blue);
            // A bright rim 0.16 wide just inside the edge.
            band(glow, matrix, c0, s0, c1, s1, edge - 0.16F, edge,
                    0.85F, 0.85F, red, green, blue);
            // The closing ring is skipped once it shrinks under 0.2. It is white while waiting and
            // turns pinkish once locked.
            if (closing > 0.2F) {
                band(glow, matrix, c0, s0, c1, s1, closing - 0.10F, closing,
                        0.6F, 0.6F, 1.0F, striking ? 0.6F : 1.0F, striking ? 0.5F : 1.0F);
            }
        }

        VertexConsumer runes = buffers.m_6299_(RenderType.m_234338_(CIRCLE));
        poseStack.m_85836_();
        // The seal spins in proportion to age, three times faster once locked.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(age * (striking ? 6.0F : 2.0F)));
        PoseStack.Pose pose = poseStack.m_85850_();
        // The seal quad overhangs the marker edge by 8%.
        float half = edge * 1.08F;
        // The seal colour is the marker colour pushed toward white, with each channel capped at 1.
        flat(runes, pose.m_252922_(), pose.m_252943_(), half, LIFT + 0.03F, Math.min(1.0F, red + 0.3F),
                Math.min(1.0F, green + 0.3F), Math.min(1.0F, blue + 0.2F), 0.9F);
        poseStack.m_85849_();
    }

    /**
     * Draws one wedge of a ring between inner and outer radius, with angles given as precomputed
     * cos/sin pairs. A negative inner radius, such as edge - 0.16 while edge is still small, is
     * clamped to 0 so the wedge reaches the centre. Each wedge is emitted twice with reversed
     * corner order, so it shows from above and below.
     */
    private static void band(VertexConsumer buffer, Matrix4f matrix, float c0, float s0, float c1, float s1,
                             float inner, float outer, float innerAlpha, float outerAlpha,
                             float red, float green, float blue) {
        inner = Math.max(0.0F, inner);
        float[][] corner = {
                {c0 * inner, s0 * inner, innerAlpha},
                {c0 * outer, s0 * outer, outerAlpha},
                {c1 * outer, s1 * outer, outerAlpha},
                {c1 * inner, s1 * inner, innerAlpha}
        };
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 4; i++) {
                // The second pass walks the corners backwards to flip the winding.
                float[] c = corner[side == 0 ? i : 3 - i];
                buffer.m_252986_(matrix, c[0], LIFT, c[1])
                        .m_85950_(red, green, blue, c[2])
                        .m_5752_();
            }
        }
    }

    /** A double-sided horizontal quad for the seal's spinning runes. */
    private static void flat(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal,
                             float half, float y, float red, float green, float blue, float alpha) {
        // Each corner holds x, z and its texture u, v, so the whole texture maps once across the
        // square.
        float[][] corner = {{-half, -half, 0, 0}, {-half, half, 0, 1}, {half, half, 1, 1}, {half, -half, 1, 0}};
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 4; i++) {
                float[] c = corner[side == 0 ? i : 3 - i];
                buffer.m_252986_(matrix, c[0], y, c[1])
                        .m_85950_(red, green, blue, alpha)
                        .m_7421_(c[2], c[3])
                        .m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(15728880)
                        .m_252939_(normal, 0, 1, 0)
                        .m_5752_();
            }
        }
    }

    private void layTrail(LichMeteor meteor, float size) {
        // Several frames can fall within one tick, so this check lets each tick count lay
        // particles only once per meteor.
        if (meteor.trailTick == meteor.f_19797_ || Minecraft.m_91087_().m_91104_()) return;
        meteor.trailTick = meteor.f_19797_;

        RandomSource random = this.random;
        Vec3 at = meteor.m_20182_();
        float age = meteor.age();
        float spread = size * 0.4F;
        // Ten trail puffs are scattered along the last tick of the fall path (age minus 0 to 1)
        // and jittered within ±spread on each axis around it.
        for (int i = 0; i < 10; i++) {
            float along = age - random.m_188501_();
            Vec3 point = at.m_82549_(meteor.fallOffset(along))
                    .m_82520_(0, size * 0.4F, 0)
                    .m_82520_((random.m_188501_() - 0.5F) * 2 * spread,
                            (random.m_188501_() - 0.5F) * 2 * spread,
                            (random.m_188501_() - 0.5F) * 2 * spread);
            trail.build(point, Vec3.f_82478_);
        }
        // Four sparks sit nearer the head (up to half a tick back) and drift slightly sideways
        // with a fixed upward speed of 0.1.
        for (int i = 0; i < 4; i++) {
            Vec3 point = at.m_82549_(meteor.fallOffset(age - random.m_188501_() * 0.5F))
                    .m_82520_(0, size * 0.4F, 0)
                    .m_82520_((random.m_188501_() - 0.5F) * size,
                            (random.m_188501_() - 0.5F) * size,
                            (random.m_188501_() - 0.5F) * size);
            sparks.build(point, new Vec3(
                    (random.m_188501_() - 0.5F) * 0.2F,
                    0.1F,
                    (random.m_188501_() - 0.5F) * 0.2F));
        }
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull LichMeteor meteor) {
        // This returns the same texture the model uses.
        return MeteorModel.TEXTURE;
    }

    // The comet model from Bosses of Mass Destruction, spun as it falls.
    private static final class MeteorModel extends GeoModel<LichMeteor> {

        private static final ResourceLocation MODEL =
                new ResourceLocation(BMD, "geo/comet.geo.json");
        private static final ResourceLocation TEXTURE =
                new ResourceLocation(BMD, "textures/entity/comet.png");
        private static final ResourceLocation ANIMATION =
                new ResourceLocation(BMD, "animations/comet.animation.json");

        @Override
        public ResourceLocation getModelResource(LichMeteor animatable) {
            return MODEL;
        }

        @Override
        public ResourceLocation getTextureResource(LichMeteor animatable) {
            return TEXTURE;
        }

        @Override
        public ResourceLocation getAnimationResource(LichMeteor animatable) {
            return ANIMATION;
        }

        @Override
        public RenderType getRenderType(LichMeteor animatable, ResourceLocation texture) {
            // The render type is built from whichever texture GeckoLib passes in.
            return RenderType.m_110458_(texture);
        }

        @Override
        public void setCustomAnimations(LichMeteor animatable, long instanceId, AnimationState<LichMeteor> state) {
            // Unlike the renderer, this age is not capped at impact, so the spin keeps going.
            float age = animatable.age() + state.getPartialTick();
            // root1 follows the entity's yaw, converted from degrees to radians and negated.
            getBone("root1").ifPresent(bone -> bone.setRotY(-animatable.m_146908_() * 0.017453292F));
            getBone("root2").ifPresent(bone -> {
                // root2 tumbles 4 degrees per tick on X and 1.5 on Z; at age 45 the X rotation
                // reaches -180 degrees.
                bone.setRotX(-age * 4.0F * 0.017453292F);
                bone.setRotZ(age * 1.5F * 0.017453292F);
            });
        }
    }
}
