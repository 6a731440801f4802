// Stand-in for Aquamirae's CaptainCorneliaRenderer: only the members this mod calls.
package dev.obscuria.aquamirae.client.renderer.entity;

import dev.obscuria.aquamirae.common.entity.CaptainCorneliaBoss;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class CaptainCorneliaRenderer extends EntityRenderer<CaptainCorneliaBoss> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("aquamirae", "textures/entity/captain_cornelia.png");

    /**
     * No render override, so only EntityRenderer's default rendering runs; Aquamirae's renderer
     * draws the boss.
     */
    public CaptainCorneliaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(CaptainCorneliaBoss entity) {
        return TEXTURE;
    }
}
