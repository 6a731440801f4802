// Stand-in for Minecraft 1.20.1's ModelLayers: only the members this mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171179_ = new ModelLayerLocation(new ResourceLocation("minecraft", "shield"), "main");
    public static final ModelLayerLocation f_171192_ = new ModelLayerLocation(new ResourceLocation("minecraft", "iron_golem"), "main");
    public static final ModelLayerLocation f_171271_ = new ModelLayerLocation(new ResourceLocation("minecraft", "book"), "main");
}
