// Stand-in for Goety's RedstoneMonstrosityModel: only the members this mod calls.
package com.Polarice3.Goety.client.render.model;

import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;

public class RedstoneMonstrosityModel<T extends RedstoneMonstrosity> extends HierarchicalModel<T> {
    private final ModelPart root;

    public RedstoneMonstrosityModel(ModelPart root) {
        this.root = root;
    }

    @Override
    public ModelPart m_142109_() { return root; }

    /**
     * Poses nothing here, unlike Goety's model, which animates the monstrosity's parts.
     */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {}

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
