// Stand-in for Minecraft 1.20.1's ClientLevel: only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class ClientLevel extends Level {
    private final ClientChunkCache chunkSource = new ClientChunkCache();
    private final DimensionSpecialEffects effects = new DimensionSpecialEffects();
    private final ClientLevelData levelData = new ClientLevelData();

    /** A client level of the stand-in game. */
    public ClientLevel() {
        super(true, Level.f_46428_);
    }

    @Override
    public ClientChunkCache m_7726_() { return chunkSource; }

    public Iterable<Entity> m_104735_() { return getAllEntities(); }

    /**
     * Fixed; the game picks effects by dimension type.
     */
    public DimensionSpecialEffects m_104583_() { return effects; }

    @Override
    public ClientLevelData m_6106_() { return levelData; }

    public static class ClientLevelData implements LevelData {
        /**
         * Always 1; the game lowers it for flat worlds.
         */
        public float m_205519_() { return 1.0F; }
    }
}
