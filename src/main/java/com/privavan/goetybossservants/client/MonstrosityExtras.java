/*
 * Builds and draws extra geometry for each monstrosity material on top of an existing monstrosity
 * model, and can also draw a detached sculk tentacle. Geometry is baked lazily, once per material,
 * into four groups, one for each render kind. Each group's children are named after entries of
 * BONES, so draw can walk the host model's parts to the matching bone before rendering each child.
 * The baked parts are static and shared, so every animation helper mutates them in place. For that
 * reason, render and renderTentacle re-pose them just before drawing, and reshape and the eye
 * helpers edit the host model's own parts.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.EnchantTableRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SculkSensorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SculkSensorPhase;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Extra per-material geometry drawn on top of the Goety monstrosity model.
 *
 * <p>Each material's parts are baked into groups named after the Goety bones
 * they follow, and drawn by walking the Goety model down to that bone.
 */
public final class MonstrosityExtras {

    /**
     * Maps each group name to the chain of child names leading from the host model's root down to
     * that bone. toBone and draw both read this, so a baked group child named outside these keys
     * is never drawn.
     */
    private static final Map<String, List<String>> BONES = Map.of(
            "top", List.of("monstrosity", "upper", "head", "top"),
            "body", List.of("monstrosity", "upper", "body"),
            "upper", List.of("monstrosity", "upper"),
            "right_shoulder", List.of("monstrosity", "upper", "right_arm", "right_shoulder"),
            "right_middle", List.of("monstrosity", "upper", "right_arm", "right_shoulder", "right_middle"),
            "left_shoulder", List.of("monstrosity", "upper", "left_arm", "left_shoulder"),
            "right_hand", List.of("monstrosity", "upper", "right_arm", "right_shoulder", "right_middle", "right_hand"),
            "left_middle", List.of("monstrosity", "upper", "left_arm", "left_shoulder", "left_middle"),
            "left_hand", List.of("monstrosity", "upper", "left_arm", "left_shoulder", "left_middle", "left_hand")
    );

    /** Scale of each rune on the ring. */
    private static final float RUNE_SCALE = 3.0F;
    /**
     * Rest height of the rune ring's pivot. It is used both where the ring is baked and in render,
     * which bobs the ring three units either side of it.
     */
    private static final float RING_Y = -95.0F;

    /** Radius of the rune ring. */
    private static final float RING_RADIUS = 58.0F;
    private static final float TABLE_Y = -51.0F;
    private static final float TABLE_Z = 21.0F;
    private static final float SCEPTRE_TILT = 0.9F;

    /**
     * The four baked groups for one material, one per Kind. A material that adds nothing for a
     * kind still has a root for it, possibly with empty bone children.
     */
    record Pieces(ModelPart solid, ModelPart glow, ModelPart cutout, ModelPart runes) {
    }

    /**
     * Cache filled by pieces; each entry lives for the rest of the session and is mutated by the
     * posing helpers.
     */
    private static final Map<MonstrosityMaterial, Pieces> PIECES = new EnumMap<>(MonstrosityMaterial.class);

    /**
     * Built on first use by renderBook from the client's book layer.
     */
    private static BookModel book;
    /**
     * Built on first use by eyes(); shared by every material, so renderEyes resets the right eye's
     * visibility on each call.
     */
    private static ModelPart eyes;

    private MonstrosityExtras() {
    }

    /**
     * The first call for a material bakes all four kinds at once; later calls return the same
     * parts. Poses written by one caller therefore persist and are seen by every other caller.
     */
    static Pieces pieces(MonstrosityMaterial material) {
        return PIECES.computeIfAbsent(material, key -> new Pieces(
                bake(key, Kind.SOLID), bake(key, Kind.GLOW), bake(key, Kind.CUTOUT), bake(key, Kind.RUNES)));
    }

    enum Kind {
        /** Lit parts drawn with the parts texture. */
        SOLID,
        /** Parts drawn at full brightness. */
        GLOW,
        /** Lit parts drawn with a cutout layer. */
        CUTOUT,
        /** The rune ring, drawn at full brightness. */
        RUNES
    }

    /**
     * Poses the shared parts first and then draws. The draw order is solid, cutout, glow and
     * runes, followed by the lapis book or the sculk tendrils. onlyHead means root is a head-only
     * model, and then only the "top" groups are drawn.
     */
    static void render(MonstrosityMaterial material, ModelPart root, boolean onlyHead, boolean hasBook,
            float ageInTicks, float limbSwing, float limbSwingAmount, float tentacleCurl, PoseStack poseStack,
            MultiBufferSource buffers, int light, int overlay) {
        Pieces pieces = pieces(material);

        if (material == MonstrosityMaterial.SCULK) {
            // The tentacle hangs off the right_middle bone, which a head-only draw never visits,
            // so it is not posed there.
            if (!onlyHead) {
                swayTentacle(pieces.solid(), ageInTicks, limbSwing, limbSwingAmount, tentacleCurl);
                swayTentacle(pieces.cutout(), ageInTicks, limbSwing, limbSwingAmount, tentacleCurl);
            }
            // Strands are still posed in head-only mode; swayStrands then straightens them rather
            // than swinging them.
            swayStrands(pieces.solid(), onlyHead, ageInTicks, limbSwing, limbSwingAmount);
            swayStrands(pieces.glow(), onlyHead, ageInTicks, limbSwing, limbSwingAmount);
        }

        ResourceLocation texture = MaterialMonstrosityRenderer.texture(material, "parts");

        // Only lapis bakes an "upper" group into its runes kind, so every other material skips the
        // ring animation.
        if (pieces.runes().m_233562_("upper")) {
            ModelPart ring = pieces.runes().m_171324_("upper").m_171324_("ring");
            // Slow spin, bobbing about its rest height.
            ring.f_104204_ = ageInTicks * 0.03F;
            // The spin adds 0.03 radians per tick, so one turn takes about 209 ticks; the height
            // swings between -98 and -92 around RING_Y.
            ring.f_104201_ = RING_Y + (float) Math.sin(ageInTicks * 0.08) * 3.0F;
        }

        if (material == MonstrosityMaterial.GOLD && !onlyHead) {
            // The cape counters the body's lean so it keeps hanging down, with a slight drift.
            ModelPart monstrosity = root.m_171324_("monstrosity");
            ModelPart upper = monstrosity.m_171324_("upper");
            // Sum of the x rotations along the chain from the root to the body, which is the total
            // forward lean the cape has to undo.
            float lean = monstrosity.f_104203_ + upper.f_104203_ + upper.m_171324_("body").f_104203_;
            // Clamped from below. For example, a lean of 0 gives 0.08, a lean of 0.1 gives -0.02,
            // and a lean of 0.3 would give -0.22 but is held at -0.15.
            float target = Math.max(0.08F - lean, -0.15F);
            float drift = (float) Math.sin(ageInTicks * 0.07) * 0.04F;
            // Written to the shared solid group every frame, so the cape never keeps a stale angle
            // from an earlier frame.
            pieces.solid().m_171324_("body").m_171324_("cape").f_104203_ = target + drift;
        }

        VertexConsumer solid = buffers.m_6299_(RenderType.m_110458_(texture));
        draw(pieces.solid(), root, onlyHead, poseStack, solid, light, overlay);

        // Sculk's cutout parts use a separate layer type; for every other material the cutout
        // group goes through the same layer type as the solid group.
        RenderType cutoutType = material == MonstrosityMaterial.SCULK
                ? RenderType.m_110452_(texture) : RenderType.m_110458_(texture);
        draw(pieces.cutout(), root, onlyHead, poseStack, buffers.m_6299_(cutoutType), light, overlay);

        // Full brightness.
        draw(pieces.glow(), root, onlyHead, poseStack, buffers.m_6299_(RenderType.m_110488_(texture)),
                15728880, OverlayTexture.f_118083_);
        // The runes use yet another layer type, also at full brightness and with no overlay tint.
        draw(pieces.runes(), root, onlyHead, poseStack, buffers.m_6299_(RenderType.m_234338_(texture)),
                15728880, OverlayTexture.f_118083_);

        // The book is drawn only for lapis when the caller says a book is present.
        if (material == MonstrosityMaterial.LAPIS && hasBook && !onlyHead) {
            renderBook(root, ageInTicks, poseStack, buffers, light, overlay);
        }
        if (material == MonstrosityMaterial.SCULK && !onlyHead) {
            renderSensorTendrils(root, poseStack, buffers, light, overlay);
        }
    }

