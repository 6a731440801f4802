// Stand-in for Goety's RedstoneMonstrosityHeadModel: only the members this mod calls.
package com.Polarice3.Goety.client.render.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.SkullModelBase;
import net.minecraft.client.model.geom.ModelPart;

public class RedstoneMonstrosityHeadModel extends SkullModelBase {
    public RedstoneMonstrosityHeadModel(ModelPart root) {}

    @Override
    public void m_6251_(float animationPos, float yRot, float xRot) {}

    /**
     * Draws nothing here, unlike Goety's model, which renders the head.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {}
}
