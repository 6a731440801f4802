// Stand-in for Meowhem's Modelobsidian_monstrosity: only the members this mod calls.
package com.jerotes.meowhem.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class Modelobsidian_monstrosity {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("meowhem", "obsidian_monstrosity"), "main");
}
