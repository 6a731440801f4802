// Stand-in for Minecraft 1.20.1's MinecraftServer: only the members this mod calls.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    public Iterable m_129785_() { return null; }

    public ServerLevel m_129783_() { return null; }
}
