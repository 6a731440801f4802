// Stand-in for Minecraft 1.20.1's ResourceMetadata: only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class ResourceMetadata {
    public Optional m_214059_(MetadataSectionSerializer arg0) { return null; }
}
