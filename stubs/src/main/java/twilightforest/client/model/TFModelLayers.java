// Stand-in for Twilight Forest's TFModelLayers: only the members this mod calls.
package twilightforest.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class TFModelLayers {
    public static final ModelLayerLocation ALPHA_YETI = layer("alpha_yeti");
    public static final ModelLayerLocation HYDRA = layer("hydra");
    public static final ModelLayerLocation NEW_HYDRA = layer("new_hydra");
    public static final ModelLayerLocation LICH = layer("lich");
    public static final ModelLayerLocation MINOSHROOM = layer("minoshroom");
    public static final ModelLayerLocation NEW_MINOSHROOM = layer("new_minoshroom");
    public static final ModelLayerLocation NAGA = layer("naga");
    public static final ModelLayerLocation NEW_NAGA = layer("new_naga");
    public static final ModelLayerLocation SNOW_QUEEN = layer("snow_queen");
    public static final ModelLayerLocation NEW_SNOW_QUEEN = layer("new_snow_queen");

    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(new ResourceLocation("twilightforest", name), "main");
    }
}