    /**
     * Each entry is an x, y, z spot in model units relative to the body bone; renderSensorTendrils
     * divides by 16 to get blocks.
     */
    private static final float[][] SENSORS = {{-18, -49, 3}, {17, -49, 6}, {0, -49, 0}};
    /**
     * Built once on first use by renderSensorTendrils.
     */
    private static BlockState sensor;

    /** The sceptre's rest pose in the hand. */
    static final float SCEPTRE_REST_TILT = 0.9F;
    /**
     * The pose baked for both gold sceptres uses these.
     */
    static final float SCEPTRE_REST_Y = 24.0F;
    /**
     * These rest values are the pose of both sceptres when baked; poseSceptre overwrites them at
     * run time, and these constants let a caller restore the rest pose.
     */
    static final float SCEPTRE_REST_Z = -1.0F;

    /** Number of tentacle segments and the spacing between them. */
    static final int TENTACLE = 12;
    /**
     * Distance between successive segment pivots. Each segment box is 9 tall, so neighbouring
     * segments overlap by one unit.
     */
    static final float TENTACLE_LENGTH = 8.0F;

    /**
     * Draws only the tendril quads of a block model at each SENSORS spot on the body, using the
     * block sheet layer, the caller's light and white colour.
     */
    private static void renderSensorTendrils(ModelPart root, PoseStack poseStack, MultiBufferSource buffers,
                                             int light, int overlay) {
        if (sensor == null) {
            // Takes the block's default state with its sculk sensor phase set to active.
            sensor = Blocks.f_152500_.m_49966_()
                    .m_61124_(SculkSensorBlock.f_154386_, SculkSensorPhase.ACTIVE);
        }
        // Looks up the baked block model for that state through the client's block renderer.
        BakedModel model = Minecraft.m_91087_().m_91289_().m_110910_(sensor);
        VertexConsumer buffer = buffers.m_6299_(Sheets.m_110790_());

        // Gather every quad of the sensor model and keep only the tendril ones.
        RandomSource random = RandomSource.m_216335_(42L);
        // A null side gives the quads that are never face-culled; the loop then adds the quads for
        // each of the six faces.
        List<BakedQuad> quads = new ArrayList<>(model.m_213637_(sensor, null, random));
        for (Direction side : Direction.values()) {
            quads.addAll(model.m_213637_(sensor, side, random));
        }
        quads.removeIf(quad -> !quad.m_173410_().m_245424_().m_246162_().m_135815_().contains("tendril"));

        for (float[] place : SENSORS) {
            poseStack.m_85836_();
            // Each spot starts from a freshly pushed pose at the body bone, so transforms from one
            // spot never leak into the next.
            toBone(root, "body", false, poseStack);
            // Converts model units to blocks; for example, {-18, -49, 3} becomes a shift of
            // -1.125, -3.0625 and 0.1875 blocks.
            poseStack.m_252880_(place[0] / 16.0F, place[1] / 16.0F, place[2] / 16.0F);
            // Flip the block model upside down and centre it on the spot.
            poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
            // Applied before the flip takes effect on the vertices, a block spanning 0 to 1 on x
            // and z maps to -0.5 to 0.5, centred on the spot.
            poseStack.m_252880_(-0.5F, 0.0F, -0.5F);
            for (BakedQuad quad : quads) {
                buffer.m_85987_(poseStack.m_85850_(), quad, 1.0F, 1.0F, 1.0F, light, overlay);
            }
            poseStack.m_85849_();
        }
    }

    /**
     * Draws every bone child the group actually has, each under its own push and pop so that bone
     * transforms never stack. In head-only mode only the "top" child is drawn.
     */
    private static void draw(ModelPart group, ModelPart root, boolean onlyHead, PoseStack poseStack,
                             VertexConsumer buffer, int light, int overlay) {
        for (Map.Entry<String, List<String>> bone : BONES.entrySet()) {
            if (!group.m_233562_(bone.getKey())) {
                continue;
            }
            // Head-only draws just the parts on the top of the head.
            if (onlyHead && !bone.getKey().equals("top")) {
                continue;
            }
            poseStack.m_85836_();
            // Puts the pose at the host bone, and the baked child's own offsets are then applied
            // relative to that bone.
            toBone(root, bone.getKey(), onlyHead, poseStack);
            group.m_171324_(bone.getKey()).m_104301_(poseStack, buffer, light, overlay);
            poseStack.m_85849_();
        }
    }

