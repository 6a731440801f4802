/*
 * Draws the monstrosity head model with a material's texture, eyes and extra effects, from one
 * shared render routine used by both a block entity renderer and an item renderer. A Head pairs
 * the wrapping model with its baked root part, so reshaping and eye or effect drawing act on the
 * same parts the model renders. The block renderer bakes its Head once from the renderer context
 * and turns it by the block's rotation property; the item renderer is a single lazily made
 * instance that rebakes its Head on each resource reload and tilts the head for GUI display. Each
 * path pushes and pops the pose stack around its own transforms.
 */
package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.client.render.block.ModBlockLayer;
import com.Polarice3.Goety.client.render.model.RedstoneMonstrosityHeadModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.block.MaterialMonstrosityHeadBlock;
import com.privavan.goetybossservants.block.MaterialMonstrosityHeadBlockEntity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.item.MaterialMonstrosityHeadItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Renders the monstrosity head model with the material's texture, eyes and effects,
 * both for the head block entity and for the head item.
 */
public final class MaterialHeadRenderer {

    /**
     * Only static helpers and nested renderers; never instantiated.
     */
    private MaterialHeadRenderer() {}

    record Head(RedstoneMonstrosityHeadModel model, ModelPart root) {
        /**
         * The root goes through hideGoetyEyes before the model wraps it, and the same root is kept
         * in the record for later reshaping and overlays.
         */
        static Head bake(ModelPart root) {
            MonstrosityExtras.hideGoetyEyes(root, true);
            return new Head(new RedstoneMonstrosityHeadModel(root), root);
        }
    }

    /**
     * Bakes from the global model set, for the item renderer, which has no block entity renderer
     * context.
     */
    private static Head model() {
        return Head.bake(Minecraft.m_91087_().m_167973_().m_171103_(ModBlockLayer.REDSTONE_MONSTROSITY_HEAD));
    }

    /** The shared render body: head model + material overlays (eyes, effects). */
    static void render(Head head, MonstrosityMaterial material, float yRot, float scale,
                       PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        // Moves to the block cell's centre; the negative x and y scale then flips the model, and
        // for items a scale of 0.25 gives a quarter-size head.
        poseStack.m_85837_(0.5D, 0.0D, 0.5D);
        poseStack.m_85841_(-scale, -scale, scale);
        head.model().m_6251_(0.0F, yRot, 0.0F);
        // Reshaping runs after the rotation is applied, so the material's part changes are the
        // last word on the pose.
        MonstrosityExtras.reshape(head.root(), true, material);

        // One consumer from the material's texture (empty suffix) is shared by the head body and
        // the eyes.
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110464_(MaterialMonstrosityRenderer.texture(material, "")));
        head.model().m_7695_(poseStack, buffer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        MonstrosityExtras.renderEyes(material, head.root(), true, poseStack, buffer, light,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Effects get the whole buffer source rather than the single consumer, with the numeric
        // animation arguments zeroed.
        MonstrosityExtras.render(material, head.root(), true, false,
                0, 0, 0, 0, poseStack, buffers, light, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    /** Renders the head for an item display, tilted when shown in the GUI. */
    static void renderItem(Head head, ItemStack stack, ItemDisplayContext context,
                           PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        // Only the GUI view is tilted: the translate, rotate, translate-back sequence turns the
        // head by 30 and -45 degrees around the cell centre, then lifts it a quarter block.
        if (context == ItemDisplayContext.GUI) {
            poseStack.m_252880_(0.5F, 0.5F, 0.5F);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(30.0F));
            poseStack.m_252781_(Axis.f_252392_.m_252977_(-45.0F));
            poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
            poseStack.m_252880_(0.0F, 0.25F, 0.0F);
        }
        // A yaw of 180 turns the item head around; the material is read from the stack.
        render(head, MaterialMonstrosityHeadItem.getMaterial(stack), 180.0F, 0.25F,
                poseStack, buffers, light);
        poseStack.m_85849_();
    }

    public static class BlockRenderer implements BlockEntityRenderer<MaterialMonstrosityHeadBlockEntity> {

        private final Head model;

        public BlockRenderer(BlockEntityRendererProvider.Context context) {
            this.model = Head.bake(context.m_173582_(ModBlockLayer.REDSTONE_MONSTROSITY_HEAD));
        }

        @Override
        public void m_6922_(MaterialMonstrosityHeadBlockEntity head, float partialTick, @NotNull PoseStack poseStack,
                            @NotNull MultiBufferSource buffers, int light, int overlay) {
            // Each rotation step is 22.5 degrees, so a property value of 4 gives a 90 degree turn.
            final float yRot = head.m_58900_().m_61143_(MaterialMonstrosityHeadBlock.ROTATION) * 22.5f;
            render(this.model, head.getMaterial(), yRot, 1.0F, poseStack, buffers, light);
        }
    }

    public static class ItemRenderer extends BlockEntityWithoutLevelRenderer {

        /**
         * Created on the first getInstance call and reused after that.
         */
        private static ItemRenderer instance;
        private Head model;

        private ItemRenderer() {
            super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        }

        public static ItemRenderer getInstance() {
            if (instance == null) {
                instance = new ItemRenderer();
            }

            return instance;
        }

        @Override
        public void m_6213_(@NotNull ResourceManager resourceManager) {
            // Rebaked on every reload so the head follows the current layer definitions.
            this.model = MaterialHeadRenderer.model();
        }

        @Override
        public void m_108829_(@NotNull ItemStack stack, @NotNull ItemDisplayContext context,
                              @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers,
                              int light, int overlay) {
            // Covers a draw that comes before any reload has baked the model.
            if (this.model == null) this.model = MaterialHeadRenderer.model();
            MaterialHeadRenderer.renderItem(this.model, stack, context, poseStack, buffers, light);
        }
    }
}
