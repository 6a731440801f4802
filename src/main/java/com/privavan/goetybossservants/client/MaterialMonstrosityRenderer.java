/*
 * Draws the material-variant monstrosity on top of Goety's redstone monstrosity renderer. The
 * constructor swaps in a MaterialMonstrosityModel, clears the inherited layer list and adds its
 * own layers in a fixed order. Each layer reads the model's current attack state or the entity to
 * decide whether to draw. Textures are resolved per material and layer name through a static
 * cache, and animated layers add a frame number taken from the entity's age. The main render call
 * stores the pose matrix for TentacleLash, runs the parent render, then orbits shields around the
 * entity.
 */
package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.RedstoneMonstrosityRenderer;
import com.Polarice3.Goety.client.render.model.RedstoneMonstrosityModel;
import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import com.Polarice3.Goety.config.MobsConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.monstrosity.MaterialAttack;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class MaterialMonstrosityRenderer
        extends RedstoneMonstrosityRenderer<MaterialMonstrosity> {
    /**
     * Cache keyed by material, then by layer name; texture creates entries on first request and
     * nothing here removes them. Because the map is static, every renderer instance shares it.
     */
    private static final Map<MonstrosityMaterial, Map<String, ResourceLocation>> TEXTURES =
            new EnumMap<>(MonstrosityMaterial.class);
    /**
     * Built once from the context and used only by renderShields.
     */
    private final ShieldModel shieldModel;

    public MaterialMonstrosityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shieldModel = new ShieldModel(context.m_174023_(ModelLayers.f_171179_));
        // The layers below cast m_117386_() to MaterialMonstrosityModel to read attack,
        // attackSeconds and the tentacle fields, so those casts rely on this assignment.
        this.f_115290_ = new MaterialMonstrosityModel(
                context.m_174023_(ModModelLayer.REDSTONE_MONSTROSITY));
        this.f_115291_.clear(); // the parent's layers are replaced by the ones below
        MonstrosityExtras.hideGoetyEyes(
                ((RedstoneMonstrosityModel<?>) this.m_7200_()).m_142109_(), false);
        // Layers run in the order added, so later ones draw over earlier ones: eyes and base
        // textures first, then extras, attack props and heat, with the two glow layers last.
        this.m_115326_(new BaseEyesLayer(this));
        // 0xF000F0 is passed as fixed light so the layer ignores packedLight, while -1 tells
        // TextureLayer to use the entity's packedLight.
        this.m_115326_(new TextureLayer(this, "eyes", RenderType::m_110488_, e -> true, 0xF000F0, e -> 1.0));
        this.m_115326_(new TextureLayer(this, "lines", RenderType::m_110458_,
                e -> !e.isActivating() && !e.m_21224_(), 0xF000F0, e -> 1.0));
        this.m_115326_(new TextureLayer(this, "inner", RenderType::m_110458_,
                e -> e.material() == MonstrosityMaterial.SCULK && !e.m_21224_(), -1, e -> 1.0));
        this.m_115326_(new TextureLayer(this, "non_active", RenderType::m_110458_,
                RedstoneMonstrosity::isActivating, -1, e -> 1.0));
        this.m_115326_(new TextureLayer(this, "bands", RenderType::m_110458_,
                e -> MobsConfig.RedstoneMonstrosityTexture.get(), -1, e -> 1.0));
        this.m_115326_(new ExtrasLayer(this));
        this.m_115326_(new AttackPropsLayer(this));
        this.m_115326_(new HeatLayer(this));
        // glow and active exclude each other: glow needs getBigGlow() above zero and active needs
        // it at or below zero, so at most one of them draws per frame. glow's alpha is the big
        // glow value itself.
        this.m_115326_(new TextureLayer(this, "glow", RenderType::m_234338_,
                e -> !e.m_21224_() && e.getBigGlow() > 0.0F, -1, e -> e.getBigGlow()));
        this.m_115326_(new TextureLayer(this, "active", RenderType::m_234338_,
                e -> !e.isActivating() && !e.m_21224_() && e.getBigGlow() <= 0.0F, -1,
                e -> e.getMinorGlow()));
    }

    /**
     * Builds textures/entity/monstrosity/<id>/<entityName>[_layer].png. For example, layer
     * "lines_3" gives <entityName>_lines_3.png and the empty layer gives <entityName>.png. Later
     * calls with the same pair return the cached ResourceLocation.
     */
    public static ResourceLocation texture(MonstrosityMaterial material, String layer) {
        return TEXTURES.computeIfAbsent(material, m -> new HashMap<>())
                .computeIfAbsent(layer, key -> {
                    String name = material.entityName() + (key.isEmpty() ? "" : "_" + key);
                    return new ResourceLocation("goetybossservants",
                            "textures/entity/monstrosity/" + material.getId()
                                    + "/" + name + ".png");
                });
    }

    /**
     * Frame for the lines and glow layers, or -1 when the material has no animated frames, which
     * makes TextureLayer use the bare layer name. IRON steps every 2 ticks over 32 frames (age 70
     * gives 35 % 32 = 3). LAPIS, DIAMOND and SCULK step every 3 ticks over 16 frames. NETHERITE
     * steps every 2 ticks over 20 frames (age 45 gives 22 % 20 = 2).
     */
    static int channelFrame(MonstrosityMaterial material, float ageInTicks) {
        return switch (material) {
            case IRON -> (int) (ageInTicks / 2.0F) % 32;
            case LAPIS, DIAMOND, SCULK -> (int) (ageInTicks / 3.0F) % 16;
            case NETHERITE -> (int) (ageInTicks / 2.0F) % 20;
            default -> -1;
        };
    }

    public void m_7392_(@NotNull MaterialMonstrosity entity, float entityYaw, float delta,
                        @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int packedLight) {
        // Stores this frame's top pose matrix before the parent render and its layers run, so
        // anything reading TentacleLash.FRAME during them sees this entity's entry.
        TentacleLash.FRAME.set(pose.m_85850_().m_252922_());
        super.m_7392_(entity, entityYaw, delta, pose, buffers, packedLight);
        // Shields are drawn after the parent render, outside the model transforms. They are
        // skipped when shields() is zero or when m_20145_ or m_21224_ holds.
        if (entity.shields() > 0 && !entity.m_20145_() && !entity.m_21224_()) {
            this.renderShields(entity, delta, pose, buffers, packedLight);
        }
    }

    private void renderShields(MaterialMonstrosity entity, float delta, PoseStack pose,
                               MultiBufferSource buffers, int packedLight) {
        int count = entity.shields();
        float spin = entity.f_19797_ + delta;
        float sizeScale = entity.sizeScale();
        // The orbit radius grows with m_20205_ and with sizeScale: a value of 2 at sizeScale 1
        // gives 1 + 2.6 = 3.6.
        double radius = entity.m_20205_() * 0.5 + 2.6 * sizeScale;
        Material material = ModelBakery.f_119226_;
        VertexConsumer shieldConsumer = material.m_119204_().m_118381_(
                ItemRenderer.m_115222_(buffers,
                        this.shieldModel.m_103119_(material.m_119193_()), true, false));
        for (int i = 0; i < count; ++i) {
            // Shields are spaced evenly and turn 2.5 degrees per tick; with 3 shields the offsets
            // are 0, 120 and 240 degrees. The next line converts degrees to radians.
            float phase = spin * 2.5F + i * 360.0F / count;
            float angle = phase * 0.017453292F;
            // Each shield gets its own push and pop so translation, rotation and scale don't pile
            // up across iterations.
            pose.m_85836_();
            // Height sits at half of m_20206_ and bobs by up to 0.15 * sizeScale, and i * 1.3 puts
            // each shield's bob out of step with the others.
            pose.m_85837_(Math.sin(angle) * radius,
                    entity.m_20206_() * 0.5 + Math.sin(spin * 0.08 + i * 1.3) * 0.15 * sizeScale,
                    Math.cos(angle) * radius);
            pose.m_252781_(Axis.f_252436_.m_252961_(angle));
            // The negative y and z factors flip the shield model while keeping a 2.5 * sizeScale
            // magnitude on every axis.
            pose.m_85841_(2.5F * sizeScale, -2.5F * sizeScale, -2.5F * sizeScale);
            this.shieldModel.m_103701_().m_104301_(pose, shieldConsumer, packedLight,
                    OverlayTexture.f_118083_);
            this.shieldModel.m_103711_().m_104301_(pose, shieldConsumer, packedLight,
                    OverlayTexture.f_118083_);
            pose.m_85849_();
        }
    }

    protected void m_7546_(@NotNull MaterialMonstrosity entity, @NotNull PoseStack poseStack,
                           float partialTickTime) {
        // Minions are drawn at half the material's scale, so a scale of 1.2 becomes 0.6.
        float size = entity.material().scale() * (entity.isMinion() ? 0.5F : 1.0F);
        poseStack.m_85841_(size, size, size);
    }

    @NotNull
    public ResourceLocation getTextureLocation(@NotNull MaterialMonstrosity entity) {
        return texture(entity.material(), "");
    }

    @Nullable
    protected RenderType getRenderType(@NotNull MaterialMonstrosity entity, boolean bodyVisible,
                                       boolean translucent, boolean glowing) {
        // From deathTime 24 on, the body switches to the m_173235_ render type of the base
        // texture. HeatLayer and ExtrasLayer stop drawing at the same threshold, and BaseEyesLayer
        // follows whatever this method returns.
        if (entity.getDeathTime() >= 24) {
            return RenderType.m_173235_(this.getTextureLocation(entity));
        }
        return super.getRenderType(entity, bodyVisible, translucent, glowing);
    }

    /**
     * Tints the arms by weld heat in two passes over the base texture with fixed light: an orange
     * pass whose alpha is the heat, then a pass whose colour brightness scales with the heat.
     */
    private static class HeatLayer
            extends RenderLayer<MaterialMonstrosity, RedstoneMonstrosityModel<MaterialMonstrosity>> {
        HeatLayer(RenderLayerParent<MaterialMonstrosity,
                RedstoneMonstrosityModel<MaterialMonstrosity>> parent) {
            super(parent);
        }

        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers,
                            int packedLight, @NotNull MaterialMonstrosity entity, float limbSwing,
                            float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            MaterialMonstrosityModel model = (MaterialMonstrosityModel) this.m_117386_();
            boolean welding = model.attack == MaterialAttack.IRON_WELD;
            // Heat follows the weld animation curve while the model plays IRON_WELD; otherwise it
            // starts at zero.
            float heat = welding ? IronAnimations.weldHeat(model.attackSeconds) : 0.0F;
            if (entity.weldTicks() > 0) {
                // Leftover weldTicks keep the arms hot. The value is clamped to 0..40 and divided
                // by 40, so 20 ticks at partialTicks 0.5 gives 19.5 / 40 = 0.4875, and 40 or more
                // gives full heat.
                heat = Math.max(heat, Mth.m_14036_(entity.weldTicks() - partialTicks, 0.0F, 40.0F) / 40.0F);
            }
            // While welding, the palms take the higher of the arm heat and the palm curve;
            // otherwise they match the arm heat.
            float palms = welding ? Math.max(heat, IronAnimations.weldPalmHeat(model.attackSeconds)) : heat;
            // Only palms is tested because it is never below heat, so when palms is zero neither
            // pass would draw anything.
            if (palms <= 0.0F || entity.m_20145_() || entity.getDeathTime() >= 24) {
                return;
            }
            // Both heats are scaled by 0.85 plus 0.15 times m_14031_ of ageInTicks * 0.25.
            float flicker = 0.85F + 0.15F * Mth.m_14031_(ageInTicks * 0.25F);
            heat *= flicker;
            palms *= flicker;
            ModelPart upper = model.m_142109_().m_171324_("monstrosity")
                    .m_171324_("upper");
            // Applies the root, monstrosity and upper transforms so the arm parts, which are
            // children of upper, land where the model puts them. The push and pop keep these
            // transforms off the caller's stack.
            poseStack.m_85836_();
            model.m_142109_().m_104299_(poseStack);           // model space ->
            model.m_142109_().m_171324_("monstrosity").m_104299_(poseStack);
            upper.m_104299_(poseStack);                       // ... upper space
            // Both passes reuse the base texture so only the part geometry is recoloured; the
            // first pass uses m_234338_ and the second uses m_110488_, each going right arm then
            // left arm.
            VertexConsumer heatBuffer = buffers.m_6299_(
                    RenderType.m_234338_(texture(entity.material(), "")));
            for (String side : new String[] {"right", "left"}) {
                heatArm(upper, side, poseStack, heatBuffer, heat, palms, false);
            }
            VertexConsumer glowBuffer = buffers.m_6299_(
                    RenderType.m_110488_(texture(entity.material(), "")));
            for (String side : new String[] {"right", "left"}) {
                heatArm(upper, side, poseStack, glowBuffer, heat, palms, true);
            }
            poseStack.m_85849_();
        }

        // Heats the arm chain with the hand hidden, then draws the hand on its own at palm heat.
        private static void heatArm(ModelPart upper, String side, PoseStack poseStack,
                                    VertexConsumer buffer, float heat, float palms, boolean glow) {
            ModelPart arm = upper.m_171324_(side + "_arm");
            ModelPart shoulder = arm.m_171324_(side + "_shoulder");
            ModelPart middle = shoulder.m_171324_(side + "_middle");
            ModelPart hand = middle.m_171324_(side + "_hand");
            boolean shown = hand.f_104207_; // restored after the arm pass
            hand.f_104207_ = false;
            heatPart(arm, poseStack, buffer, heat, glow);
            hand.f_104207_ = shown;
            // The hand is drawn outside the arm's own render, so the arm, shoulder and middle
            // transforms have to be applied here first; the push and pop keep them local.
            poseStack.m_85836_();
            arm.m_104299_(poseStack);
            shoulder.m_104299_(poseStack);
            middle.m_104299_(poseStack);
            heatPart(hand, poseStack, buffer, palms, glow);
            poseStack.m_85849_();
        }

        private static void heatPart(ModelPart part, PoseStack poseStack, VertexConsumer buffer,
                                     float heat, boolean glow) {
            // Zero heat draws nothing, so the arm pass is skipped when only the palms are warm.
            if (heat <= 0.0F) {
                return;
            }
            // The glow pass scales colour by heat with full alpha, while the other pass uses a
            // fixed orange tint with the heat as alpha.
            if (glow) {
                part.m_104306_(poseStack, buffer, 0xF000F0, OverlayTexture.f_118083_,
                        heat * 0.55F, heat * 0.16F, 0.0F, 1.0F);
            } else {
                part.m_104306_(poseStack, buffer, 0xF000F0, OverlayTexture.f_118083_,
                        1.0F, 0.18F, 0.04F, heat);
            }
        }
    }

    /**
     * Draws the whole model plus the material's eyes with one texture layer. A predicate gates the
     * draw, a function gives the alpha, and the layer can use a fixed light value.
     */
    private static class TextureLayer
            extends RenderLayer<MaterialMonstrosity, RedstoneMonstrosityModel<MaterialMonstrosity>> {
        private final String layer;
        private final Function<ResourceLocation, RenderType> renderType;
        private final Predicate<MaterialMonstrosity> shown;
        private final int fixedLight;
        private final ToDoubleFunction<MaterialMonstrosity> alpha;

        TextureLayer(RenderLayerParent<MaterialMonstrosity,
                RedstoneMonstrosityModel<MaterialMonstrosity>> parent, String layer,
                     Function<ResourceLocation, RenderType> renderType,
                     Predicate<MaterialMonstrosity> shown, int fixedLight,
                     ToDoubleFunction<MaterialMonstrosity> alpha) {
            super(parent);
            this.layer = layer;
            this.renderType = renderType;
            this.shown = shown;
            this.fixedLight = fixedLight;
            this.alpha = alpha;
        }

        private String layer(MaterialMonstrosity entity, float ageInTicks) {
            // inner cycles through 16 frames every 30 ticks (age 45 gives 24 % 16 = 8). lines and
            // glow use channelFrame. Any other layer, or a frame of -1, uses the bare name.
            int frame = this.layer.equals("inner") ? (int) (ageInTicks * 16.0F / 30.0F) % 16
                    : this.layer.equals("lines") || this.layer.equals("glow")
                    ? channelFrame(entity.material(), ageInTicks) : -1;
            return frame >= 0 ? this.layer + "_" + frame : this.layer;
        }

        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers,
                            int packedLight, @NotNull MaterialMonstrosity entity, float limbSwing,
                            float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            if (entity.m_20145_() || !this.shown.test(entity)) {
                return;
            }
            float alpha = (float) this.alpha.applyAsDouble(entity);
            // A zero or negative alpha skips the draw, for example active while getMinorGlow() is
            // zero.
            if (alpha <= 0.0F) {
                return;
            }
            VertexConsumer buffer = buffers.m_6299_(this.renderType.apply(
                    texture(entity.material(), this.layer(entity, ageInTicks))));
            // -1 marks a layer that takes the entity's packedLight, and any value from 0 up is
            // used as fixed light.
            int light = this.fixedLight >= 0 ? this.fixedLight : packedLight;
            int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
            this.m_117386_().m_7695_(poseStack, buffer, light, overlay,
                    1.0F, 1.0F, 1.0F, alpha);
            // the material's eyes are drawn with this layer's texture as well
            MonstrosityExtras.renderEyes(entity.material(),
                    this.m_117386_().m_142109_(), false, poseStack, buffer, light, overlay,
                    1.0F, 1.0F, 1.0F, alpha);
        }
    }

    private static class ExtrasLayer
            extends RenderLayer<MaterialMonstrosity, RedstoneMonstrosityModel<MaterialMonstrosity>> {
        ExtrasLayer(RenderLayerParent<MaterialMonstrosity,
                RedstoneMonstrosityModel<MaterialMonstrosity>> parent) {
            super(parent);
        }

        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers,
                            int packedLight, @NotNull MaterialMonstrosity entity, float limbSwing,
                            float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            if (entity.m_20145_() || entity.getDeathTime() >= 24) {
                return;
            }
            // Gold's sceptre is posed from the model's current attack and attackSeconds before the
            // extras draw, so it matches this frame's animation.
            if (entity.material() == MonstrosityMaterial.GOLD) {
                MaterialMonstrosityModel model = (MaterialMonstrosityModel) this.m_117386_();
                MonstrosityAttackProps.poseSceptre(model.attack, model.attackSeconds);
            }
            MaterialMonstrosityModel model = (MaterialMonstrosityModel) this.m_117386_();
            boolean tentacleArm = model.tentacleOut;
            // While tentacleOut is set, the tentacle arm is hidden for this draw and shown again
            // right after, so the change lasts only for this call.
            if (tentacleArm) {
                MonstrosityExtras.showTentacleArm(false);
            }
            MonstrosityExtras.render(entity.material(),
                    this.m_117386_().m_142109_(), false,
                    !entity.getHeldBook().m_41619_(), ageInTicks, limbSwing, limbSwingAmount,
                    model.tentacleCurl, poseStack, buffers, packedLight,
                    LivingEntityRenderer.m_115338_(entity, 0.0F));
            if (tentacleArm) {
                MonstrosityExtras.showTentacleArm(true);
            }
        }
    }

    /**
     * Draws the material's eyes with the body's own render type, taken from the renderer, so the
     * eyes switch along with the body from deathTime 24 on.
     */
    private static class BaseEyesLayer
            extends RenderLayer<MaterialMonstrosity, RedstoneMonstrosityModel<MaterialMonstrosity>> {
        private final MaterialMonstrosityRenderer renderer;

        BaseEyesLayer(MaterialMonstrosityRenderer renderer) {
            super(renderer);
            this.renderer = renderer;
        }

        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers,
                            int packedLight, @NotNull MaterialMonstrosity entity, float limbSwing,
                            float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            // The eyes are skipped when m_20145_ holds or when the renderer returns no render
            // type.
            RenderType renderType = entity.m_20145_()
                    ? null
                    : this.renderer.getRenderType(entity, true, false,
                    Minecraft.m_91087_().m_91314_(entity));
            if (renderType == null) {
                return;
            }
            MonstrosityExtras.renderEyes(entity.material(),
                    ((RedstoneMonstrosityModel<?>) this.m_117386_()).m_142109_(),
                    false, poseStack, buffers.m_6299_(renderType), packedLight,
                    LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    private static class AttackPropsLayer
            extends RenderLayer<MaterialMonstrosity, RedstoneMonstrosityModel<MaterialMonstrosity>> {
        AttackPropsLayer(RenderLayerParent<MaterialMonstrosity,
                RedstoneMonstrosityModel<MaterialMonstrosity>> parent) {
            super(parent);
        }

        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers,
                            int packedLight, @NotNull MaterialMonstrosity entity, float limbSwing,
                            float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            MaterialMonstrosityModel model = (MaterialMonstrosityModel) this.m_117386_();
            // Props draw only while the model holds an attack, and attackSeconds drives their
            // pose.
            if (entity.m_20145_() || entity.m_21224_() || model.attack == null) {
                return;
            }
            MonstrosityAttackProps.render(model.attack, model.attackSeconds,
                    model.m_142109_(), entity, ageInTicks, poseStack, buffers, packedLight);
        }
    }
}