    /**
     * Applies the transforms on the way from the root down to a bone. A
     * head-only model has just the head and its top.
     */
    static void toBone(ModelPart root, String bone, boolean onlyHead, PoseStack poseStack) {
        if (onlyHead) {
            root.m_171324_("head").m_104299_(poseStack);
            root.m_171324_("head").m_171324_("top").m_104299_(poseStack);
            return;
        }
        ModelPart part = root;
        part.m_104299_(poseStack);
        for (String name : BONES.get(bone)) {
            part = part.m_171324_(name);
            part.m_104299_(poseStack);
        }
    }

    /**
     * Floats a book above the body bone, turning and bobbing with time, with its pages drifting
     * slightly.
     */
    private static void renderBook(ModelPart root, float ageInTicks, PoseStack poseStack, MultiBufferSource buffers,
                                   int light, int overlay) {
        if (book == null) {
            book = new BookModel(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171271_));
        }
        // The book hovers over the body, bobbing and turning.
        poseStack.m_85836_();
        toBone(root, "body", false, poseStack);
        // Height swings between -59.5/16 and -56.5/16 blocks, with a fixed 21/16 block offset
        // along z.
        poseStack.m_252880_(0.0F, (-58.0F - (float) Math.sin(ageInTicks * 0.1) * 1.5F) / 16.0F, 21.0F / 16.0F);
        // The turn grows by 1.5 per tick without bound; the fixed -80 tilt that follows is applied
        // after the turn.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * 1.5F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-80.0F));
        float flip = (float) Math.sin(ageInTicks * 0.05) * 0.08F;
        // The two page values always sum to 1.0; flip moves them between 0.02/0.98 and 0.18/0.82.
        book.m_102292_(ageInTicks, 0.1F + flip, 0.9F - flip, 1.0F);
        // Uses the enchanting table's book texture, with white colour and full alpha.
        book.m_102316_(poseStack, EnchantTableRenderer.f_112405_.m_119197_(buffers, RenderType::m_110446_, true),
                light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    /**
     * Three flat, zero-depth eyes on a 512 by 256 texture, unlike the 256 by 256 of the baked
     * groups. They are built once and positioned so that renderEyes can draw them at the top bone.
     */
    private static ModelPart eyes() {
        if (eyes == null) {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition all = mesh.m_171576_().m_171599_("eyes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            all.m_171599_("right", box(0, 14, -14, -6, -20.5F, 4, 4, 0), PartPose.f_171404_);
            all.m_171599_("left", box(0, 14, 10, -6, -20.5F, 4, 4, 0), PartPose.f_171404_);
            all.m_171599_("middle", box(0, 18, -3, -9, -20.5F, 6, 3, 0), PartPose.f_171404_);
            eyes = LayerDefinition.m_171565_(mesh, 512, 256).m_171564_().m_171324_("eyes");
        }
        return eyes;
    }

    /** Hides the eyes of the Goety model. */
    static void hideGoetyEyes(ModelPart root, boolean onlyHead) {
        // The head's top sits at a different depth in the head-only model than in the full one, so
        // its path is chosen by onlyHead.
        ModelPart top = onlyHead
                ? root.m_171324_("head").m_171324_("top")
                : root.m_171324_("monstrosity").m_171324_("upper").m_171324_("head").m_171324_("top");
        top.m_171324_("eyes").f_104207_ = false;
    }

    /**
     * Shows or hides Goety parts per material, and on sculk moves the head.
     */
    static void reshape(ModelPart root, boolean onlyHead, MonstrosityMaterial material) {
        ModelPart head = onlyHead
                ? root.m_171324_("head")
                : root.m_171324_("monstrosity").m_171324_("upper").m_171324_("head");
        ModelPart top = head.m_171324_("top");
        boolean horns = material != MonstrosityMaterial.NETHERITE;
        boolean sculk = material == MonstrosityMaterial.SCULK;
        top.m_171324_("right_horn").f_104207_ = horns && !sculk;
        top.m_171324_("left_horn").f_104207_ = horns;
        head.m_171324_("bottom").f_104207_ = !sculk;
        if (onlyHead) {
            return;
        }
        // On sculk the tentacle takes the place of the right forearm.
        root.m_171324_("monstrosity").m_171324_("upper").m_171324_("right_arm")
                .m_171324_("right_shoulder").m_171324_("right_middle").f_104207_ = !sculk;
        if (sculk) {
            // Adds 5 to x and subtracts 2 from y, plus 0.12 and 0.3 to two rotations; repeated
            // calls without a reset would add these again.
            head.f_104200_ += 5.0F;
            head.f_104201_ -= 2.0F;
            head.f_104203_ += 0.12F;
            head.f_104205_ += 0.3F;
        }
    }

    /** Poses the sceptre in both the solid and the glow group. */
    static void poseSceptre(float xRot, float y, float z) {
        Pieces pieces = pieces(MonstrosityMaterial.GOLD);
        for (ModelPart group : new ModelPart[]{pieces.solid(), pieces.glow()}) {
            ModelPart sceptre = group.m_171324_("right_hand").m_171324_("sceptre");
            sceptre.f_104203_ = xRot;
            sceptre.f_104201_ = y;
            sceptre.f_104202_ = z;
        }
    }

    /** The solid sceptre part. */
    static ModelPart sceptre() {
        return pieces(MonstrosityMaterial.GOLD).solid().m_171324_("right_hand").m_171324_("sceptre");
    }

    /**
     * Draws the replacement eyes on the top of the head; sculk has no right eye.
     */
    static void renderEyes(MonstrosityMaterial material, ModelPart root, boolean onlyHead, PoseStack poseStack,
                           VertexConsumer buffer, int light, int overlay, float red, float green, float blue,
                           float alpha) {
        poseStack.m_85836_();
        toBone(root, "top", onlyHead, poseStack);
        eyes().m_171324_("right").f_104207_ = material != MonstrosityMaterial.SCULK;
        eyes().m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    // --- Baked geometry per material ---------------------------------------

    private static ModelPart bake(MonstrosityMaterial material, Kind kind) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        switch (material) {
            case COPPER -> copper(root, kind);
            case IRON -> iron(root, kind);
            case GOLD -> gold(root, kind);
            case LAPIS -> lapis(root, kind);
            case DIAMOND -> diamond(root, kind);
            case NETHERITE -> netherite(root, kind);
            case SCULK -> sculk(root, kind);
            default -> {
            }
        }
        ModelPart baked = LayerDefinition.m_171565_(mesh, 256, 256).m_171564_();
        // Doubles the poppy's size in all three axes, taking its crossed child with it.
        if (material == MonstrosityMaterial.IRON && kind == Kind.CUTOUT) {
            ModelPart poppy = baked.m_171324_("top").m_171324_("poppy");
            poppy.f_233555_ = poppy.f_233554_ = poppy.f_233553_ = 2.0F;
        }
        // The runes are scaled up, the ring itself is not.
        if (kind == Kind.RUNES && baked.m_233562_("upper")) {
            baked.m_171324_("upper").m_171324_("ring").m_171331_()
                    .forEach(part -> part.f_233553_ = part.f_233554_ = part.f_233555_ = RUNE_SCALE);
            ModelPart ring = baked.m_171324_("upper").m_171324_("ring");
            ring.f_233553_ = ring.f_233554_ = ring.f_233555_ = 1.0F;
        }
        return baked;
    }

    /** A box and where it reads from. */
    private static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(x, y, z, w, h, d);
    }

    /**
     * Same as the plain box, but inflated by grow on every side; the glow overlays use this to sit
     * just outside the solid shapes.
     */
    private static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171488_(x, y, z, w, h, d, new CubeDeformation(grow));
    }

