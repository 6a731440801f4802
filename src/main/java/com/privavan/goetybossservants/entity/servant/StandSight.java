package com.privavan.goetybossservants.entity.servant;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A free-floating, non-colliding entity that carries a synced byte phase.
 *
 * It must be kept: once it goes more than five ticks without {@link #keep(Vec3)},
 * or has lived more than six hundred ticks, the server removes it, and it saves nothing.
 */
public abstract class StandSight extends Entity {

    /**
     * Defined on StandSight, so every subclass shares this one key.
     */
    private static final EntityDataAccessor<Byte> PHASE =
            SynchedEntityData.m_135353_(StandSight.class, EntityDataSerializers.f_135027_);

    /** Ticks it may go without being kept before it removes itself. */
    private static final int UNKEPT = 5;
    /** Ticks after which it is removed even if kept. */
    private static final int LIFE = 600;

    private int phaseStart;
    /**
     * Counts ticks since the last keep(); keep() sets it back to 0.
     */
    private int unkept;

    protected StandSight(EntityType<? extends StandSight> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    /** Moves it and resets its unkept count. */
    public void keep(Vec3 at) {
        this.m_146884_(at);
        this.unkept = 0;
    }

    public void setPhase(byte phase) {
        this.f_19804_.m_135381_(PHASE, phase);
        // Restarts the clock on the side that set the phase; m_7350_ does the same where the
        // change arrives by sync.
        this.phaseStart = this.f_19797_;
    }

    public byte phase() {
        return this.f_19804_.m_135370_(PHASE);
    }

    /** Ticks spent in the current phase, fractional, for animations that must be continuous. */
    public float phaseTime(float partialTick) {
        return this.f_19797_ - this.phaseStart + partialTick;
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (PHASE.equals(key)) {
            this.phaseStart = this.f_19797_; // a new phase restarts the phase clock
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server removes it. Because the increment comes before the test, the sixth tick
        // in a row without keep() removes it, as does any tick once f_19797_ passes 600.
        if (!this.m_9236_().f_46443_ && (++this.unkept > UNKEPT || this.f_19797_ > LIFE)) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        // Phase 0 until setPhase() is called.
        this.f_19804_.m_135372_(PHASE, (byte) 0);
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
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
    public boolean m_6783_(double distance) {
        // Two hundred and fifty-six blocks, squared.
        return distance < 65536.0;
    }
}
