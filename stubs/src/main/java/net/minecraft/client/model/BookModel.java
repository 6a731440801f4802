// Stand-in for Minecraft 1.20.1's BookModel: only the members this mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;

public class BookModel extends Model {
    public BookModel(ModelPart root) {
        super(RenderType::m_110446_);
    }

    /**
     * Empty here; the real model sets page and cover angles from these values.
     */
    public void m_102292_(float time, float rightPageFlip, float leftPageFlip, float bookOpen) {}

    public void m_102316_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {}

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {}
}
