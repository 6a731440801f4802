// Stand-in for Twilight Forest's SnowQueenModel: only the members this mod calls.
package twilightforest.client.model.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

import twilightforest.entity.boss.SnowQueen;

public class SnowQueenModel extends HumanoidModel<SnowQueen> {
    public SnowQueenModel(ModelPart root) {
        super(root);
    }

    /** The game's setupAnim hook, under the name the mod's subclasses override. */
    @Override
    public void m_6973_(SnowQueen entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void setupAnim(SnowQueen entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }
}
