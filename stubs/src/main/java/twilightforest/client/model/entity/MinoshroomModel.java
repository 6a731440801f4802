// Stand-in for Twilight Forest's MinoshroomModel: only the members this mod calls.
package twilightforest.client.model.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

import twilightforest.entity.boss.Minoshroom;

public class MinoshroomModel extends HumanoidModel<Minoshroom> {
    public MinoshroomModel(ModelPart root) {
        super(root);
    }

    /** The game's setupAnim hook, under the name the mod's subclasses override. */
    @Override
    public void m_6973_(Minoshroom entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void setupAnim(Minoshroom entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }
}
