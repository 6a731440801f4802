package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.twilight.MinoshroomServant;
import com.privavan.goetybossservants.entity.twilight.MinoshroomStand;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

import twilightforest.client.model.entity.MinoshroomModel;
import twilightforest.client.model.entity.newmodels.NewMinoshroomModel;
import twilightforest.client.renderer.entity.MinoshroomRenderer;
import twilightforest.client.renderer.entity.newmodels.NewMinoshroomRenderer;
import twilightforest.entity.boss.Minoshroom;

/**
 * Client view of a servant minoshroom's stand moves, timed off its
 * {@link MinoshroomServant#standClock}: raised arms, rearing up and an enlarged axe.
 */
public final class MinoshroomStandRendering {

    /** Pivot offset along z for rearing, and the sideways spread of the raised arms. */
    private static final float HIND = 0.7f, GRIP = 0.3f;

    /**
     * Only holds the constants and static helpers shared by the nested models, renderers and
     * layer.
     */
    private MinoshroomStandRendering() {}

    /** The servant's stand pose, or {@code null} for any other entity. */
    @Nullable
    static MinoshroomStand.Pose pose(LivingEntity entity, float ageInTicks) {
        // Null tells every caller to leave Twilight Forest's behaviour untouched, so plain
        // minoshrooms render as before.
        return entity instanceof MinoshroomServant servant
                ? MinoshroomStand.pose(servant.standClock().phase(), servant.standClock().since(ageInTicks))
                : null;
    }

    /** Raises both arms to the pose's angle, spread apart by {@link #GRIP}. */
    static void poseArms(HumanoidModel<?> model, Minoshroom entity, float ageInTicks) {
        var pose = pose(entity, ageInTicks);
        if (pose == null) return; // not a servant - the animation plays as before
        // This runs after the parent setupAnim, so for a servant these values replace whatever the
        // clip set on both parts. The first rotation field takes the same angle on both parts. The
        // other two get equal values of opposite sign, so the parts mirror each other.
        float arm = pose.arm();
        model.f_102811_.f_104203_ = arm;
        model.f_102812_.f_104203_ = arm;
        model.f_102811_.f_104204_ = GRIP * Mth.m_14031_(arm);
        model.f_102812_.f_104204_ = -GRIP * Mth.m_14031_(arm);
        model.f_102811_.f_104205_ = -GRIP * Mth.m_14089_(arm);
        model.f_102812_.f_104205_ = GRIP * Mth.m_14089_(arm);
    }

    /** Rear up: tilts the body by the pose's pitch about a pivot {@link #HIND} along z. */
    static void rear(Minoshroom entity, PoseStack poseStack, float partialTick) {
        // partialTick is added so the pose is sampled between ticks rather than stepping once per
        // tick.
        var pose = pose(entity, entity.f_19797_ + partialTick);
        // A zero pitch would be an identity rotation, so the stack is left alone.
        if (pose == null || pose.pitch() == 0.0f) return;
        // Translate, rotate, translate back: the tilt turns about a point HIND along z rather than
        // the model origin. Reordering these three calls moves the pivot.
        poseStack.m_252880_(0.0f, 0.0f, HIND);
        poseStack.m_252781_(Axis.f_252529_.m_252961_(pose.pitch()));
        poseStack.m_252880_(0.0f, 0.0f, -HIND);
    }

    /** TF's minoshroom model with the stand pose's arms. */
    public static class Model extends MinoshroomModel {

        public Model(ModelPart root) {
            super(root);
        }

        @Override
        public void setupAnim(@NotNull Minoshroom entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                              float netHeadYaw, float headPitch) {
            // Super must run first; calling poseArms before it would let the stock animation
            // overwrite the stand pose.
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            poseArms(this, entity, ageInTicks);
        }
    }

    /** TF's minoshroom renderer with the axe layer in place of the held-item layer, and rearing. */
    public static class Renderer extends MinoshroomRenderer {

