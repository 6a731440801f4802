// Stand-in for LLibrary's AdvancedModelRenderer: only the members this mod calls.
package com.ilexiconn.llibrary.client.model.tools;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class AdvancedModelRenderer {
    public void translateRotate(PoseStack poseStack) {
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green,
            float blue, float alpha) {
    }
}
