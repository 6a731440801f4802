// Stand-in for Aquamirae's ModelShipbreakerHead: only the members this mod calls.
package dev.obscuria.aquamirae.client.model;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class ModelShipbreakerHead {
    /** An empty mesh: the parts the mod looks up are made empty when first asked for. */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(new MeshDefinition(), 64, 64);
    }
}
