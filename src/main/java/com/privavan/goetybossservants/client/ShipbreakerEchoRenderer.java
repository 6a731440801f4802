package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.privavan.goetybossservants.entity.ShipbreakerEcho;

import dev.obscuria.aquamirae.client.model.ModelShipbreakerHead;
import dev.obscuria.aquamirae.common.SplineBody;
import dev.obscuria.aquamirae.common.event.ShipbreakerBody;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renders the Aquamirae Shipbreaker echo: a glowing marker ring on the ground
 * while it is being called in, then a translucent ghost of the dragon built
 * from the real mob's textures, head model and spline body.
 */
public class ShipbreakerEchoRenderer extends EntityRenderer<ShipbreakerEcho> {

    private static final String AQUAMIRAE = "aquamirae";

    // The real Aquamirae mob's textures.
    private static final ResourceLocation BODY = new ResourceLocation(AQUAMIRAE, "textures/entity/shipbreaker.png");
    private static final ResourceLocation BODY_SPOTS = new ResourceLocation(AQUAMIRAE, "textures/entity/shipbreaker_overlay.png");
    private static final ResourceLocation CREST = new ResourceLocation(AQUAMIRAE, "textures/entity/shipbreaker_crest.png");
    private static final ResourceLocation HEAD = new ResourceLocation(AQUAMIRAE, "textures/entity/shipbreaker_head.png");
    private static final ResourceLocation HEAD_EYES = new ResourceLocation(AQUAMIRAE, "textures/entity/shipbreaker_head_overlay.png");

    // Whole-echo opacity: see-through, and dropping lower still as you come in close.
    private static final float ALPHA = 0.55f;
    // Cool blue tint for the emissive overlays.
    private static final float GLOW_RED = 0.55f;
    private static final float GLOW_GREEN = 0.85f;
    private static final float GLOW_BLUE = 1.00f;

    // Ring the head model sits on, and the head model's scale.
    private static final int HEAD_RING = 5;
    private static final float HEAD_SCALE = 15.0f;
    // First ring of the drawn tube and fins.
    private static final int TUBE_START = 11;

    /** Rings per repeat of the body and crest textures along the spine. */
    private static final float TEXTURE_LENGTH = 11.0F;
    /** How tall the fins stand at full height. */
    private static final float FIN_HEIGHT = 7.5F;

    /** Segments around the marker circle. */
    private static final int SEGMENTS = 48;
    /** Height of the marker above the echo's origin, so it doesn't z-fight the ground. */
    private static final float LIFT = 0.04f;

    /** Ghost texture variants keyed by the original texture, built once per source. */
    private static final Map<ResourceLocation, ResourceLocation> GHOSTS = new HashMap<>();

    // Head part handles, for orienting it onto the spine ring and opening the jaws.
    private final ModelPart head;
    private final ModelPart[] jaws;

