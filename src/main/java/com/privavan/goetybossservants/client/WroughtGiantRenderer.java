/*
 * Draws a scripted strike by a Wroughtnaut at a WroughtGiant: a falling light shaft while
 * striking, a glowing ground cut with side walls afterwards, and the giant itself rising from
 * below while WroughtnautStand reports it risen. The giant is one Wroughtnaut entity cached per
 * level, posed by setting its animation and tick by hand, then drawn through the dispatcher's
 * renderer for it with fog pushed away. A one-time bisection over the vertical attack finds the
 * frame at which the axe edge sinks to a fixed depth. The distance and bearing to that point then
 * let each frame scale and turn the giant so the edge lands on the sight. For the first ticks
 * after impact the edge's world position and scale are written to static volatile fields.
 */
package com.privavan.goetybossservants.client;

import com.bobmowzie.mowziesmobs.client.model.entity.ModelWroughtnaut;
import com.bobmowzie.mowziesmobs.client.render.MowzieRenderUtils;
import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;
import com.ilexiconn.llibrary.client.model.tools.AdvancedModelRenderer;
import com.ilexiconn.llibrary.server.animation.Animation;
import com.ilexiconn.llibrary.server.animation.IAnimatedEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.mowzie.WroughtGiant;
import com.privavan.goetybossservants.entity.mowzie.WroughtnautStand;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class WroughtGiantRenderer extends EntityRenderer<WroughtGiant> {

    /**
     * Packed colours that StandFx.fade scales for the cut, its walls and the shaft, together with
     * FLAME_DEEP, HOT and MARK below.
     */
    private static final int FLAME = 0xFFFFA030;

    private static final int FLAME_DEEP = 0xFFFF5A10;

    private static final int HOT = 0xFFFF3A1A;

    private static final int MARK = 0xFFFF3020;

    /**
     * Blocks the giant drops per unit of scale at risen 0, times 0.6 in giant, so an unrisen giant
     * of size 1 sits 2.16 blocks low.
     */
    private static final float HEIGHT = 3.6F;

    /**
     * Blade-local x of the axe edge: the end of the heat ramp in heat and the tip of the pointing
     * direction in burn.
     */
    private static final float EDGE = 1.4375F;

    private static final float NECK = 0.25F;

    /**
     * Cached Wroughtnaut entity that is posed and drawn as the giant; copy replaces it when the
     * level changes.
     */
    @Nullable
    private EntityWroughtnaut giant;

    /**
     * World position of the blade edge at the landing frame, written during the first three ticks
     * of AFTER; null until then.
     */
    @Nullable
    public static volatile Vec3 lastEdge;

    /**
     * Scale, landing frame and reach that went with lastEdge when it was written.
     */
    public static volatile float lastSize;

    public static volatile float lastLanded;

    public static volatile float lastReach;

    /**
     * Landing search result, found once by strike and reused for every later frame.
     */
    @Nullable
    private Strike strike;

    public WroughtGiantRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Draws, in order, the shaft during STRIKE, the cut during AFTER, the giant while risen is
     * positive, then the base renderer's pass, all relative to the sight's render origin.
     */
    @Override
    public void m_7392_(@NotNull WroughtGiant sight, float yaw, float partialTick, @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        byte phase = sight.phase();
        float t = sight.phaseTime(partialTick);
        if (phase == WroughtnautStand.STRIKE) shaft(pose, StandFx.glow(buffers), t);
        if (phase == WroughtnautStand.AFTER) cut(pose, StandFx.glow(buffers), sight.away(), t);
        float risen = WroughtnautStand.risen(phase, t);
        if (risen > 0) giant(sight, pose, buffers, phase, t, risen, partialTick);
        super.m_7392_(sight, yaw, partialTick, pose, buffers, light);
    }

    /**
     * Places the cached giant at its stand relative to the sight, scaled so the axe edge meets the
     * sight, and draws it with heat on the blades.
     */
    private void giant(WroughtGiant sight, PoseStack pose, MultiBufferSource buffers, byte phase, float t, float risen, float partialTick) {
        EntityWroughtnaut giant = copy(sight.m_9236_());
        // Returns silently when no Wroughtnaut could be created, and on the next lines when its
        // renderer or model is not the expected living Wroughtnaut kind.
        if (giant == null) return;
        EntityRenderer<? super EntityWroughtnaut> renderer = f_114476_.m_114382_(giant);
        if (!(renderer instanceof LivingEntityRenderer<?, ?> living) || !(living.m_7200_() instanceof ModelWroughtnaut<?> found)) return;
        ModelWroughtnaut<EntityWroughtnaut> model = (ModelWroughtnaut<EntityWroughtnaut>) found;
        // Must run before the giant is posed for drawing, because the first call re-poses the
        // shared entity and model during its search.
        Strike strike = strike(giant, model);
        // offset from where the giant stands to the interpolated sight
        double x = Mth.m_14139_(partialTick, sight.f_19790_, sight.m_20185_());
        double y = Mth.m_14139_(partialTick, sight.f_19791_, sight.m_20186_());
        double z = Mth.m_14139_(partialTick, sight.f_19792_, sight.m_20189_());
        Vec3 stands = sight.giantAt();
        double dx = x - stands.f_82479_;
        double dz = z - stands.f_82481_;
        // The bearing from the stand to the sight in degrees (atan2 times 180 over pi) is
        // subtracted from the landing angle found at facing 0, turning the giant so that landing
        // point swings onto the sight.
        float facing = strike.angle - (float) (Mth.m_14136_(dx, dz) * 57.2957763671875);
        // Scale makes the edge's reach match the horizontal distance: a sight 6 blocks from a
        // stand with reach 3 gives size 2.
        float size = (float) (Math.sqrt(dx * dx + dz * dz) / strike.reach);
        // Sinks the model by the scaled landing height so the edge meets the sight's height: size
        // 2 with landing y 1.8 gives feet -3.6.
        float feet = (float) (-size * strike.landing.f_82480_);
        // Every current and previous rotation field gets the same facing, so the renderer's
        // interpolation between them has nothing to blend.
        giant.m_146922_(facing);
        giant.f_19859_ = facing;
        giant.f_20883_ = facing;
        giant.f_20884_ = facing;
        giant.f_20885_ = facing;
        giant.f_20886_ = facing;
        float roar = WroughtnautStand.roar(phase, t);
        // A non-negative roar frame plays the death animation, otherwise the vertical attack runs
        // at the frame WroughtnautStand derives; the fractional part returned by pose becomes the
        // partial tick.
        float partial = roar >= 0 ? pose(giant, EntityWroughtnaut.DIE_ANIMATION, roar) : pose(giant, EntityWroughtnaut.VERTICAL_ATTACK_ANIMATION, WroughtnautStand.frame(phase, t, strike.frame));
        float fire = WroughtnautStand.fire(phase, t);
        pose.m_85836_();
        // Moves from the sight to the stand and lowers the body while rising: risen 0.5 at size 2
        // drops it 0.5 × 3.6 × 2 × 0.6 = 2.16 blocks.
        pose.m_85837_(-dx, feet - (1.0F - risen) * HEIGHT * size * 0.60F, -dz);
        pose.m_85841_(size, size, size);
        // draw the giant and its burning blades without world fog
        unfogged(buffers, () -> {
            // The fractional frame serves as partial tick so the animation blends between whole
            // ticks.
            renderer.m_7392_(giant, facing, partial, pose, buffers, 15728880);
            if (fire > 0) {
                // The blade redraw reuses the texture the giant's own renderer picks.
                ResourceLocation texture = ((LivingEntityRenderer<EntityWroughtnaut, ?>) renderer).m_5478_(giant);
                burn(model, texture, facing, pose, buffers, fire, WroughtnautStand.heat(phase, t), giant.f_19797_ + partial);
            }
        });
        pose.m_85849_();
        // Only the first three ticks of AFTER write the landing fields.
        if (phase == WroughtnautStand.AFTER && t < 3.0F) {
            // record where the blade edge lands in world space
            float landed = pose(giant, EntityWroughtnaut.VERTICAL_ATTACK_ANIMATION, strike.frame);
            // Re-poses the model at the landing frame after drawing, so the edge is read at impact
            // rather than at the drawn frame; entity and model are left in that pose.
            model.setupAnim(giant, 0.0F, 0.0F, giant.f_19797_ + landed, 0.0F, 0.0F);
            // A fresh stack starts at the world origin and is moved to the stand and sunken foot
            // height, so edge returns world coordinates rather than ones relative to the render
            // pose.
            PoseStack world = new PoseStack();
            world.m_85837_(stands.f_82479_, y + feet, stands.f_82481_);
            world.m_85841_(size, size, size);
            lastEdge = edge(model, facing, world);
            lastSize = size;
            lastLanded = strike.frame;
            lastReach = strike.reach;
        }
    }

    /**
     * Bisects the vertical attack for the frame at which the blade edge sinks to a fixed depth, and caches that frame
     * with the edge's landing point, reach and angle.
     */
    private Strike strike(EntityWroughtnaut giant, ModelWroughtnaut<EntityWroughtnaut> model) {
        if (strike == null) {
            // Edge height the blade must sink to, in the frame edge returns at facing 0 and scale
            // 1.
            float sunk = 1.8F;
            // The window spans frames 26 to 29.999 of the vertical attack and assumes the edge is
            // above the depth at the first end and not above it at the second.
            float high = 26F;
            float low = 29.999F;
            // Twenty-four halvings shrink the 3.999-frame window below a millionth of a frame.
            for (int i = 0; i < 24; i++) {
                float middle = (high + low) * 0.5F;
                // Edge still above the depth at the midpoint means the crossing lies later, so the
                // earlier bound moves up.
                if (landingAt(giant, model, middle).f_82480_ > sunk) high = middle;
                else low = middle;
            }
            // Takes the later bound, the side on which the edge is no longer above the depth.
            Vec3 landing = landingAt(giant, model, low);
            // Reach is the horizontal length of the landing point and angle its bearing in
            // degrees; its height stays in landing for the foot offset.
            strike = new Strike(low, landing, (float) Math.sqrt(landing.f_82479_ * landing.f_82479_ + landing.f_82481_ * landing.f_82481_), (float) (Mth.m_14136_(landing.f_82479_, landing.f_82481_) * 57.2957763671875));
        }
        return strike;
    }

    /**
     * Landing frame, edge point at facing 0 and scale 1, its horizontal distance and its bearing.
     */
    private record Strike(float frame, Vec3 landing, float reach, float angle) {}

    /**
     * Poses the giant at a fractional vertical-attack frame and returns the edge at facing 0 and
     * scale 1, with no world offset.
     */
    private Vec3 landingAt(EntityWroughtnaut giant, ModelWroughtnaut<EntityWroughtnaut> model, float frame) {
        float partial = pose(giant, EntityWroughtnaut.VERTICAL_ATTACK_ANIMATION, frame);
        model.setupAnim(giant, 0.0F, 0.0F, giant.f_19797_ + partial, 0.0F, 0.0F);
        return edge(model, 0.0F, new PoseStack());
    }

    /**
     * Draws with fog start pushed to Float.MAX_VALUE so distance fog does not tint the giant.
     */
    private static void unfogged(MultiBufferSource buffers, Runnable draw) {
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            // Flushes pending batched geometry first so it is drawn under the normal fog.
            source.m_109911_();
            float start = RenderSystem.getShaderFogStart();
            RenderSystem.setShaderFogStart(Float.MAX_VALUE);
            try {
                draw.run();
                // Flushes again inside the try so the giant's geometry is drawn while fog is still
                // off; the finally restores the saved fog start even if drawing throws.
                source.m_109911_();
            } finally {
                RenderSystem.setShaderFogStart(start);
            }
        } else {
            // Without a flushable buffer source the fog cannot be separated, so drawing runs with
            // fog unchanged.
            draw.run();
        }
    }

    /**
     * Sets an animation frame by hand and returns its fractional part as the partial tick: frame
     * 27.6 sets tick 27 and returns 0.6. A negative frame clears the animation and returns 0.
     */
    private float pose(EntityWroughtnaut giant, Animation animation, float frame) {
        if (frame < 0) {
            // The animation is set only when it differs, here and below.
            if (giant.getAnimation() != IAnimatedEntity.NO_ANIMATION) giant.setAnimation(IAnimatedEntity.NO_ANIMATION);
            return 0.0F;
        }
        if (giant.getAnimation() != animation) giant.setAnimation(animation);
        giant.setAnimationTick((int) frame);
        return frame - (int) frame;
    }

    /**
     * The lowest of the two blade edge midpoints of the axe, in the frame of {@code base}.
     */
    private static Vec3 edge(ModelWroughtnaut<?> model, float facing, PoseStack base) {
        base.m_85836_();
        // Repeats the living-entity renderer's root transform, the turn by 180 minus facing, the
        // flip of x and y and the 1.501 drop, so points land where the drawn model puts them.
        base.m_252781_(Axis.f_252436_.m_252977_(180 - facing));
        base.m_85841_(-1, -1, 1);
        base.m_252880_(0, -1.501F, 0);
        // Applies the transforms from the model root down to the axe handle, which both blades
        // hang from.
        MowzieRenderUtils.matrixStackFromModel(base, model.axeHandle);
        Vec3 lowest = null;
        AdvancedModelRenderer[][] blades = {
            {model.axeBladeRight, model.axeBladeRight2, model.axeBladeRight3},
            {model.axeBladeLeft, model.axeBladeLeft2, model.axeBladeLeft3}
        };
        // Blade-local x at which both edge points are sampled.
        final float pickpoint = 0.34375F;
        for (AdvancedModelRenderer[] blade : blades) {
            base.m_85836_();
            // The second and third parts are sampled on top of the first part's transform, each
            // inside its own push in point.
            blade[0].translateRotate(base);
            Vec3 top = point(base, blade[1], pickpoint, 0.0F);
            Vec3 bottom = point(base, blade[2], pickpoint, (1.0625F));
            base.m_85849_();
            Vec3 middle = top.m_82549_(bottom).m_82490_(0.5);
            // Lowest means smallest y in the frame of base; with two blades it is never null on
            // return.
            if (lowest == null || middle.f_82480_ < lowest.f_82480_) lowest = middle;
        }
        base.m_85849_();
        return lowest;
    }

    /**
     * A point on a model part, transformed into the frame of {@code base}.
     */
    private static Vec3 point(PoseStack base, AdvancedModelRenderer part, float x, float y) {
        // The push and pop leave base as the caller passed it.
        base.m_85836_();
        part.translateRotate(base);
        Vector3f at = base.m_85850_().m_252922_().transformPosition(x, y, 0.0F, new Vector3f());
        base.m_85849_();
        return new Vec3(at.x, at.y, at.z);
    }

    /**
     * Redraws the axe blades with a heat glow, stronger the further each blade points downward.
     */
    private void burn(ModelWroughtnaut<?> model, ResourceLocation texture, float facing, PoseStack pose, MultiBufferSource buffers, float fire, float spread, float time) {
        // The product of two sines stays within -1 to 1, so flicker wanders between 0.8 and 1.0.
        float flicker = 0.9F + 0.1F * Mth.m_14031_(time * 0.9F) * Mth.m_14031_(time * 0.37F);
        pose.m_85836_();
        // Same root transform and handle walk as edge, so the redraw lines up with the model just
        // drawn.
        pose.m_252781_(Axis.f_252436_.m_252977_(180 - facing));
        pose.m_85841_(-1, -1, 1);
        pose.m_252880_(0, -1.501F, 0);
        MowzieRenderUtils.matrixStackFromModel(pose, model.axeHandle);
        AdvancedModelRenderer[] blades = {model.axeBladeRight, model.axeBladeLeft};
        for (AdvancedModelRenderer blade : blades) {
            pose.m_85836_();
            blade.translateRotate(pose);
            // Copies the blade's mounting matrix before the pop discards it.
            Matrix4f mounting = new Matrix4f(pose.m_85850_().m_252922_());
            pose.m_85849_();
            // direction the blade points out from its mounting
            Vector3f origin = mounting.transformPosition(new Vector3f());
            // Unit direction from the mounting origin toward the blade-local point (EDGE, 0.5, 0),
            // in the pose frame.
            Vector3f out = mounting.transformPosition(new Vector3f(EDGE, 0.5F, 0.0F)).sub(origin).normalize();
            // Maps downward pointing to 0..1: out.y of 0.2 or more gives 0, out.y of -0.7 or less
            // gives 1.
            float v = Mth.m_14036_((-out.y + 0.20F) / 0.90F, 0.0F, 1.0F);
            // Smoothstep of v, lifted so an upward blade still glows at 5%: v 0.5 gives smoothstep
            // 0.5 and factor 0.525.
            float strength = fire * flicker * Mth.m_14179_(v * v * (3 - 2 * v), 0.05F, 1.0F);
            // The inverse mounting maps the blade's emitted positions back to its own frame, so
            // HeatBuffer can read distance along the blade.
            Matrix4f toBlade = new Matrix4f(mounting).invert();
            // Each blade is drawn twice with the same inverse, first the tint pass and then the
            // light pass, each in its own render type.
            blade.render(pose, new HeatBuffer(buffers.m_6299_(RenderType.m_234338_(texture)), toBlade, strength, spread, false), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            blade.render(pose, new HeatBuffer(buffers.m_6299_(RenderType.m_110488_(texture)), toBlade, strength, spread, true), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        pose.m_85849_();
    }

    /**
     * Smootherstep heat along the blade up to its edge, starting closer to the root as {@code spread} grows.
     */
    static float heat(float out, float spread) {
        // Heat starts at blade-local x 1.1875 for spread 0 and moves to 0.25 for spread 1; spread
        // is clamped first.
        float reach = Mth.m_14179_(Mth.m_14036_(spread, 0.0F, 1.0F), 1.1875F, 0.25F);
        // Normalises x between that start and EDGE: spread 0 and x 1.3125 give f 0.5, and the
        // polynomial then gives heat 0.5.
        float f = Mth.m_14036_((out - reach) / (EDGE - reach), 0.0F, 1.0F);
        return f * f * f * (f * (f * 6.0F - 15.0F) + 10.0F);
    }

    /**
     * A falling pillar of light.
     */
    private void shaft(PoseStack pose, VertexConsumer glow, float t) {
        // WroughtnautStand.fall scales the shaft's brightness.
        float f = WroughtnautStand.fall(t);
        StandFx.tube(pose, glow, 0, 90, 2, 3, 24, StandFx.fade(MARK, 0.30F * f), StandFx.fade(MARK, 0), 0);
    }

    /**
     * A glowing cut ten blocks each way along {@code along}, with a wall of light on both sides, fading over 60 ticks.
     */
    private void cut(PoseStack pose, VertexConsumer glow, Vec3 along, float t) {
        // Progress through AFTER, clamped to 0..1; glowing below is its complement.
        float f = Mth.m_14036_(t / WroughtnautStand.AFTER_TICKS, 0.0F, 1.0F);
        float length = 10.0F;
        // The cut is centred on the sight, its ends at along scaled by length on either side.
        float x0 = (float) along.f_82479_ * length;
        float z0 = (float) along.f_82481_ * length;
        float glowing = 1.0F - f;
        // Three strips, widest and dimmest first, each a hundredth of a block higher so the
        // narrower, brighter strip lies over the wider one.
        StandFx.line(pose, glow, 0.08F, -x0, -z0, x0, z0, 4.0F, StandFx.fade(FLAME_DEEP, 0.35F * glowing));
        StandFx.line(pose, glow, 0.09F, -x0, -z0, x0, z0, 1.6F, StandFx.fade(HOT, 0.80F * glowing));
        StandFx.line(pose, glow, 0.10F, -x0, -z0, x0, z0, 0.5F, StandFx.fade(FLAME, 0.90F * glowing));
        // a shrinking wall standing on each side of the cut
        float wall = 4.0F * (1.0F - f * f);
        if (wall > 0.05F) {
            // Perpendicular to along in the ground plane, 0.6 long for a unit along: along (1, 0,
            // 0) gives (0, 0.6).
            float nx = -(float) along.f_82481_ * 0.6F;
            float nz = (float) along.f_82479_ * 0.6F;
            Matrix4f matrix = pose.m_85850_().m_252922_();
            int base = StandFx.fade(FLAME, 0.70F * glowing);
            int top = StandFx.fade(FLAME_DEEP, 0.0F);
            // One vertical quad per side, base colour at the ground fading to zero at the top.
            for (float side : new float[]{-1.0F, 1.0F}) {
                StandFx.quad(glow, matrix, -x0 + nx * side, 0, -z0 + nz * side, base, -x0 + nx * side, wall, -z0 + nz * side, top, x0 + nx * side, wall, z0 + nz * side, top, x0 + nx * side, 0, z0 + nz * side, base);
            }
        }
    }

    @Nullable
    private EntityWroughtnaut copy(Level level) {
        // Creates a new Wroughtnaut when none is cached or the cached one belongs to another
        // level; creation can return null, which giant skips.
        if (giant == null || giant.m_9236_() != level) {
            giant = EntityHandler.WROUGHTNAUT.get().m_20615_(level);
            if (giant != null) {
                // Activated and placed at the origin; drawing positions it through the pose, not
                // through its coordinates.
                giant.setActive(true);
                giant.m_6034_(0, 0, 0);
            }
        }
        return giant;
    }

    @Override
    public boolean m_5523_(@NotNull WroughtGiant sight, @NotNull Frustum frustum, double x, double y, double z) {
        return true;
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull WroughtGiant sight) {
        return TextureAtlas.f_118259_;
    }

    /**
     * Recolors blade vertices by their heat along the blade: the light pass adds a glow, the other pass tints the
     * blade and fades it in with the heat.
     */
    private static final class HeatBuffer implements VertexConsumer {

        private final VertexConsumer buffer;

        /**
         * Inverse of the blade's mounting matrix, mapping incoming positions to blade-local ones.
         */
        private final Matrix4f toBlade;

        /**
         * Overall glow from burn: fire times flicker times the downward factor.
         */
        private final float strength;

        private final float spread;

        /**
         * True for the light pass, false for the tint pass.
         */
        private final boolean light;

        /**
         * Reused output vector so each vertex avoids an allocation.
         */
        private final Vector3f scratch = new Vector3f();

        HeatBuffer(VertexConsumer buffer, Matrix4f toBlade, float strength, float spread, boolean light) {
            this.buffer = buffer;
            this.toBlade = toBlade;
            this.strength = strength;
            this.spread = spread;
            this.light = light;
        }

        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int packedLight, float normalX, float normalY, float normalZ) {
            toBlade.transformPosition(x, y, z, scratch);
            float h = heat(scratch.x, spread) * strength;
            float h2 = h * h;
            float h4 = h2 * h2;
            // Light pass: red grows with h, green with h^4 and blue with h^5, so h 0.5 gives
            // 0.425, 0.034 and 0.0045. Tint pass: alpha is 1.8h clamped, so heat 0 is invisible
            // and heat above about 0.56 opaque; the source vertex colour is replaced.
            if (light) buffer.m_5954_(x, y, z, h * 0.85F, h4 * 0.55F, h4 * h * 0.12F, 1.0F, u, v, overlay, packedLight, normalX, normalY, normalZ);
            else buffer.m_5954_(x, y, z, 1.0F, 0.06F + 0.8F * h4, 0.02F + 0.40F * h4 * h, Mth.m_14036_(h * 1.8F, 0.0F, 1.0F), u, v, overlay, packedLight, normalX, normalY, normalZ);
        }

        @NotNull
        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return buffer.m_5483_(x, y, z);
        }

        @NotNull
        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return buffer.m_6122_(red, green, blue, alpha);
        }

        @NotNull
        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return buffer.m_7421_(u, v);
        }

        @NotNull
        @Override
        public VertexConsumer m_7122_(int u, int v) {
            return buffer.m_7122_(u, v);
        }

        @NotNull
        @Override
        public VertexConsumer m_7120_(int u, int v) {
            return buffer.m_7120_(u, v);
        }

        @NotNull
        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            return buffer.m_5601_(x, y, z);
        }

        @Override
        public void m_5752_() {
            buffer.m_5752_();
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            buffer.m_7404_(red, green, blue, alpha);
        }

        @Override
        public void m_141991_() {
            buffer.m_141991_();
        }
    }
}
