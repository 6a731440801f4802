/*
 * Draws the Mira monstrosity head as an item through one shared renderer instance, reusing
 * MiraHeadModel with no turn and the variant read from the stack.
 */
package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.item.MiraMonstrosityHeadItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class MiraHeadItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static MiraHeadItemRenderer instance;
    private MiraHeadModel model;

    private MiraHeadItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
              Minecraft.m_91087_().m_167973_());
    }

    /**
     * Creates the instance on the first call; later calls return the same object, so every head
     * item drawn shares the model it holds.
     */
    public static MiraHeadItemRenderer getInstance() {
        if (instance == null) {
            instance = new MiraHeadItemRenderer();
        }
        return instance;
    }

    @Override
    public void m_6213_(@NotNull ResourceManager resourceManager) {
        // Rebuilds the model on each resource reload from the current entity model set, replacing
        // the one built before.
        this.model = new MiraHeadModel(Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(@NotNull ItemStack stack, @NotNull ItemDisplayContext context, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int light, int overlay) {
        // Covers a draw that comes before any reload has set the model.
        if (model == null) {
            this.model = new MiraHeadModel(Minecraft.m_91087_().m_167973_());
        }
        model.render(poseStack, buffers, light, 0f, MiraMonstrosityHeadItem.getVariant(stack));
    }
}