    public ShipbreakerEchoRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow under the echo.
        this.f_114477_ = 0.0f;
        // The model is baked once per renderer. A layer without bone or jaw1 to jaw4 makes the
        // child lookups fail here.
        var root = ModelShipbreakerHead.createBodyLayer().m_171564_();
        this.head = root;
        var bone = root.m_171324_("bone");
        this.jaws = new ModelPart[]{
                bone.m_171324_("jaw1"), bone.m_171324_("jaw2"),
                bone.m_171324_("jaw3"), bone.m_171324_("jaw4")
        };
    }

    @Override
    public void m_7392_(@NotNull ShipbreakerEcho echo, float yaw, float partialTick,
                        @NotNull PoseStack pose, @NotNull MultiBufferSource buffer, int packedLight) {
        float age = echo.age() + partialTick;

        if (age < 58.0f) {
            renderMarker(echo, age, pose, buffer);
        }

        ShipbreakerBody body = echo.body();
        // The body appears from tick 50, overlapping the marker's fade between ticks 50 and 58.
        if (body == null || age < ShipbreakerEcho.RISE_AT) return;
        List<SplineBody.BakedRing> rings = body.getBakedRings(partialTick);
        // Thirteen rings give at least one tube segment, rings 11 to 12, and make HEAD_RING a
        // valid index.
        if (rings.size() < TUBE_START + 2) return;

        // fade peaks at 0.55 and drops to 0.22 up close; the head's 1.3 boost turns those into
        // 0.715 and 0.286. The glow overlays keep alpha at 1, so the fade reaches them through
        // their scaled tint.
        float fade = ALPHA * nearFade(echo, rings, partialTick);
        var finalPose = pose.m_85850_();

        // Clip every face to the plane through the echo's origin so nothing shows below it.
        VertexConsumer solid = new Clipped(
                buffer.m_6299_(GhostType.FRONT.apply(ghost(BODY))), finalPose);
        tube(solid, finalPose, rings, 1f, 1f, 1f, fade);

        // The body's bright spots glow, tinted cool.
        tube(new Clipped(buffer.m_6299_(RenderType.m_110488_(BODY_SPOTS)), finalPose),
                finalPose, rings, GLOW_RED * fade, GLOW_GREEN * fade, GLOW_BLUE * fade, 1f);

        // Dorsal and ventral fins from the crest texture.
        VertexConsumer crest = new Clipped(
                buffer.m_6299_(RenderType.m_234338_(ghost(CREST))), finalPose);
        fins(crest, finalPose, rings, true, fade);
        fins(crest, finalPose, rings, false, fade);

        // The head, riding its spine ring.
        SplineBody.BakedRing headRing = rings.get(HEAD_RING);
        // toHead moves and rotates the pose; the pop below restores it for the caller.
        pose.m_85836_();
        toHead(pose, headRing);
        // The clip plane comes from finalPose, captured before the push. The head is therefore cut
        // at the echo's origin, not at its own ring.
        this.head.m_104306_(pose,
                new Clipped(buffer.m_6299_(GhostType.FRONT.apply(ghost(HEAD))), finalPose),
                15728880, OverlayTexture.f_118083_,
                1f, 1f, 1f, Math.min(1f, fade * 1.3f));
        // Eyes are emissive.
        this.head.m_104306_(pose,
                new Clipped(buffer.m_6299_(RenderType.m_110488_(HEAD_EYES)), finalPose),
                15728880, OverlayTexture.f_118083_,
                GLOW_RED * fade, GLOW_GREEN * fade, GLOW_BLUE * fade, 1f);
        pose.m_85849_();
    }

    // ---------------------------------------------------------------
    //  The head, riding its spine ring
    // ---------------------------------------------------------------

    /**
     * Seats the head model on {@code ring}'s basis and opens the jaws according
     * to how far the ring's up axis points upward.
     */
    private void toHead(PoseStack pose, SplineBody.BakedRing ring) {
        Vector3f at = ring.getPosition();
        Matrix4f m = ring.getOrientation();
        pose.m_252880_(at.x, at.y, at.z);
        // The ring's basis with its first row flipped.
        var basis = new Matrix3f(
                -m.m00(), -m.m01(), -m.m02(),
                 m.m10(),  m.m11(),  m.m12(),
                 m.m20(),  m.m21(),  m.m22());
        pose.m_252781_(basis.getNormalizedRotation(new Quaternionf()));
        // This offset comes before the scale, so it is in unscaled units along the rotated frame.
        pose.m_252880_(0f, -20.76923f, 0f);
        pose.m_85841_(HEAD_SCALE, HEAD_SCALE, HEAD_SCALE);
        // Jaw angle runs from 80 degrees to 30 degrees, in radians.
        float gape = Mth.m_14179_((m.m21() + 1.0f) * 0.5f, 80.0f, 30.0f) * 0.017453292f;
        // One head model serves every echo, so the jaw angles are written on each call, before the
        // model is drawn. Opposite jaw pairs get opposite signs.
        jaws[0].f_104203_ = gape;
        jaws[1].f_104204_ = gape;
        jaws[2].f_104203_ = -gape;
        jaws[3].f_104204_ = -gape;
    }

    // ---------------------------------------------------------------
    //  Fading in close
    // ---------------------------------------------------------------

    /**
     * Opacity factor from the camera's distance to the nearest spine ring:
     * 0.4 up close, rising to 1 once that ring is 37 blocks away. Sampled every
     * third ring to keep the per-frame cost down.
     */
    private float nearFade(ShipbreakerEcho echo, List<SplineBody.BakedRing> rings, float partialTick) {
        Vec3 eye = this.f_114476_.f_114358_.m_90583_();
        Vec3 pos = echo.m_20318_(partialTick);
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < rings.size(); i += 3) {
            Vector3f p = rings.get(i).getPosition();
            // Ring positions are relative to the echo, so they are offset by its interpolated
            // position. Distances stay squared until the single square root below. Stepping by
            // three can skip the last ring.
            nearest = Math.min(nearest, eye.m_82531_(pos.f_82479_ + p.x, pos.f_82480_ + p.y, pos.f_82481_ + p.z));
        }
        float dist = (float) Math.sqrt(nearest);
        // (dist - 12) / 25 stays below 0.4 until 22 blocks, so the factor holds at 0.4 that far
        // out. 24.5 blocks gives 0.5 and 37 gives 1.
        return Mth.m_14036_((dist - 12f) / 25f, 0.4f, 1.0f);
    }

    // ---------------------------------------------------------------
    //  The body
    // ---------------------------------------------------------------

    /**
     * Cross-section radius multiplier at a tweened {@code t} along the spine:
     * full width up to 0.55, then a smoothstep taper down to 0.2 at the tail.
     */
    private static float width(float t) {
        // Full width up to t = 0.55. For example, t = 0.775 gives u = 0.5 and width 0.6, and t = 1
        // gives 0.2.
        float u = Mth.m_14036_((t - 0.55f) / 0.45f, 0f, 1f);
        return 1f - 0.8f * u * u * (3f - 2f * u);
    }

    private static void tube(VertexConsumer buffer, PoseStack.Pose pose, List<SplineBody.BakedRing> rings,
                             float r, float g, float b, float a) {
        Matrix4f mat = pose.m_252922_();
        Matrix3f nor = pose.m_252943_();
        Vector3f norm = new Vector3f();

        // Each pair of consecutive rings from TUBE_START forms one band of quads. The modulo on vn
        // joins the last point back to the first, closing the tube. Both rings are indexed with
        // ra's point count.
        for (int i = TUBE_START; i < rings.size() - 1; i++) {
            SplineBody.BakedRing a0 = rings.get(i);
            SplineBody.BakedRing b0 = rings.get(i + 1);
            float wa = width(a0.getTween());
            float wb = width(b0.getTween());
            // Texture u runs along the spine by ring index: ring 11 starts at 1.0 and ring 22 at
            // 2.0. Texture v runs around the ring from 0 to 1.
            float vrow = i / TEXTURE_LENGTH;
            float vend = (i + 1) / TEXTURE_LENGTH;
            List<Vector3f> ra = a0.getRing();
            List<Vector3f> rb = b0.getRing();
            int ringCount = ra.size();
            for (int v = 0; v < ringCount; v++) {
                int vn = (v + 1) % ringCount;
                float vc0 = v / (float) ringCount;
                float vc1 = (v + 1) / (float) ringCount;
                // Each face's normal is the radial through its middle, in the ring's orientation.
                double phi = -Math.PI / 2.0 + (v + 0.5) * (float) (2.0 * Math.PI) / ringCount;
                a0.getOrientation().transformDirection((float) Math.cos(phi), (float) Math.sin(phi), 0f, norm);
                vertex(buffer, mat, nor, a0.getPosition(), ra.get(v), wa, vrow, vc0, norm, r, g, b, a);
                vertex(buffer, mat, nor, b0.getPosition(), rb.get(v), wb, vend, vc0, norm, r, g, b, a);
                vertex(buffer, mat, nor, b0.getPosition(), rb.get(vn), wb, vend, vc1, norm, r, g, b, a);
                vertex(buffer, mat, nor, a0.getPosition(), ra.get(vn), wa, vrow, vc1, norm, r, g, b, a);
            }
        }
    }

    /**
     * One fin strip along the spine, rising from the top or bottom edge of each
     * ring along the ring's up axis.
     */
    private static void fins(VertexConsumer buffer, PoseStack.Pose pose, List<SplineBody.BakedRing> rings,
                             boolean dorsal, float a) {
        Matrix4f mat = pose.m_252922_();
        Matrix3f nor = pose.m_252943_();
        Vector3f side = new Vector3f();
        int last = rings.size() - 1;

        for (int i = TUBE_START; i < last; i++) {
            SplineBody.BakedRing a0 = rings.get(i);
            SplineBody.BakedRing b0 = rings.get(i + 1);
            float ha = finHeight(i, a0.getTween());
            float hb = finHeight(i + 1, b0.getTween());
            // A segment that is zero at both ends would be a flat quad. The first tube ring always
            // has height 0, so its segment draws only if the next ring already has height.
            if (ha <= 0f && hb <= 0f) continue; // nothing to stand here
            Vector3f edgeA = edge(a0, dorsal);
            Vector3f edgeB = edge(b0, dorsal);
            // Dorsal fins rise along the ring's up axis, and ventral fins drop along it.
            Vector3f tipA = tip(a0, edgeA, dorsal ? ha : -ha);
            Vector3f tipB = tip(b0, edgeB, dorsal ? hb : -hb);
            // Light the fin from the ring's side axis.
            a0.getOrientation().transformDirection(1f, 0f, 0f, side);
            float ua = i / TEXTURE_LENGTH;
            float ub = (i + 1) / TEXTURE_LENGTH;
            // u matches the tube's along-spine coordinate; v is 0 at the body edge and 1 at the
            // tip.
            point(buffer, mat, nor, edgeA, ua, 0f, side, a);
            point(buffer, mat, nor, edgeB, ub, 0f, side, a);
            point(buffer, mat, nor, tipB, ub, 1f, side, a);
            point(buffer, mat, nor, tipA, ua, 1f, side, a);
        }
    }

    /**
     * Fin height at a ring: grows over the first ten tube rings, fades out past
     * the body's midpoint and follows the body's taper.
     */
    private static float finHeight(int ring, float builtT) {
        // make is 0 on TUBE_START itself and 1 from ring 21, and u reaches 1 at tween 0.95. For
        // example, ring 16 at tween 0.6 stands 7.5 × 0.5 × 0.78 × 0.97 ≈ 2.84.
        float make = Mth.m_14036_((ring - TUBE_START) / 10f, 0f, 1f);
        float u = Mth.m_14036_((builtT - 0.5f) / 0.45f, 0f, 1f);
        return FIN_HEIGHT * make * (1f - u) * width(builtT);
    }

    /** The fin's body edge: the ring's middle point for the top fin, its first point for the bottom one. */
    private static Vector3f edge(SplineBody.BakedRing ring, boolean top) {
        List<Vector3f> points = ring.getRing();
        // The ring point is scaled by the same width as the tube, so the fin root sits on the
        // tube's surface.
        return new Vector3f(points.get(top ? points.size() / 2 : 0)).mul(width(ring.getTween())).add(ring.getPosition());
    }

    /** The fin's tip: its body edge lifted along the ring's up axis. */
    private static Vector3f tip(SplineBody.BakedRing ring, Vector3f edge, float height) {
        Vector3f axis = ring.getOrientation().transformDirection(0f, 1f, 0f, new Vector3f());
        return axis.mul(height).add(edge);
    }

    private static void vertex(VertexConsumer buffer, Matrix4f mat, Matrix3f nor, Vector3f at, Vector3f ring,
                               float width, float u, float v, Vector3f normal, float r, float g, float b, float a) {
        buffer.m_252986_(mat, at.x + ring.x * width, at.y + ring.y * width, at.z + ring.z * width)
                .m_85950_(r, g, b, a)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(nor, normal.x, normal.y, normal.z)
                .m_5752_();
    }

    private static void point(VertexConsumer buffer, Matrix4f mat, Matrix3f nor, Vector3f at, float u, float v,
                              Vector3f normal, float a) {
        buffer.m_252986_(mat, at.x, at.y, at.z)
                .m_85950_(1f, 1f, 1f, a)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(nor, normal.x, normal.y, normal.z)
                .m_5752_();
    }

    // ---------------------------------------------------------------
    //  The summoning marker
    // ---------------------------------------------------------------

    /**
     * A glowing disc with a bright rim and inward ripples. It grows over the
     * first 10 ticks, brightens and speeds up once locked at tick 40, and fades
     * out between ticks 50 and 58.
     */
    private void renderMarker(ShipbreakerEcho echo, float age, PoseStack pose, MultiBufferSource buffer) {
        // The radius reaches 8 at tick 10. fade falls from 1 at tick 50 to 0 at 58, which is where
        // the marker stops being drawn.
        float radius = 8.0f * Mth.m_14036_(age / 10.0f, 0f, 1f);
        float fade = 1f - Mth.m_14036_((age - ShipbreakerEcho.RISE_AT) / 8.0f, 0f, 1f);
        boolean locked = age >= ShipbreakerEcho.LOCK_AT;
        float r = locked ? 0.75f : 0.45f;
        float g = locked ? 0.95f : 0.75f;
        float b = 1.0f;
        Matrix4f mat = pose.m_85850_().m_252922_();
        VertexConsumer glow = buffer.m_6299_(RenderType.m_110502_());
        for (int i = 0; i < SEGMENTS; i++) {
            float a0 = i * 6.2831855f / SEGMENTS;
            float a1 = (i + 1) * 6.2831855f / SEGMENTS;
            float c0 = Mth.m_14089_(a0);
            float s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1);
            float s1 = Mth.m_14031_(a1);
            // Faint fill, brighter towards the rim.
            band(glow, mat, c0, s0, c1, s1, 0f, radius, 0.05f * fade, (locked ? 0.3f : 0.2f) * fade, r, g, b);
            // Bright rim.
            band(glow, mat, c0, s0, c1, s1, radius - 0.18f, radius, 0.8f * fade, 0.8f * fade, r, g, b);
            // Three ripples running inward, brightening as they close.
            for (int ripple = 0; ripple < 3; ripple++) {
                // Each phase wraps from 0 to 1, moving the ripple from the rim inward while its
                // alpha grows, and the three ripples are a third apart. At age 20 before lock,
                // phases 0.8, 0.13 and 0.47 put them at 1.6, 6.9 and 4.3 on a radius of 8.
                float phase = (age * (locked ? 0.09f : 0.04f) + ripple / 3.0f) % 1.0f;
                float at = radius * (1f - phase);
                // Ripples within 0.3 of the centre are skipped.
                if (at > 0.3f) {
                    band(glow, mat, c0, s0, c1, s1, at - 0.12f, at, 0.5f * phase * fade, 0.5f * phase * fade,
                            r, g, b);
                }
            }
        }
    }

    /** One annulus segment of the marker, drawn with both windings so it shows from above and below. */
    private static void band(VertexConsumer buffer, Matrix4f mat, float c0, float s0, float c1, float s1,
                             float inner, float outer, float innerAlpha, float outerAlpha,
                             float r, float g, float b) {
        inner = Math.max(0f, inner);
        float[][] corners = {{c0 * inner, s0 * inner, innerAlpha}, {c0 * outer, s0 * outer, outerAlpha},
                {c1 * outer, s1 * outer, outerAlpha}, {c1 * inner, s1 * inner, innerAlpha}};
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 4; i++) {
                // The second pass reverses the corner order, flipping the winding so the other
                // side faces out.
                float[] c = corners[side == 0 ? i : 3 - i];
                // The disc lies in the XZ plane at height LIFT, and only position and colour are
                // written.
                buffer.m_252986_(mat, c[0], LIFT, c[1]).m_85950_(r, g, b, c[2]).m_5752_();
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull ShipbreakerEcho echo) {
        return ghost(BODY);
    }

    // ---------------------------------------------------------------
    //  Ghost textures
    // ---------------------------------------------------------------

    private static final class GhostType extends RenderType {
        /** Translucent, unlit-independent, no-cull, no depth write. */
        private static final Function<ResourceLocation, RenderType> FRONT = Util.m_143827_(texture -> m_173215_(
                "goetybossservants_ghost_front",
                DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(GhostType.f_234323_)
                        .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                        .m_110685_(GhostType.f_110139_)
                        .m_110661_(GhostType.f_110158_)
                        .m_110687_(GhostType.f_110115_)
                        .m_110677_(GhostType.f_110154_)
                        .m_110691_(false)));

        /**
         * This constructor is never called; extending RenderType gives this class access to its
         * protected render state shards.
         */
        private GhostType(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling,
                          boolean sort, Runnable setup, Runnable clear) {
            super(name, format, mode, size, crumbling, sort, setup, clear);
        }
    }

    /** Registers (once) and returns a recoloured ghost copy of {@code source}. */
    private static ResourceLocation ghost(ResourceLocation source) {
        // Each source gets one ghost texture, registered with the texture manager on first
        // request. For example, aquamirae:textures/entity/shipbreaker.png becomes
        // goetybossservants:ghost/aquamirae/textures/entity/shipbreaker.png.
        return GHOSTS.computeIfAbsent(source, key -> {
            ResourceLocation id = new ResourceLocation("goetybossservants",
                    "ghost/" + key.m_135827_() + "/" + key.m_135815_());
            Minecraft.m_91087_().m_91097_().m_118495_(id, new GhostTexture(key));
            return id;
        });
    }

    private static final class GhostTexture extends SimpleTexture {
        GhostTexture(ResourceLocation source) {
            super(source);
        }

        @Override
        @NotNull
        protected SimpleTexture.TextureImage m_6335_(@NotNull ResourceManager manager) {
            SimpleTexture.TextureImage original = super.m_6335_(manager);
            NativeImage image = null;
            try {
                // A failed load of the source surfaces here as an IOException and falls through to
                // the fallback below.
                image = original.m_118158_();
                haunt(image);
                return new SimpleTexture.TextureImage(original.m_118154_(), image);
            } catch (IOException | RuntimeException e) {
                if (image != null) {
                    // The recoloured image is not handed on after a failure, so it is closed here.
                    image.close();
                }
                // Fall back to a single transparent pixel.
                return new SimpleTexture.TextureImage(null, new NativeImage(1, 1, true));
            }
        }

        /**
         * Recolours every visible pixel onto a pale blue ramp by its luminance,
         * normalised between the 5th and 97th percentile, and fades the darker
         * tones.
         */
        private static void haunt(NativeImage image) {
            int width = image.m_84982_();
            int height = image.m_85084_();
            float[] lights = new float[width * height];
            int count = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = image.m_84985_(x, y);
                    // Fully transparent pixels are left out of the statistics and never
                    // recoloured.
                    if (pixel >>> 24 != 0) {
                        lights[count++] = light(pixel);
                    }
                }
            }
            if (count == 0) {
                return;
            }
            float[] sorted = Arrays.copyOf(lights, count);
            Arrays.sort(sorted);
            // With 100 visible pixels, dark is sorted[5] and bright is sorted[97]. The min keeps
            // the index in range for any count, and a single pixel makes both equal.
            float dark = sorted[(int) (count * 0.05f)];
            float bright = sorted[Math.min(count - 1, (int) (count * 0.97f))];
            // When dark and bright coincide, the floor avoids dividing by zero; each pixel's t is
            // then 0 or clamps to 1.
            float range = Math.max(0.001f, bright - dark);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = image.m_84985_(x, y);
                    int alpha = pixel >>> 24;
                    if (alpha != 0) {
                        // The 0.7 power lifts mid tones, turning 0.5 into about 0.62.
                        float t = (float) Math.pow(Mth.m_14036_((light(pixel) - dark) / range, 0f, 1f), 0.7);
                        // t = 0 gives RGB (107, 168, 229), and t = 1 gives (219, 244, 255). Alpha
                        // keeps 42% of the original at t = 0 and all of it at t = 1.
                        int r = (int) (255.0f * Mth.m_14179_(t, 0.42f, 0.86f));
                        int g = (int) (255.0f * Mth.m_14179_(t, 0.66f, 0.96f));
                        int b = (int) (255.0f * Mth.m_14179_(t, 0.9f, 1.0f));
                        int a = (int) (alpha * Mth.m_14179_(t, 0.42f, 1.0f));
                        // NativeImage pixels are ABGR.
                        image.m_84988_(x, y, a << 24 | b << 16 | g << 8 | r);
                    }
                }
            }
        }

        /** Luminance of an ABGR pixel, 0 to 1. */
        private static float light(int pixel) {
            // Red is the low byte in ABGR, so it takes the 0.299 weight.
            return (0.299f * (pixel & 0xff) + 0.587f * (pixel >> 8 & 0xff) + 0.114f * (pixel >> 16 & 0xff)) / 255.0f;
        }
    }

    // ---------------------------------------------------------------
    //  Clipping to the plane
    // ---------------------------------------------------------------

    /**
     * Buffers each quad, cuts away the part below the horizontal plane through
     * the pose origin, and forwards what remains as quads. Normals are bent
     * towards up before normalising, so the faces light brighter.
     */
    private static final class Clipped implements VertexConsumer {
        // Floats per buffered vertex: position, colour, uv, overlay, light, normal.
        private static final int SIZE = 16;
        private static final float GLOW = 1.1f;
        private final VertexConsumer out;
        private final Vector3f ground;
        private final Vector3f up;
        private final float[][] quad = new float[4][SIZE];
        private final float[][] kept = new float[8][SIZE];
        private int count;

        Clipped(VertexConsumer out, PoseStack.Pose pose) {
            this.out = out;
            // The plane is fixed at construction. It passes through the pose's origin, with the
            // pose's transformed Y axis as its normal. This is the same space as the
            // already-transformed positions and normals that the setters receive.
            this.ground = pose.m_252922_().transformPosition(0f, 0f, 0f, new Vector3f());
            this.up = pose.m_252943_().transform(0f, 1f, 0f, new Vector3f()).normalize();
        }

        @Override
        @NotNull
        public VertexConsumer m_5483_(double x, double y, double z) {
            // Each setter writes into quad[count], and count moves on only in m_5752_. All
            // attributes of a vertex must therefore be set before that vertex ends.
            float[] v = quad[count];
            v[0] = (float) x;
            v[1] = (float) y;
            v[2] = (float) z;
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            float[] v = quad[count];
            v[3] = r;
            v[4] = g;
            v[5] = b;
            v[6] = a;
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_7421_(float u, float v) {
            quad[count][7] = u;
            quad[count][8] = v;
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_7122_(int u, int v) {
            quad[count][9] = u;
            quad[count][10] = v;
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_7120_(int u, int v) {
            quad[count][11] = u;
            quad[count][12] = v;
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_5601_(float x, float y, float z) {
            float[] v = quad[count];
            // Adding 1.1 times up before normalising tilts every normal upward. With up (0,1,0), a
            // sideways (1,0,0) becomes about (0.67, 0.74, 0), and a straight-down normal becomes
            // straight up.
            x += up.x * GLOW;
            y += up.y * GLOW;
            z += up.z * GLOW;
            // The floor keeps the division finite when the bent vector is close to zero length.
            float length = Math.max(0.0001f, Mth.m_14116_(x * x + y * y + z * z));
            v[13] = x / length;
            v[14] = y / length;
            v[15] = z / length;
            return this;
        }

        @Override
        public void m_5752_() {
            // Vertices are forwarded only once four have arrived, so every caller must send whole
            // quads.
            if (++count == 4) {
                count = 0;
                cut();
            }
        }

        /**
         * Default colour is ignored, so each vertex must carry its own colour.
         */
        @Override
        public void m_7404_(int r, int g, int b, int a) {}

        @Override
        public void m_141991_() {}

        /** Signed height of a buffered vertex above the plane. */
        private float height(float[] v) {
            return (v[0] - ground.x) * up.x + (v[1] - ground.y) * up.y + (v[2] - ground.z) * up.z;
        }

        /**
         * Clips the buffered quad against the plane one edge at a time. Each corner on or above
         * the plane is kept, and each edge whose ends lie on opposite sides adds its crossing
         * point. Four edges add at most two points each, so kept never outgrows its 8 slots.
         */
        private void cut() {
            int kept = 0;
            for (int i = 0; i < 4; i++) {
                float[] a = quad[i];
                float[] b = quad[(i + 1) % 4];
                float ha = height(a);
                float hb = height(b);
                if (ha >= 0f) {
                    System.arraycopy(a, 0, this.kept[kept++], 0, SIZE);
                }
                if ((ha >= 0f) != (hb >= 0f)) {
                    // The edge crosses the plane: keep the crossing point.
                    float t = ha / (ha - hb);
                    float[] cut = this.kept[kept++];
                    for (int j = 0; j < SIZE; j++) {
                        cut[j] = a[j] + (b[j] - a[j]) * t;
                    }
                }
            }
            // Fewer than three kept points means the quad lay wholly below the plane, so it is
            // dropped.
            if (kept < 3) {
                return;
            }
            // Fan the kept polygon back out as quads; a triangle repeats its last corner.
            emit(0, 1, 2, kept > 3 ? 3 : 2);
            // A quad with one corner cut off yields five points. It is sent as quad 0-1-2-3 plus
            // triangle 0-3-4, with the triangle's last corner repeated.
            if (kept == 5) {
                emit(0, 3, 4, 4);
            } else if (kept > 5) {
                for (int i = 4; i < kept; i++) {
                    emit(0, i - 1, i, i);
                }
            }
        }

        private void emit(int... corners) {
            for (int corner : corners) {
                float[] v = kept[corner];
                out.m_5483_(v[0], v[1], v[2])
                        .m_6122_((int) v[3], (int) v[4], (int) v[5], (int) v[6])
                        .m_7421_(v[7], v[8])
                        .m_7122_((int) v[9], (int) v[10])
                        .m_7120_((int) v[11], (int) v[12])
                        .m_5601_(v[13], v[14], v[15]);
                out.m_5752_();
            }
        }
    }
}
