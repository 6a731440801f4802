// Stand-in for Minecraft 1.20.1's MinecraftServer: the levels of one game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();

    /** Adds a level to the game; the first one added is the overworld. */
    public void addLevel(ServerLevel level) {
        levels.add(level);
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.copyOf(levels);
    }

    public ServerLevel m_129783_() {
        return levels.isEmpty() ? null : levels.get(0);
    }
}
