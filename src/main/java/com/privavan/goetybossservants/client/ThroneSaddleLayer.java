/*
 * Draws a decorative throne out of scaled single blocks, plus an item on each flank, on a ravager
 * whose m_146895_ entity is an UmvuthiServant, and enlarges such a ravager by 1.3 through a pair
 * of Forge render events. carriesUmvuthi is the one test shared by the layer and both listeners,
 * so the scale pushed in the Pre listener is popped in the Post listener for exactly the same
 * entities. Each block piece pushes its own pose, maps a unit block onto a pixel box, renders and
 * pops, so the layer leaves the stack as it found it.
 */
package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.common.entities.ally.illager.raider.ModRavager;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.mowzie.UmvuthiServant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

/**
 * Cosmetic throne built from scaled blocks, with an item on each flank, on a ravager whose
 * first passenger is an Umvuthi servant. Rendering only.
 */
public class ThroneSaddleLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public ThroneSaddleLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /**
     * True only for a ModRavager whose m_146895_ result is an UmvuthiServant; a ravager with
     * nothing there fails the instanceof test.
     */
    static boolean carriesUmvuthi(Entity ravager) {
        return ravager instanceof ModRavager && ravager.m_146895_() instanceof UmvuthiServant;
    }

    /** Renders a ravager carrying an Umvuthi servant scaled up by 1.3. */
    public static void registerScaling() {
        final float carried = 1.3f;
        // Pre runs at lowest priority and skips cancelled events, so the scale is pushed only
        // after every other listener has let the render go ahead; each push here must be matched
        // by the pop in the Post listener below.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false,
            RenderLivingEvent.Pre.class, event -> {
                if (carriesUmvuthi(event.getEntity())) {
                    event.getPoseStack().m_85836_();
                    event.getPoseStack().m_85841_(carried, carried, carried);
                }
            });
        // Post runs at highest priority so the pop happens before other Post listeners use this
        // stack, and carriesUmvuthi must answer as it did in Pre, or the pose stack ends
        // unbalanced.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true,
            RenderLivingEvent.Post.class, event -> {
                if (carriesUmvuthi(event.getEntity())) event.getPoseStack().m_85849_();
            });
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int packedLight, T ravager,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Any other ravager draws nothing and leaves the pose untouched.
        if (!carriesUmvuthi(ravager)) return;
        BlockRenderDispatcher blocks = Minecraft.m_91087_().m_91289_();
        pose.m_85836_();
        // Pieces below are in pixels, in the model's flipped axes.
        pose.m_252880_(0, -0.75f, 0);
        // Scaling by -1 on X and Y mirrors both axes, so every box passed to piece below is laid
        // out in this mirrored frame, in pixels that piece divides by 16.
        pose.m_85841_(-1f, -1f, 1f);
        BlockState terracotta = Blocks.f_50301_.m_49966_();
        BlockState planks = Blocks.f_220865_.m_49966_();
        BlockState gold = Blocks.f_50074_.m_49966_();
        BlockState pole = Blocks.f_220835_.m_49966_();
        BlockState mast = Blocks.f_50047_.m_49966_();
        BlockState spike = Blocks.f_220852_.m_49966_();
        // Seat: a slab on a plank base, with side walls topped by gold rims.
        piece(blocks, pose, buffers, packedLight, terracotta, -9f, 0f, -9.5f, 18f, 2f, 23.5f);
        piece(blocks, pose, buffers, packedLight, planks, -9.5f, -0.5f, -10f, 19f, 1f, 24.5f);
        // Each wall is 1 pixel wide, so walls at -9 and 8 span -9..-8 and 8..9, flush with the
        // 18-pixel seat slab spanning -9..9.
        for (float east : new float[]{-9f, 8f}) {
            piece(blocks, pose, buffers, packedLight, planks, east, -3f, -1f, 1f, 3f, 15f);
            piece(blocks, pose, buffers, packedLight, terracotta, east, -16f, -0.5f, 1f, 13f, 14f);
            // The rim is 1.5 pixels wide and shifted back 0.25, so it overhangs the wall by a
            // quarter pixel on both sides, e.g. -9.25..-7.75.
            piece(blocks, pose, buffers, packedLight, gold, east - 0.25f, -17f, -0.75f, 1.5f, 1f, 14.5f);
        }
        // Front posts with a plank bar and a block on each.
        for (float east : new float[]{-12.5f, 10f}) {
            piece(blocks, pose, buffers, packedLight, pole, east, -1f, -11f, 2.5f, 12f, 2.5f);
            piece(blocks, pose, buffers, packedLight, planks, east, 9f, -11f, 2.5f, 2f, 21f);
            // The 7.5-pixel cube is offset 2.5 pixels from the post, so for the post at -12.5 it
            // spans -15..-7.5 across, overhanging the 2.5-pixel post.
            piece(blocks, pose, buffers, packedLight, Blocks.f_50683_.m_49966_(),
                east - 2.5f, 11f, -12.75f, 7.5f, 7.5f, 7.5f);
        }
        // Backrest between two tall posts capped with spikes, and a gold plate on it.
        piece(blocks, pose, buffers, packedLight, mast, -8f, 2f, 10f, 16f, 34f, 3f);
        for (float east : new float[]{-10f, 7.5f}) {
            piece(blocks, pose, buffers, packedLight, pole, east, -1f, 9.5f, 2.5f, 38f, 4f);
            piece(blocks, pose, buffers, packedLight, spike, east - 0.75f, 37f, 9.5f, 4f, 8f, 4f);
        }
        piece(blocks, pose, buffers, packedLight, gold, -3f, 27f, 9.5f, 6f, 6f, 1f);
        // A row of five spikes on the backrest, tallest in the middle.
        for (int i = 0; i < 5; i++) {
            // Spikes sit at -6, -3, 0, 3, 6 with heights 7, 9, 12, 9, 7; each is 4 pixels wide and
            // starts at east - 2, so it is centred on its east value.
            float east = -6f + i * 3f;
            float height = i == 2 ? 12f : (i == 1 || i == 3 ? 9f : 7f);
            piece(blocks, pose, buffers, packedLight, spike, east - 2f, 36f, 9.5f, 4f, height, 4f);
        }
        // An item on each flank, turned sideways.
        for (int side : new int[]{-1, 1}) {
            pose.m_85836_();
            // The offset is applied before the Y rotation and the 0.6 scale, so it is in unscaled
            // blocks; the later 0.5 lift comes after scaling and moves the item 0.3 blocks.
            pose.m_252880_(side * 9.5f / 16f, -11f / 16f, 6.5f / 16f);
            pose.m_252781_(Axis.f_252436_.m_252977_(side * 90f));
            pose.m_85841_(0.6f, 0.6f, 0.6f);
            pose.m_252880_(0, 0.5f, 0);
            // A fresh stack is built on every frame and drawn with no display transform and seed
            // 0.
            Minecraft.m_91087_().m_91291_().m_269128_(new ItemStack(Items.f_42678_),
                ItemDisplayContext.NONE, packedLight, OverlayTexture.f_118083_,
                pose, buffers, ravager.m_9236_(), 0);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    /** One block scaled to span (x,y,z)..(x+w,y+h,z+d) in pixels. */
    private static void piece(BlockRenderDispatcher blocks, PoseStack pose,
                              MultiBufferSource buffers, int packedLight, BlockState state,
                              float x, float y, float z, float w, float h, float d) {
        pose.m_85836_();
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
        // Scaling after translating keeps the box corner at (x,y,z); e.g. w = 18 gives a block
        // 1.125 wide, and the push and pop keep each piece's transform from carrying into the
        // next.
        pose.m_85841_(w / 16f, h / 16f, d / 16f);
        blocks.renderSingleBlock(state, pose, buffers, packedLight, OverlayTexture.f_118083_,
            ModelData.EMPTY, null);
        pose.m_85849_();
    }
}