    // --- Copper: rods over the shoulders and the head ----------------------

    private static void copper(PartDefinition root, Kind kind) {
        PartDefinition right = root.m_171599_("right_shoulder", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition left = root.m_171599_("left_shoulder", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition top = root.m_171599_("top", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The rods are mirrored across the shoulders, and the head rod stands 14 tall from y -25.
        rod(right, "rod", kind, -29.0F, -12.0F, -1.0F, 18.0F);
        rod(left, "rod", kind, 27.0F, -12.0F, -1.0F, 18.0F);
        rod(top, "rod", kind, -1.0F, -25.0F, -10.5F, 14.0F);
    }

    /** A rod with a knob on its end; the glow kind draws only the knob. */
    private static void rod(PartDefinition bone, String name, Kind kind, float x, float base, float z, float length) {
        if (kind == Kind.SOLID) {
            bone.m_171599_(name,
                    box(0, 64, x, base - length, z, 2, length, 2)
                            .m_171514_(0, 0).m_171481_(x - 1, base - length - 4, z - 1, 4, 4, 4),
                    PartPose.f_171404_);
        } else if (kind == Kind.GLOW) {
            bone.m_171599_(name,
                    box(96, 64, x - 1, base - length - 4, z - 1, 4, 4, 4, 0.35F),
                    PartPose.f_171404_);
        }
    }

    // --- Iron: shoulder plates, cloth and a poppy --------------------------

    private static void iron(PartDefinition root, Kind kind) {
        if (kind == Kind.SOLID) {
            root.m_171599_("right_shoulder", box(0, 64, -35, -14, -7, 18, 2, 14), PartPose.f_171404_);
            root.m_171599_("left_shoulder", box(0, 64, 17, -14, -7, 18, 2, 14), PartPose.f_171404_);
        } else if (kind == Kind.CUTOUT) {
            // Two zero-depth cloth planes sharing one texture area, 32 and 24 tall, hanging in
            // front of the body.
            root.m_171599_("body",
                    box(64, 96, -30, -57, -14.75F, 16, 32, 0)
                            .m_171514_(64, 96).m_171481_(13, -57, -14.75F, 16, 24, 0),
                    PartPose.f_171404_);
            // Vertical zero-width planes on the outer side of each shoulder.
            root.m_171599_("right_shoulder",
                    box(64, 96, -36.25F, -12, -8, 0, 16, 16),
                    PartPose.f_171404_);
            root.m_171599_("left_shoulder",
                    box(64, 96, 36.25F, -12, -8, 0, 16, 16),
                    PartPose.f_171404_);

            // The poppy pivot sits at (7, -25, -10) in the top bone. Both of its planes are
            // centred on that pivot, so the crossed copy turns about the same vertical line.
            PartDefinition top = root.m_171599_("top", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            // One flower drawn as two crossed planes.
            PartDefinition poppy = top.m_171599_("poppy",
                    box(96, 96, -8, -16, 0, 16, 16, 0),
                    PartPose.m_171419_(7, -25, -10));
            // The copy is a child of the first plane, so it shares the doubling set in bake.
            poppy.m_171599_("cross",
                    box(96, 96, -8, -16, 0, 16, 16, 0),
                    PartPose.m_171430_(0, (float) (Math.PI / 2), 0));
        }
    }

    // --- Gold: crown, belt, cape and sceptre -------------------------------

    private static void gold(PartDefinition root, Kind kind) {
        if (kind == Kind.SOLID) {
            // Four walls of a crown ring: front at z -21, back at z 1, and sides at x 14 and -15
            // joining them.
            CubeListBuilder crown = box(0, 0, -15, -31, -21, 30, 6, 1)
                    .m_171514_(0, 8).m_171481_(-15, -31, 1, 30, 6, 1)
                    .m_171514_(0, 16).m_171481_(14, -31, -20, 1, 6, 21)
                    .m_171514_(0, 16).m_171481_(-15, -31, -20, 1, 6, 21);
            // Points on the front and back of the crown.
            for (float z : new float[]{-21, 1}) {
                crown.m_171514_(64, 0).m_171481_(-14, -36, z, 3, 5, 1)
                        .m_171514_(64, 8).m_171481_(-1.5F, -38, z, 3, 7, 1)
                        .m_171514_(64, 0).m_171481_(11, -36, z, 3, 5, 1);
            }
            // Points on the sides.
            crown.m_171514_(64, 20).m_171481_(14, -36, -11, 1, 5, 3)
                    .m_171514_(64, 20).m_171481_(-15, -36, -11, 1, 5, 3);
            // An inner fill, a raised cap and a small topmost block stacked above the band.
            crown.m_171514_(0, 160).m_171481_(-13.5F, -30, -19.5F, 27, 5, 20)
                    .m_171514_(0, 190).m_171481_(-10, -37, -16, 20, 7, 13)
                    .m_171514_(80, 20).m_171481_(-2, -41, -11.5F, 4, 4, 4);
            root.m_171599_("top", crown, PartPose.f_171404_);

            PartDefinition body = root.m_171599_("body",
                    box(0, 128, -32, -61, 4, 64, 6, 24), PartPose.f_171404_);
            // The cape hangs 80 units down from a pivot at (0, -56, 27.5) behind the body; render
            // sets its x rotation each frame for gold.
            body.m_171599_("cape", box(128, 0, -30, 0, 0, 60, 80, 1), PartPose.m_171419_(0, -56, 27.5F));

            PartDefinition right = root.m_171599_("right_hand", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            // A 60-long staff from y -50 to 10, a butt cap below it, and a head built from a
            // collar, a block and a cross-piece above it, all posed by the rest constants.
            right.m_171599_("sceptre",
                    box(100, 0, -1.5F, -50, -1.5F, 3, 60, 3)
                            .m_171514_(16, 32).m_171481_(-2.5F, 10, -2.5F, 5, 4, 5)
                            .m_171514_(16, 44).m_171481_(-3.5F, -53, -3.5F, 7, 3, 7)
                            .m_171514_(44, 32).m_171481_(-3, -59, -3, 6, 6, 6)
                            .m_171514_(80, 32).m_171481_(-1, -66, -1, 2, 7, 2)
                            .m_171514_(80, 44).m_171481_(-3, -64, -1, 6, 2, 2),
                    PartPose.m_171423_(0, SCEPTRE_REST_Y, SCEPTRE_REST_Z, SCEPTRE_REST_TILT, 0, 0));
        } else if (kind == Kind.GLOW) {
            // Small glowing gems on the crown's front, back and top, and one on the raised cap.
            root.m_171599_("top",
                    box(64, 64, -1.5F, -30, -21.75F, 3, 3, 1).m_171514_(64, 64).m_171481_(-1.5F, -30, 1.75F, 3, 3, 1)
                            .m_171514_(64, 64).m_171481_(-13, -29, -21.5F, 2, 2, 1)
                            .m_171514_(64, 64).m_171481_(11, -29, -21.5F, 2, 2, 1)
                            .m_171514_(64, 64).m_171481_(-1, -36, -21.25F, 2, 2, 1)
                            .m_171514_(96, 64).m_171481_(-1, -40, -12.25F, 2, 2, 1),
                    PartPose.f_171404_);
            // Two inflated boxes matching the solid sceptre's collar and spike, under an identical
            // pose so they line up until poseSceptre moves both.
            root.m_171599_("right_hand", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                    .m_171599_("sceptre",
                            box(64, 64, -3, -57, -3, 6, 2, 6, 0.3F).m_171514_(96, 64)
                                    .m_171488_(-1, -64, -1, 2, 2, 2, new CubeDeformation(0.3F)),
                            // Same pose as the solid sceptre.
                            PartPose.m_171423_(0, SCEPTRE_REST_Y, SCEPTRE_REST_Z, SCEPTRE_REST_TILT, 0, 0));
        }
    }

    // --- Lapis: candles on the shoulders, rune ring ------------------------

    private static void lapis(PartDefinition root, Kind kind) {
        // x, z and height of each candle: two per shoulder.
        float[][] candles = {
                {-12, -6, 6}, {-6, 4, 4},
                {10, -6, 6}, {4, 4, 4}
        };
        if (kind == Kind.SOLID) {
            root.m_171599_("right_shoulder",
                    box(0, 96, candles[0][0], -35 - candles[0][2], candles[0][1], 2, candles[0][2], 2)
                            .m_171514_(0, 96).m_171481_(candles[1][0], -35 - candles[1][2], candles[1][1], 2, candles[1][2], 2),
                    PartPose.f_171404_);
            root.m_171599_("left_shoulder",
                    box(0, 96, candles[2][0], -35 - candles[2][2], candles[2][1], 2, candles[2][2], 2)
                            .m_171514_(0, 96).m_171481_(candles[3][0], -35 - candles[3][2], candles[3][1], 2, candles[3][2], 2),
                    PartPose.f_171404_);
        } else if (kind == Kind.GLOW) {
            // The first flame comes from flame(), and the second repeats that formula inline for
            // the other candle on the same shoulder.
            root.m_171599_("right_shoulder",
                    flame(candles[0]).m_171514_(96, 64).m_171481_(candles[1][0] + 0.5F, -37 - candles[1][2], candles[1][1] + 0.5F, 1, 2, 1),
                    PartPose.f_171404_);
            root.m_171599_("left_shoulder",
                    flame(candles[2]).m_171514_(96, 64).m_171481_(candles[3][0] + 0.5F, -37 - candles[3][2], candles[3][1] + 0.5F, 1, 2, 1),
                    PartPose.f_171404_);
        } else if (kind == Kind.RUNES) {
            // Eight runes around a ring above the head, alternating high and low,
            // each facing out of the ring.
            PartDefinition ring = root.m_171599_("upper", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                    .m_171599_("ring", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, RING_Y, 0));
            // Eight runes spaced 45 degrees apart. The term (i % 4) * 16 and (i / 4) * 8 picks one
            // of eight texture cells, four across and two down. Odd runes sit 8 units lower, and
            // the turn of PI/2 minus angle faces each one outward. For example, rune 2 sits at (0,
            // 8, 58) with no turn.
            for (int i = 0; i < 8; i++) {
                double angle = Math.PI * 2 * i / 8;
                ring.m_171599_("rune" + i,
                        box(64 + (i % 4) * 16, 96 + (i / 4) * 8, -4, -4, 0, 8, 8, 0),
                        PartPose.m_171423_((float) Math.cos(angle) * RING_RADIUS, (i % 2) * 8,
                                (float) Math.sin(angle) * RING_RADIUS,
                                0, (float) (Math.PI / 2 - angle), 0));
            }
        }
    }

    /** The flame on top of a candle. */
    private static CubeListBuilder flame(float[] candle) {
        return box(96, 64, candle[0] + 0.5F, -37 - candle[2], candle[1] + 0.5F, 1, 2, 1);
    }

    // --- Diamond: crystal spikes on each shoulder and the body -------------

    private static void diamond(PartDefinition root, Kind kind) {
        if (kind != Kind.SOLID) {
            return;
        }
        PartDefinition right = root.m_171599_("right_shoulder", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition left = root.m_171599_("left_shoulder", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // The left side mirrors the right: x and the z tilt change sign, while the x tilt and size
        // stay the same.
        crystal(right, "a", -13, -35, -5, -0.25F, -0.35F, 1.0F);
        crystal(right, "b", -6, -35, 5, 0.35F, -0.15F, 0.75F);
        crystal(right, "c", -28, -12, 2, 0.1F, -0.7F, 0.8F);
        crystal(left, "a", 13, -35, -5, -0.25F, 0.35F, 1.0F);
        crystal(left, "b", 6, -35, 5, 0.35F, 0.15F, 0.75F);
        crystal(left, "c", 28, -12, 2, 0.1F, 0.7F, 0.8F);
        crystal(body, "a", -18, -57, 8, 0.5F, -0.3F, 0.9F);
        crystal(body, "b", 0, -51, 22, 0.7F, 0.0F, 1.0F);
        crystal(body, "c", 18, -57, 8, 0.5F, 0.3F, 0.9F);
    }

    /** A spike of three stacked, narrowing boxes, tilted and scaled by size. */
    private static void crystal(PartDefinition bone, String name, float x, float y, float z, float tiltX, float tiltZ,
                                float size) {
        bone.m_171599_(name,
                box(0, 0, -3 * size, -12 * size, -3 * size, 6 * size, 12 * size, 6 * size)
                        .m_171514_(24, 0).m_171481_(-2 * size, -18 * size, -2 * size, 4 * size, 6 * size, 4 * size)
                        .m_171514_(0, 64).m_171481_(-1 * size, -22 * size, -1 * size, 2 * size, 4 * size, 2 * size),
                PartPose.m_171423_(x, y, z, tiltX, 0, tiltZ));
    }

    // --- Netherite: two segmented horns -----------------------------------

    private static void netherite(PartDefinition root, Kind kind) {
        PartDefinition top = root.m_171599_("top", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        for (int side = -1; side <= 1; side += 2) {
            PartPose base = PartPose.m_171423_(side * 12, -17, -9.5F, 0, 0, side * 1.3F);
            if (kind == Kind.SOLID) {
                PartDefinition part = top.m_171599_(side < 0 ? "right_horn" : "left_horn",
                        box(0, 0, -5, -10, -5, 10, 10, 10), base);
                // Width and height of each segment, narrowing toward the tip.
                float[][] segments = {{9, 9}, {7, 9}, {5, 8}, {4, 7}};
                float below = 10;
                for (int i = 0; i < segments.length; i++) {
                    float w = segments[i][0];
                    float h = segments[i][1];
                    // The last segment reads from the same texture area as the tip, and the others
                    // from stacked areas at v 0, 20 and 40.
                    int u = i == segments.length - 1 ? 0 : 40;
                    int v = i == segments.length - 1 ? 64 : i * 20;
                    part = part.m_171599_("segment" + i,
                            box(u, v, -w / 2, -h, -w / 2, w, h, w),
                            PartPose.m_171423_(0, -below, 0, 0.15F, 0, -side * 0.38F));
                    below = h;
                }
                part.m_171599_("tip", box(0, 64, -1, -6, -1, 2, 6, 2),
                        PartPose.m_171423_(0, -below, 0, 0.15F, 0, -side * 0.3F));
            } else if (kind == Kind.GLOW) {
                // A glowing band around the base of each horn.
                top.m_171599_(side < 0 ? "right_ring" : "left_ring",
                        box(64, 64, -5.5F, -3, -5.5F, 11, 2, 11), base);
            }
        }
    }

    // --- Sculk: jaw strands, bone horn, shriekers, drips and the tentacle --

    /** Resting bend of each tentacle segment. */
    private static final float[] TENTACLE_BEND = {0.02F, 0.02F, 0.02F, 0.02F, 0.02F,
            0.2F, 0.4F, 0.45F, 0.4F, 0.15F, -0.15F, -0.3F};
    /** Loose tentacle segments, baked once on first use. */
    @Nullable
    private static ModelPart[] lashSegments;
    /** The tendril on each loose segment, or null where it has none. */
    @Nullable
    private static ModelPart[] lashTendrils;

    /** Narrowing toward the tip. */
    static float tentacleWidth(int i) {
        // Shrinks by 1.35 per segment: segment 0 is 22 wide, and segment 11 is 22 - 14.85 = 7.15
        // wide.
        return 22.0F - i * 1.35F;
    }

    /**
     * segment0 is the head of the chain that holds all the other segments, so toggling it shows or
     * hides the whole tentacle in both the solid and cutout groups.
     */
    static void showTentacleArm(boolean shown) {
        Pieces pieces = pieces(MonstrosityMaterial.SCULK);
        pieces.solid().m_171324_("right_middle").m_171324_("segment0").f_104207_ = shown;
        pieces.cutout().m_171324_("right_middle").m_171324_("segment0").f_104207_ = shown;
    }

    /**
     * The index runs from 0 to TENTACLE - 1; the parts are baked on the first call.
     */
    static ModelPart lashSegment(int i) {
        bakeLash();
        return lashSegments[i];
    }

    @Nullable
    static ModelPart lashTendril(int i) {
        bakeLash();
        return lashTendrils[i];
    }

    /**
     * Bakes each segment as its own root child rather than as a chain, so a caller can place each
     * one freely. Tendrils are added only at indices 2 and 5, as mirrored planes reaching left.
     * lashSegments doubles as the already-baked flag.
     */
    private static void bakeLash() {
        if (lashSegments != null) {
            return;
        }
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        for (int i = 0; i < TENTACLE; i++) {
            float w = tentacleWidth(i);
            root.m_171599_("segment" + i, box(0, 0, -w / 2, 0, -w / 2, w, 9.0F, w),
                    PartPose.f_171404_);
            if (i == 2 || i == 5) {
                root.m_171599_("tendril" + i,
                        CubeListBuilder.m_171558_().m_171514_(64, 112).m_171480_()
                                .m_171481_(-16, -13, 0, 16, 16, 0),
                        PartPose.m_171430_(0, 0, -0.4F));
            }
        }
        ModelPart baked = LayerDefinition.m_171565_(mesh, 256, 256).m_171564_();
        lashSegments = new ModelPart[TENTACLE];
        lashTendrils = new ModelPart[TENTACLE];
        for (int i = 0; i < TENTACLE; i++) {
            lashSegments[i] = baked.m_171324_("segment" + i);
            lashTendrils[i] = baked.m_233562_("tendril" + i) ? baked.m_171324_("tendril" + i) : null;
        }
    }

    /**
     * Where the tip of the tentacle ends up for the given curl, in blocks,
     * following the same bends as the swaying tentacle without its sway.
     */
    static Vector3f tentacleTip(float curl) {
        float rest = 1.0F - Math.abs(curl);
        float[] bent = curl < 0 ? TENTACLE_RAISED : TENTACLE_THROWN;

        PoseStack pose = new PoseStack();
        pose.m_252880_(0, 0.125F, -0.3125F);
        for (int i = 0; i < TENTACLE; i++) {
            if (i > 0) {
                pose.m_252880_(0, TENTACLE_LENGTH / 16.0F, 0);
            }
            // The z angle of 0.04 on the first half and the x bend mirror the rotations
            // swayTentacle writes, with the walking drag and time-based sway left out.
            pose.m_252781_(new Quaternionf().rotationZYX(
                    (i < TENTACLE / 2 ? 0.04F : 0.0F) * rest,
                    0,
                    TENTACLE_BEND[i] * rest + bent[i] * Math.abs(curl)));
        }
        pose.m_252880_(0, TENTACLE_LENGTH / 16.0F, 0);
        return pose.m_85850_().m_252922_().transformPosition(new Vector3f());
    }

    /**
     * All five bone groups are created for every kind so that each kind can place its parts on the
     * same bones.
     */
    private static void sculk(PartDefinition root, Kind kind) {
        PartDefinition top = root.m_171599_("top", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition right = root.m_171599_("right_shoulder", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition left = root.m_171599_("left_shoulder", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition middle = root.m_171599_("right_middle", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        switch (kind) {
            case SOLID -> {
                // Strands hanging from the jaw.
                for (int i = 0; i < JAW_STRANDS.length; i++) {
                    float[] s = JAW_STRANDS[i];
                    top.m_171599_("strand" + i,
                            box(0, 0, -s[3] / 2, 0, -s[3] / 2, s[3], s[2], s[3]),
                            PartPose.m_171419_(s[0], 4, s[1]));
                }
                boneHorn(top);
                shriekerWalls(right, -9);
                shriekerWalls(left, 9);
                // The tentacle, each segment hanging from the one before.
                PartDefinition segment = middle;
                for (int i = 0; i < TENTACLE; i++) {
                    float w = tentacleWidth(i);
                    segment = segment.m_171599_("segment" + i,
                            box(0, 0, -w / 2, 0, -w / 2, w, 9.0F, w),
                            PartPose.m_171419_(0, i == 0 ? 2 : TENTACLE_LENGTH, i == 0 ? -5 : 0));
                }
            }
            case GLOW -> {
                // Glowing ends on every other jaw strand.
                for (int i = 0; i < JAW_STRANDS.length; i += 2) {
                    float[] s = JAW_STRANDS[i];
                    top.m_171599_("strand" + i,
                            box(64, 64, -s[3] / 2, s[2] - 1.5F, -s[3] / 2, s[3], 1.5F, s[3], 0.15F),
                            PartPose.m_171419_(s[0], 4, s[1]));
                }
            }
            case CUTOUT -> {
                // Drips around the body and the shoulders.
                float[] front = {-28, -10, 12, 28};
                for (int i = 0; i < front.length; i++) {
                    drip(body, "front" + i, front[i], 0, -14.3F, 0);
                }
                drip(body, "back0", -20, 0, 15.3F, 0);
                drip(body, "back1", 18, 0, 15.3F, 0);
                // The side drips are turned a quarter turn so they face outward from the body's
                // sides.
                drip(body, "right_side", -36.8F, 0, 0, (float) (Math.PI / 2));
                drip(body, "left_side", 36.8F, 0, 0, (float) (Math.PI / 2));
                drip(right, "front", -25, 11, -13.3F, 0);
                drip(right, "side", -35.8F, 11, 0, (float) (Math.PI / 2));
                drip(left, "front", 22, 11, -13.3F, 0);
                drip(left, "side", 35.8F, 11, 0, (float) (Math.PI / 2));

                // Tendrils as ears and on the back.
                tendril(top, "right_ear", -12.5F, 3, -9, -0.2F);
                tendril(top, "left_ear", 12.5F, 3, -9, 0.2F);
                tendril(body, "back_tendril0", -28, -55, -4, 1.0F);
                tendril(body, "back_tendril1", 28, -55, -4, -1.0F);
                tendril(body, "back_tendril2", -5, -55, 10, 1.25F);
                tendril(body, "back_tendril3", 5, -55, 10, -1.25F);

                // Empty tentacle segments matching the solid ones, carrying tendrils.
                PartDefinition segment = middle;
                for (int i = 0; i < TENTACLE; i++) {
                    segment = segment.m_171599_("segment" + i,
                            CubeListBuilder.m_171558_(),
                            PartPose.m_171419_(0, i == 0 ? 2 : TENTACLE_LENGTH, i == 0 ? -5 : 0));
                    if (i == 2 || i == 5) {
                        // x is 1 - w/2, which is -8.65 for segment 2 and -6.625 for segment 5;
                        // both are negative, so the mirrored plane is used.
                        tendril(segment, "tip", 1.0F - tentacleWidth(i) / 2, TENTACLE_LENGTH / 2,
                                0, -0.4F);
                    }
                }
            }
            default -> {
            }
        }
    }

    /** One flat drip plane, turned by yaw. */
    private static void drip(PartDefinition bone, String name, float x, float y, float z, float yaw) {
        bone.m_171599_(name, box(80, 96, -8, -1, 0, 16, 16, 0),
                PartPose.m_171423_(x, y, z, 0, yaw, 0));
    }

    /** A shrieker-like box on a shoulder, centred on x. */
    private static void shriekerWalls(PartDefinition shoulder, float x) {
        shoulder.m_171599_("shrieker", box(128, 0, x - 9, -42, -12.5F, 18, 7, 25),
                PartPose.f_171404_);
    }

    /** A horn of narrowing boxes, each hanging off the one before. */
    private static void boneHorn(PartDefinition top) {
        PartDefinition part = top.m_171599_("bone_horn",
                box(0, 64, -4.5F, -4.5F, -9, 9, 9, 9),
                PartPose.m_171423_(-13, -20, -10, 0.1F, 0.35F, 0.15F));
        part.m_171599_("root", box(0, 64, -1, -3.5F, 0, 8, 7, 8), PartPose.f_171404_);
        float[][] segments = {{7, 8}, {5.5F, 7}, {4, 6}, {2.5F, 5}, {1.2F, 4}};
        float behind = 9;
        for (int i = 0; i < segments.length; i++) {
            float w = segments[i][0];
            float length = segments[i][1];
            part = part.m_171599_("segment" + i,
                    box(0, 64, -w / 2, -w / 2, -length, w, w, length),
                    PartPose.m_171423_(0, 0, -behind, -0.06F, -0.08F, 0));
            behind = length;
        }
    }

    /**
     * One flat tendril plane, mirrored and reaching left on the left of the
     * model, reaching right otherwise.
     */
    private static void tendril(PartDefinition bone, String name, float x, float y, float z, float tilt) {
        CubeListBuilder plane = x < 0
                ? CubeListBuilder.m_171558_().m_171514_(64, 112).m_171480_().m_171481_(-16, -13, 0, 16, 16, 0)
                : box(64, 112, 0, -13, 0, 16, 16, 0);
        bone.m_171599_(name, plane, PartPose.m_171423_(x, y, z, 0, 0, tilt));
    }

    /** x, z, length and width of each jaw strand. */
    private static final float[][] JAW_STRANDS = {
            {-11, -17, 14, 2}, {-6, -18, 9, 3}, {-1, -16, 18, 2}, {4, -18, 11, 2}, {9, -17, 15, 3},
            {-9, -10, 12, 2}, {2, -9, 16, 3}, {10, -8, 10, 2},
            {-4, -3, 13, 2}, {6, -2, 9, 2}
    };

    /**
     * Sways the jaw strands with walking and time; still strands hang straight.
     */
    private static void swayStrands(ModelPart pieces, boolean still, float ageInTicks, float limbSwing,
                                    float limbSwingAmount) {
        if (!pieces.m_233562_("top")) {
            return;
        }
        ModelPart top = pieces.m_171324_("top");
        for (int i = 0; i < JAW_STRANDS.length; i++) {
            if (!top.m_233562_("strand" + i)) {
                continue;
            }
            ModelPart strand = top.m_171324_("strand" + i);
            if (still) {
                strand.f_104203_ = 0.0F;
                strand.f_104205_ = 0.0F;
                continue;
            }
            strand.f_104203_ = (float) Math.sin(limbSwing * 0.6662F + i * 0.7F) * 0.3F * limbSwingAmount
                    + (float) Math.sin(ageInTicks * 0.08F + i) * 0.03F;
            strand.f_104205_ = (float) Math.cos(limbSwing * 0.3331F + i * 1.3F) * 0.18F * limbSwingAmount
                    + (float) Math.sin(ageInTicks * 0.06F + i * 0.9F) * 0.03F;
        }
    }

    /**
     * Extra bend per segment while the tentacle is raised (negative curl) or
     * thrown (positive curl).
     */
    private static final float[] TENTACLE_RAISED = {0.0F, 0.0F, 0.0F, 0.0F, -0.1F,
            -0.15F, -0.2F, -0.2F, -0.2F, -0.2F, -0.15F, -0.1F};
    private static final float[] TENTACLE_THROWN = {0.0F, 0.0F, 0.0F, 0.0F, -0.2F,
            -0.3F, -0.35F, -0.37F, 0.0F, 0.0F, 0.0F, 0.05F};

    /**
     * Poses the tentacle on the arm: its resting bend blended with the curl,
     * plus drag while walking and a slow sway.
     */
    private static void swayTentacle(ModelPart pieces, float ageInTicks, float limbSwing, float limbSwingAmount,
                                     float curl) {
        if (!pieces.m_233562_("right_middle")) {
            return;
        }
        float rest = 1.0F - Math.abs(curl);
        float[] bent = curl < 0 ? TENTACLE_RAISED : TENTACLE_THROWN;
        ModelPart segment = pieces.m_171324_("right_middle");
        for (int i = 0; i < TENTACLE; i++) {
            segment = segment.m_171324_("segment" + i);
            // Walking drag reaches only segments 3 to 8, from TENTACLE / 4 through TENTACLE * 2 /
            // 3.
            float drag = i >= TENTACLE / 4 && i <= TENTACLE * 2 / 3 ? limbSwingAmount * 0.12F : 0.0F;
            float sway = (float) Math.sin(ageInTicks * 0.05F - i * 0.5F) * 0.03F;
            segment.f_104203_ = (TENTACLE_BEND[i] + drag) * rest + bent[i] * Math.abs(curl) + sway;
            // The side roll is 0.04 on the first six segments. A time wobble grows by 0.2 per
            // segment index, and a walk sway grows with i / TENTACLE. All of it is multiplied by
            // rest, so a full curl removes the roll.
            segment.f_104205_ = ((i < TENTACLE / 2 ? 0.04F : 0.0F)
                    + (float) Math.sin(ageInTicks * 0.07F - i * 0.6F) * 0.03F * (1 + i * 0.2F)
                    + (float) Math.sin(limbSwing * 0.6F - i * 0.4F) * 0.15F * limbSwingAmount * i / TENTACLE)
                    * rest;
        }
    }

    /**
     * Draws the sculk tentacle on its own, posed by the curl and waving with time.
     */
    static void renderTentacle(float curl, float ageInTicks, PoseStack poseStack, MultiBufferSource buffers,
                               int light) {
        Pieces pieces = pieces(MonstrosityMaterial.SCULK);
        ResourceLocation texture = MaterialMonstrosityRenderer.texture(MonstrosityMaterial.SCULK, "parts");
        float rest = 1.0F - Math.abs(curl);
        for (ModelPart set : new ModelPart[]{pieces.solid(), pieces.cutout()}) {
            ModelPart segment = set.m_171324_("right_middle");
            for (int i = 0; i < TENTACLE; i++) {
                segment = segment.m_171324_("segment" + i);
                float wave = (float) Math.sin(ageInTicks * 0.15F - i * 0.7F);
                // Negative curl bends the first two segments by 0.05 * curl and the rest by 0.2 *
                // curl. Positive curl bends the first three by 0.5 * curl and the last by -0.15 *
                // curl.
                float bend = curl < 0 ? (i < 2 ? 0.05F : 0.2F) * curl
                        : (i < 3 ? 0.5F : i == 11 ? -0.15F : 0.0F) * curl;
                // The wave amplitude falls from 0.14 at rest to 0.04 at full curl.
                segment.f_104203_ = bend + wave * (0.04F + 0.1F * rest);
                segment.f_104205_ = (float) Math.sin(ageInTicks * 0.11F - i * 0.6F) * 0.08F * rest;
            }
        }
        poseStack.m_85836_();
        // Undoes segment0's (0, 2, -5) offset in blocks, so the chain's first pivot lands on the
        // caller's pose origin.
        poseStack.m_252880_(0, -0.125F, 0.3125F);
        pieces.solid().m_171324_("right_middle").m_104301_(poseStack,
                buffers.m_6299_(RenderType.m_110458_(texture)), light, OverlayTexture.f_118083_);
        // The cutout chain carries the tendrils and goes through the sculk cutout layer, matching
        // render.
        pieces.cutout().m_171324_("right_middle").m_104301_(poseStack,
                buffers.m_6299_(RenderType.m_110452_(texture)), light, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }
}
