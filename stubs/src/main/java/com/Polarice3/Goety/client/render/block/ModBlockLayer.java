// Stand-in for Goety's ModBlockLayer: only the members this mod calls.
package com.Polarice3.Goety.client.render.block;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModBlockLayer {
    public static final ModelLayerLocation REDSTONE_MONSTROSITY_HEAD = new ModelLayerLocation(new ResourceLocation("goety", "redstone_monstrosity_head"), "main");
}
