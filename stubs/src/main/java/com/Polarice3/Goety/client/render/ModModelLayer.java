// Stand-in for Goety's ModModelLayer: only the members this mod calls.
package com.Polarice3.Goety.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayer {
    public static final ModelLayerLocation REDSTONE_MONSTROSITY = new ModelLayerLocation(new ResourceLocation("goety", "redstone_monstrosity"), "main");
}
