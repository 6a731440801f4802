// Stand-in for Knight Quest's NethermanProjectileChargeRenderer: only the members this mod calls.
package dev.xylonity.knightquest.client.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.xylonity.knightquest.common.entity.boss.NethermanProjectileChargeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Typed on Entity: the mod's subclasses override the Entity-typed entry point m_7392_ beside the
 * typed render.
 */
public class NethermanProjectileChargeRenderer extends EntityRenderer<Entity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("knightquest", "textures/entity/netherman_projectile_charge.png");

    public NethermanProjectileChargeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public void render(NethermanProjectileChargeEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int light) {
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        return TEXTURE;
    }
}
