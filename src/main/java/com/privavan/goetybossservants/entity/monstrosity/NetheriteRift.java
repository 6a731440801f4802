/*
 * Spawns short-lived rifts on the server. The fissure and crater helpers both go through spawn,
 * which creates the entity, places it and writes its size, growth time and crater flag into synced
 * data, so clients read the same values through size, growTicks and isCrater. The server discards
 * the rift when its age reaches LIFE. The add-entity packet carries that age, so a client that
 * receives the rift late counts on from the server's age.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A fissure or crater opened in the ground. It has no collision, is never saved,
 * and is removed on the server after {@link #LIFE} ticks.
 */
public class NetheriteRift extends Entity {
    private static final EntityDataAccessor<Float> SIZE =
            SynchedEntityData.m_135353_(NetheriteRift.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> GROW_TICKS =
            SynchedEntityData.m_135353_(NetheriteRift.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> CRATER =
            SynchedEntityData.m_135353_(NetheriteRift.class, EntityDataSerializers.f_135035_);

    public static final int LIFE = 120;
    public static final int FADE_TICKS = 50;

    public NetheriteRift(EntityType<? extends NetheriteRift> type, Level level) {
        super(type, level);
        // Marks the entity as passing through blocks, so it takes no collision while it sits in
        // the ground.
        this.f_19794_ = true;
    }

    /** A fissure reaching {@code length} out toward {@code angle} from {@code from}. */
    static void fissure(ServerLevel level, Vec3 from, double angle, double length, int growTicks) {
        // angle arrives in radians and is stored as yaw in degrees; length becomes the synced
        // size.
        spawn(level, from, (float) Math.toDegrees(angle), (float) length, growTicks, false);
    }

    /** A crater of {@code radius} centred on {@code at}. */
    static void crater(ServerLevel level, Vec3 at, double radius) {
        // A crater has no direction, so its yaw is zero, and it always grows over 4 ticks.
        spawn(level, at, 0.0F, (float) radius, 4, true);
    }

    private static void spawn(ServerLevel level, Vec3 at, float yaw, float size, int growTicks, boolean crater) {
        NetheriteRift rift = ModRegistry.NETHERITE_RIFT.get().m_20615_(level);
        if (rift == null) return;
        rift.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0.0F);
        rift.f_19804_.m_135381_(SIZE, size);
        rift.f_19804_.m_135381_(GROW_TICKS, growTicks);
        rift.f_19804_.m_135381_(CRATER, crater);
        // The synced values are set before the rift joins the level, so the first state sent to
        // clients carries them rather than the defaults.
        level.m_7967_(rift);
    }

    public float size() { return f_19804_.m_135370_(SIZE); }

    public int growTicks() { return f_19804_.m_135370_(GROW_TICKS); }

    public boolean isCrater() { return f_19804_.m_135370_(CRATER); }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(SIZE, 1.0F);
        f_19804_.m_135372_(GROW_TICKS, 1);
        f_19804_.m_135372_(CRATER, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server removes the rift; clients drop it when the removal reaches them. With
        // LIFE at 120, that is 6 seconds at 20 ticks a second.
        if (!m_9236_().f_46443_ && f_19797_ >= LIFE) {
            m_146870_();
        }
    }

    @Override
    public boolean m_142391_() { return false; }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    @NotNull
    public AABB m_6921_() {
        // The culling box is inflated by size on each horizontal side and by 2 vertically, so a
        // rift of size 5 stays rendered while any part of its wider span is on screen.
        return m_20191_().m_82377_(size(), 2.0, size());
    }

    @Override
    public boolean m_6783_(double distance) {
        return distance < 128.0 * 128.0;
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) { }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) { }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this, f_19797_);
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        // Takes the server's tick count from the packet's data field, where m_5654_ wrote it, so
        // client-side age matches the server.
        f_19797_ = packet.m_131509_();
    }
}
