// Stand-in for Minecraft 1.20.1's ResourceManager: only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> m_213713_(ResourceLocation location);

    InputStream m_215595_(ResourceLocation location) throws IOException;
}
