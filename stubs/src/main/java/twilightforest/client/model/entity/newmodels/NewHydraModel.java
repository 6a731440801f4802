// Stand-in for Twilight Forest's NewHydraModel: only the members this mod calls.
package twilightforest.client.model.entity.newmodels;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

import twilightforest.entity.boss.Hydra;

public class NewHydraModel extends EntityModel<Hydra> {
    public NewHydraModel(ModelPart root) {
    }

    @Override
    public void m_6973_(Hydra entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }

    /**
     * Draws nothing here, while Twilight Forest's model renders its parts.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green,
            float blue, float alpha) {
    }
}
