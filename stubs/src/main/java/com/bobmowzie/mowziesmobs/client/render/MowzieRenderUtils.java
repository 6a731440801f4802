// Stand-in for Mowzie's Mobs' MowzieRenderUtils: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.render;

import com.ilexiconn.llibrary.client.model.tools.AdvancedModelRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

public class MowzieRenderUtils {
    public static void matrixStackFromModel(PoseStack poseStack, AdvancedModelRenderer part) {
    }
}