        public Renderer(EntityRendererProvider.Context context, MinoshroomModel model, float shadowSize) {
            super(context, model, shadowSize);
            // The stock held-item layer is dropped before AxeLayer is added. AxeLayer falls back
            // to the usual drawing for normal items, so keeping both would draw the item twice.
            f_115291_.removeIf(layer -> layer instanceof ItemInHandLayer);
            m_115326_(new AxeLayer<>(this, context.m_234598_()));
        }

        @Override
        protected void m_7523_(@NotNull Minoshroom entity, @NotNull PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
            // Rearing goes on after the parent's transforms, so the tilt stacks on top of them.
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTick);
            rear(entity, poseStack, partialTick);
        }
    }

    /** TF's newmodels minoshroom model with the stand pose's arms. */
    public static class ClassicModel extends NewMinoshroomModel {

        public ClassicModel(ModelPart root) {
            super(root);
        }

        @Override
        public void setupAnim(@NotNull Minoshroom entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                              float netHeadYaw, float headPitch) {
            super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // Same order as Model: super first, then the stand arms.
            poseArms(this, entity, ageInTicks);
        }
    }

    /** TF's newmodels renderer with the axe layer in place of the held-item layer, and rearing. */
    public static class ClassicRenderer extends NewMinoshroomRenderer {

        public ClassicRenderer(EntityRendererProvider.Context context, NewMinoshroomModel model, float shadowSize) {
            super(context, model, shadowSize);
            // Same swap as Renderer: one item layer only.
            f_115291_.removeIf(layer -> layer instanceof ItemInHandLayer);
            m_115326_(new AxeLayer<>(this, context.m_234598_()));
        }

        @Override
        protected void m_7523_(@NotNull Minoshroom entity, @NotNull PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
            super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTick);
            rear(entity, poseStack, partialTick);
        }
    }

    /**
     * Held-item layer that draws the main-hand axe enlarged by the stand pose; without an
     * enlarged axe it draws the usual held item.
     */
    static class AxeLayer<M extends HumanoidModel<Minoshroom>> extends ItemInHandLayer<Minoshroom, M> {

        private final net.minecraft.client.renderer.ItemInHandRenderer items;
        /**
         * Age of the entity being drawn, valid only during an m_6494_ call; one layer instance
         * serves every minoshroom this renderer draws.
         */
        private float ageInTicks;

        AxeLayer(RenderLayerParent<Minoshroom, M> parent, net.minecraft.client.renderer.ItemInHandRenderer items) {
            super(parent, items);
            this.items = items;
        }

        @Override
        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light, @NotNull Minoshroom entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            this.ageInTicks = ageInTicks; // the per-arm draw doesn't receive it, the pose needs it
            super.m_6494_(poseStack, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }

        @Override
        protected void m_117184_(@NotNull LivingEntity entity, @NotNull ItemStack stack, @NotNull ItemDisplayContext transform, @NotNull HumanoidArm arm, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light) {
            MinoshroomStand.Pose pose = pose(entity, ageInTicks);
            float scale = pose == null ? 1.0f : pose.axe();
            // The negated test also sends a NaN scale down the enlarged path; scales up to 1.001
            // draw normally. Only the arm equal to m_5737_ with a stack where m_41619_ is false
            // gets enlarged.
            if (!(scale <= 1.001f) && arm == entity.m_5737_() && !stack.m_41619_()) {
                boolean left = arm == HumanoidArm.LEFT;
                poseStack.m_85836_();
                m_117386_().m_6002_(arm, poseStack);
                // Both rotations and the offset place the item in the hand before scaling. Scaling
                // last grows the item about that grip point without stretching the offset. The x
                // offset is -1/16 = -0.0625 for the left arm and +0.0625 for the right.
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
                poseStack.m_252880_((left ? -1.0f : 1.0f) / 16.0f, 0.125f, -0.625f);
                poseStack.m_85841_(scale, scale, scale);
                items.m_269530_(entity, stack, transform, left, poseStack, buffers, light);
                poseStack.m_85849_();
                // Returns after the pop so super doesn't draw the same stack a second time.
                return;
            }
            super.m_117184_(entity, stack, transform, arm, poseStack, buffers, light);
        }
    }
}
