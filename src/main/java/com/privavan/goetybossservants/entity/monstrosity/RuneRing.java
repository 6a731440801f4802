/*
 * A temporary ground-marker entity whose radius, curse flag and lifetime are synced to clients so
 * they can draw it. spawn reads the configured lifetime, places the ring on the floor below the
 * given point, sets the synced values and adds the ring to the level. The server removes the ring
 * once its age reaches that lifetime. The spawn packet carries the current age, so a client that
 * starts tracking late resumes at the same point. ground samples floor heights around the rim on
 * demand and caches them.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A circle of runes on the ground marking a buff pulse or a curse wave. It stands for a configured
 * time, has no physics and is never saved.
 */
public class RuneRing extends Entity {
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(RuneRing.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> CURSE = SynchedEntityData.m_135353_(RuneRing.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(RuneRing.class, EntityDataSerializers.f_135028_);

    public static final int WAVE_TICKS = 8;
    public static final int RISE_TICKS = 12;
    public static final int FADE_TICKS = 15;
    public static final int BUFF_COLOUR = 0x33FF59;

    public static final int CURSE_COLOUR = 0xFF140F;

    @Nullable
    private float[] ground;

    public RuneRing(EntityType<? extends RuneRing> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Spawns a ring centred on the given horizontal position, standing on the ground found beneath
     * it. Its lifetime comes from LapisRuneRingSeconds.
     *
     * @return whether it was added. A ring with no lifetime is never spawned.
     */
    public static boolean spawn(ServerLevel level, Vec3 centre, float radius, boolean curse) {
        int life = MathHelper.secondsToTicks(ServantConfig.LapisRuneRingSeconds.get());
        // A setting that converts to zero or fewer ticks stops here, before any entity is created.
        if (life <= 0) {
            return false;
        }
        RuneRing ring = ModRegistry.RUNE_RING.get().m_20615_(level);
        if (ring == null) {
            return false;
        }
        // The y passed in is only where the floor search starts; the ring sits at the floor height
        // found beneath the centre, with zero yaw and pitch.
        ring.m_7678_(centre.f_82479_, Ground.floorAt(level, centre.f_82479_, centre.f_82480_, centre.f_82481_), centre.f_82481_, 0.0F, 0.0F);
        // These values are set before the ring is added, so it enters the level with them instead
        // of the defaults from the data definition.
        ring.f_19804_.m_135381_(RADIUS, radius);
        ring.f_19804_.m_135381_(CURSE, curse);
        ring.f_19804_.m_135381_(LIFE, life);
        return level.m_7967_(ring);
    }

    public float radius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public boolean isCurse() {
        return this.f_19804_.m_135370_(CURSE);
    }

    public int life() {
        return this.f_19804_.m_135370_(LIFE);
    }

    /**
     * One floor height per perimeter point, relative to the ring's centre and clamped to [-5, 2],
     * so the ring can follow the ground rather than lie in a plane. Cached until the sample count
     * changes.
     */
    public float[] ground(int samples) {
        // Only the sample count is compared, so heights computed earlier are reused for any call
        // with the same count.
        if (ground == null || ground.length != samples) {
            float[] heights = new float[samples];
            for (int i = 0; i < samples; i++) {
                // For example, with 16 samples, point 4 is at angle pi/2, so x equals the centre
                // and z is the centre plus the radius.
                double angle = i * Math.PI * 2 / samples;
                double x = this.m_20185_() + Math.cos(angle) * radius();
                double z = this.m_20189_() + Math.sin(angle) * radius();
                // Heights are relative to the ring's own y: a floor 7 blocks lower is stored as
                // -5, and one 3 blocks higher is stored as 2.
                heights[i] = (float) Mth.m_14008_(Ground.floorAt(m_9236_(), x, this.m_20186_(), z) - this.m_20186_(), -5.0, 2.0);
            }
            ground = heights;
        }
        return ground;
    }

    @Override
    protected void m_8097_() {
        // Defaults until spawn overwrites them: radius 8, a buff ring, and a lifetime of 60 ticks.
        this.f_19804_.m_135372_(RADIUS, 8.0F);
        this.f_19804_.m_135372_(CURSE, false);
        this.f_19804_.m_135372_(LIFE, 60);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server discards the ring, on the first tick its age reaches the synced
        // lifetime; clients lose it through the normal removal sync.
        if (!m_9236_().f_46443_ && this.f_19797_ >= life()) {
            m_146870_();
        }
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public @NotNull AABB m_6921_() {
        // The culling box is widened by the radius plus 2 sideways and 3.5 vertically, so the full
        // circle keeps rendering while the entity's own small box is off screen.
        return m_20191_().m_82377_(radius() + 2.0, 3.5, radius() + 2.0);
    }

    @Override
    public boolean m_6783_(double distance) {
        // The argument is a squared distance, and 16384 is 128 squared, so the ring renders out to
        // 128 blocks.
        return distance < 16384.0;
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {

    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {

    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        // The current age is sent as the spawn packet's data value.
        return new ClientboundAddEntityPacket(this, this.f_19797_);
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket pPacket) {
        super.m_141965_(pPacket);
        // Restores the server's age on the client, so anything timed from it matches the server's
        // progress.
        this.f_19797_ = pPacket.m_131509_();
    }
}
