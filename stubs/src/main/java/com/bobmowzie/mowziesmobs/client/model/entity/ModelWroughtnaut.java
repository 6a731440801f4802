// Stand-in for Mowzie's Mobs' ModelWroughtnaut: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.model.entity;

import com.bobmowzie.mowziesmobs.server.entity.wroughtnaut.EntityWroughtnaut;
import com.ilexiconn.llibrary.client.model.tools.AdvancedModelRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;

public class ModelWroughtnaut<T extends EntityWroughtnaut> extends EntityModel<T> {
    public AdvancedModelRenderer axeHandle = new AdvancedModelRenderer();
    public AdvancedModelRenderer axeBladeRight = new AdvancedModelRenderer();
    public AdvancedModelRenderer axeBladeRight2 = new AdvancedModelRenderer();
    public AdvancedModelRenderer axeBladeRight3 = new AdvancedModelRenderer();
    public AdvancedModelRenderer axeBladeLeft = new AdvancedModelRenderer();
    public AdvancedModelRenderer axeBladeLeft2 = new AdvancedModelRenderer();
    public AdvancedModelRenderer axeBladeLeft3 = new AdvancedModelRenderer();

    public ModelWroughtnaut() {
    }

    /** The game's setupAnim hook, under the name the mod calls. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Empty, so no part is ever posed or animated, where Mowzie's Mobs' model moves its parts
     * here.
     */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }

    /**
     * Empty, so this model draws nothing, where Mowzie's Mobs' model renders its parts.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green,
            float blue, float alpha) {
    }
}
