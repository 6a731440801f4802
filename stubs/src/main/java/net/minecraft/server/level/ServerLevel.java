// Stand-in for Minecraft 1.20.1's ServerLevel: only the members this mod calls.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** An overworld of the stand-in game. */
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    /**
     * Each level builds its own server that holds only that level, unlike the game, where all
     * levels share one server.
     */
    private final MinecraftServer server = new MinecraftServer();

    public ServerLevel() {
        super(false, Level.f_46428_);
        server.addLevel(this);
    }

    public Iterable<Entity> m_8583_() {
        return getAllEntities();
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // This stub sends nothing and returns the requested count, whereas the game returns how
        // many players the particles were sent to.
        return count;
    }

    public Entity m_8791_(UUID uuid) {
        return getAllEntities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Always false in this stub, as nothing is sent; the game returns true when the packet goes
     * out to the player.
     */
    public boolean m_8624_(ServerPlayer arg0, ParticleOptions arg1, boolean arg2, double arg3, double arg4, double arg5, int arg6, double arg7, double arg8, double arg9, double arg10) { return false; }

    /** Whether entities at the position tick: as m_46749_ answers. */
    public boolean m_143340_(BlockPos pos) {
        return m_46749_(pos);
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public List<ServerPlayer> m_6907_() {
        return m_6443_(ServerPlayer.class, new AABB(-3.0E7D, -3.0E7D, -3.0E7D, 3.0E7D, 3.0E7D, 3.0E7D), player -> true);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    /**
     * One game tick between Forge's LevelTickEvent START and END: time moves on, every entity that can
     * update and rides nothing ticks, then its passengers tick and are placed on it.
     */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        for (Entity entity : getAllEntities()) {
            if (entity.m_20202_() == null) {
                tickWithPassengers(entity);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    private void tickWithPassengers(Entity entity) {
        if (entity.m_213877_() || !entity.canUpdate()) {
            return;
        }
        entity.m_8119_();
        for (Entity passenger : entity.getPassengers()) {
            tickWithPassengers(passenger);
            entity.m_19956_(passenger, Entity::m_6034_);
        }
    }
}
