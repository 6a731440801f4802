// Stand-in for Minecraft 1.20.1's Resource: only the members this mod calls.
package net.minecraft.server.packs.resources;

public class Resource {
    public ResourceMetadata m_215509_() { return null; }
}
