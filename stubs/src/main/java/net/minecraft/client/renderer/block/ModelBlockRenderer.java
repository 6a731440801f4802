// Stand-in for Minecraft 1.20.1's ModelBlockRenderer: only the members this mod calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Writes nothing here, while the game's renderer puts the model's quads into the buffer.
 */
public class ModelBlockRenderer {
    public void tesselateBlock(Level level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
            VertexConsumer buffer, boolean checkSides, RandomSource random, long seed, int overlay,
            ModelData modelData, RenderType renderType) {}
}
