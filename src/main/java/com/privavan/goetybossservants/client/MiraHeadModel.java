/*
 * Renders the head part of the obsidian monstrosity entity model as a standalone head, shared by
 * the block and item renderers. The constructor takes the head part out of the entity model set
 * once. Render then pushes a pose, places, turns and scales the head, resets its parts, draws it
 * with the variant's texture and pops the pose.
 */
package com.privavan.goetybossservants.client;

import com.jerotes.meowhem.client.model.Modelobsidian_monstrosity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.privavan.goetybossservants.entity.MiraVariant;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class MiraHeadModel {
    private static final ResourceLocation MIRA = new ResourceLocation("meowhem", "textures/entity/mira_monstrosity/mira_monstrosity.png");
    private static final ResourceLocation OBSIDIAN = new ResourceLocation("meowhem", "textures/entity/mira_monstrosity/mira_monstrosity_obsidian_monstrosity.png");
    private static final ResourceLocation WARDEN = new ResourceLocation("meowhem", "textures/entity/mira_monstrosity/mira_monstrosity_warden.png");

    // Scale of the head model, and the model-unit height of the jaw's bottom,
    // which is lifted to rest on the block's floor.
    private static final float SCALE = 0.18f;
    private static final float JAW_BOTTOM = 37.75f;

    private final ModelPart head;

    public MiraHeadModel(EntityModelSet models) {
        this.head = models.m_171103_(Modelobsidian_monstrosity.LAYER_LOCATION).m_171324_("body").m_171324_("head");
    }

    public static ResourceLocation texture(MiraVariant variant) {
        // OBSIDIAN and WARDEN have their own textures; every other variant falls back to the plain
        // Mira texture.
        return switch (variant) {
            case OBSIDIAN -> OBSIDIAN;
            case WARDEN -> WARDEN;
            default -> MIRA;
        };
    }

    public void render(PoseStack poseStack, MultiBufferSource buffers, int light, float yRot, MiraVariant variant) {
        poseStack.m_85836_();
        // With SCALE 0.18 the lift is 37.75 × 0.18 / 16 ≈ 0.425 blocks, and the head is centred in
        // the block on x and z.
        poseStack.m_85837_(0.5, JAW_BOTTOM * SCALE / 16.0f, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - yRot));
        // Negating x and y together turns the model half round about z while shrinking it to 0.18
        // of its model size.
        poseStack.m_85841_(-SCALE, -SCALE, SCALE);

        // Clear any animation left on the shared parts and draw the head at the origin
        head.m_171331_().forEach(ModelPart::m_233569_);
        head.m_104227_(0f, 0f, 0f);

        head.m_104301_(poseStack, buffers.m_6299_(RenderType.m_110458_(texture(variant))),
                light, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }
}
