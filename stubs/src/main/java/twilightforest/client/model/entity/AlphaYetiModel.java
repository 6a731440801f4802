// Stand-in for Twilight Forest's AlphaYetiModel: only the members this mod calls.
package twilightforest.client.model.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

import twilightforest.entity.boss.AlphaYeti;

public class AlphaYetiModel extends HumanoidModel<AlphaYeti> {
    public AlphaYetiModel(ModelPart root) {
        super(root);
    }

    /** The game's setupAnim hook, under the name the mod's subclasses override. */
    @Override
    public void m_6973_(AlphaYeti entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void setupAnim(AlphaYeti entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }
}
