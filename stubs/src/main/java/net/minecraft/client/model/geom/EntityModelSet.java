// Stand-in for Minecraft 1.20.1's EntityModelSet: only the members this mod calls.
package net.minecraft.client.model.geom;

import java.util.Map;

public class EntityModelSet {
    /** Layers are never baked here: each call gives an empty part whose children appear on use. */
    public ModelPart m_171103_(ModelLayerLocation layer) { return new ModelPart(Map.of()); }
}
