package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.entity.monstrosity.GroundUpheaval;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.RenderTypeHelper;
import net.minecraftforge.client.model.data.ModelData;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

/**
 * Draws the {@link GroundUpheaval}: copies of the real ground blocks, lifted
 * and tilted as they rise and fall, using the blocks' own models.
 */
public class GroundUpheavalRenderer extends EntityRenderer<GroundUpheaval> {

    private final BlockRenderDispatcher blocks;

    public GroundUpheavalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.m_234597_();
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(@NotNull GroundUpheaval entity, float yaw, float partialTicks,
                        @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int light) {
        Level level = entity.m_9236_();
        float age = entity.f_19797_ + partialTicks;

        for (GroundUpheaval.Piece piece : entity.pieces()) {
            // Skip pieces whose block in the world has changed since.
            if (level.m_8055_(piece.pos()) != piece.state()) continue;

            float up = raised(piece, age);
            if (up <= 0) continue;

            poseStack.m_85836_();
            // Positions are taken relative to the entity and offset to the block's centre, so the
            // tilt and the shrink pivot on the middle of the piece.
            poseStack.m_85837_(
                    piece.pos().m_123341_() - entity.m_20185_() + 0.5,
                    piece.pos().m_123342_() - entity.m_20186_() + 0.5 + piece.lift() * up,
                    piece.pos().m_123343_() - entity.m_20189_() + 0.5);
            if (piece.tilt() > 0) {
                // Tilt about the horizontal axis perpendicular to the piece's direction.
                poseStack.m_252781_(new Quaternionf().rotateAxis(
                        piece.tilt() * up, piece.towardZ(), 0, -piece.towardX()));
            }
            // Shrink slightly to avoid z-fighting with the neighbouring blocks.
            poseStack.m_85841_(0.999F, 0.999F, 0.999F);
            // The model is drawn from the block's corner, so the half-block offset is undone after
            // the centred tilt and scale.
            poseStack.m_85837_(-0.5, -0.5, -0.5);

            // Seeded by the block position so random model variants match the block in the world.
            long seed = piece.state().m_60726_(piece.pos());
            BakedModel model = blocks.m_110910_(piece.state());
            for (RenderType type : model.getRenderTypes(
                    piece.state(), RandomSource.m_216335_(seed), ModelData.EMPTY)) {
                blocks.m_110937_().tesselateBlock(level, model, piece.state(),
                        piece.pos().m_7494_(), poseStack,
                        buffer.m_6299_(RenderTypeHelper.getMovingBlockRenderType(type)),
                        false, RandomSource.m_216327_(), seed,
                        OverlayTexture.f_118083_, ModelData.EMPTY, type);
            }
            poseStack.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    /**
     * How far the piece is raised, from 0 to 1: it rises over the first tick
     * after its start, holds until its stop, then sinks back until its end.
     */
    private static float raised(GroundUpheaval.Piece piece, float age) {
        float since = age - piece.start();
        // A piece before its start returns 0 and is skipped by the caller.
        if (since <= 0) return 0;
        if (since < 1) return since;
        if (age < piece.stop()) return 1;
        // For example, with stop 20, end 30 and age 25 the piece is half raised. When end is not
        // after stop this branch is never reached, so the division is never by zero.
        if (age < piece.end()) return 1 - (age - piece.stop()) / (piece.end() - piece.stop());
        return 0;
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull GroundUpheaval entity) {
        return TextureAtlas.f_118259_;
    }
}
