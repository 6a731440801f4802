// Stand-in for Minecraft 1.20.1's ResourceMetadata: only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class ResourceMetadata {
    /** The stand-in's resources carry no metadata sections. */
    public <T> Optional<T> m_214059_(MetadataSectionSerializer<T> serializer) {
        return Optional.empty();
    }
}
