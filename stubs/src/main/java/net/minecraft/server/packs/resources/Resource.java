// Stand-in for Minecraft 1.20.1's Resource: only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;

public class Resource {
    /** The resource's metadata; the stand-in holds none. */
    public ResourceMetadata m_215509_() throws IOException {
        return new ResourceMetadata();
    }
}
