/*
 * A short-lived marker entity that the server spawns with spawn and must then keep moving with
 * carryTo. If carryTo stops for more than five ticks, or once the entity is more than 400 ticks
 * old, the server removes it. A block position and a mark state are synced to clients; mark sets
 * them together, and markedAt and markState read them.
 */
package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class YetiGlacier extends Entity {
    public static final float SIZE = 18.0F;
    // Mark states, synced to the client.
    public static final byte UNMARKED = 0;
    public static final byte FOLLOWING = 1;
    public static final byte LOCKED = 2;

    private static final int LIFE = 400;

    private static final EntityDataAccessor<BlockPos> MARK = SynchedEntityData.m_135353_(YetiGlacier.class, EntityDataSerializers.f_135038_);
    private static final EntityDataAccessor<Byte> MARK_STATE = SynchedEntityData.m_135353_(YetiGlacier.class, EntityDataSerializers.f_135027_);

    /**
     * Ticks since the last carryTo. carryTo resets it to 0, and each server tick raises it by one.
     */
    private int unmoved;

    public YetiGlacier(EntityType<? extends YetiGlacier> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    static YetiGlacier spawn(ServerLevel level, Vec3 at) {
        YetiGlacier tile = new YetiGlacier(ModRegistry.YETI_GLACIER.get(), level);
        // The position is set before the entity joins the level.
        tile.m_146884_(at);
        level.m_7967_(tile);
        return tile;
    }

    void carryTo(Vec3 at) {
        this.m_146884_(at);
        this.unmoved = 0;
    }

    void mark(Vec3 at, byte state) {
        // The point is floored to a block, so (3.7, 64.2, -1.5) is stored as (3, 64, -2).
        this.f_19804_.m_135381_(MARK, BlockPos.m_274446_(at));
        this.f_19804_.m_135381_(MARK_STATE, state);
    }

    public byte markState() {
        return this.f_19804_.m_135370_(MARK_STATE);
    }

    public BlockPos markedAt() {
        return this.f_19804_.m_135370_(MARK);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Removed once it is no longer carried along, or after its lifetime runs out.
        this.unmoved++;
        // With a carryTo each tick, the count is 1 when checked here. After the last carryTo, the
        // sixth tick without one removes the glacier.
        if (this.unmoved > 5 || this.f_19797_ > LIFE) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(MARK, BlockPos.f_121853_);
        this.f_19804_.m_135372_(MARK_STATE, UNMARKED);
    }

    /**
     * Nothing is read or written, so the mark and the counter are not kept across a save.
     */
    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }

    // Neither pickable nor pushable.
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
        // 25600 is 160 squared, so the glacier stays in view up to 160 blocks away.
        return distance < 25600.0D;
    }
}
