// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher: only the members this mod calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Neither render method draws anything here, while the game's dispatcher renders the block's model
 * into the buffers.
 */
public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /** Every block state gets a model without quads. */
    public BakedModel m_110910_(BlockState state) { return (blockState, side, random) -> List.of(); }

    public ModelBlockRenderer m_110937_() { return modelRenderer; }

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {}

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light,
            int overlay, ModelData modelData, RenderType renderType) {}
}
