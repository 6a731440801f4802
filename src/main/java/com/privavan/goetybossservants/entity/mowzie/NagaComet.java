/*
 * Keeps one synced float height on a comet entity: spawn places it, sets phase 1 and adds it to
 * the level, and setHeight writes the height that height reads back.
 */
package com.privavan.goetybossservants.entity.mowzie;

import com.privavan.goetybossservants.entity.servant.StandSight;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A comet whose height is synced for the model to read. */
public class NagaComet extends StandSight {

    /**
     * This key must be defined in m_8097_ before height or setHeight can read or write it.
     */
    private static final EntityDataAccessor<Float> HEIGHT =
            SynchedEntityData.m_135353_(NagaComet.class, EntityDataSerializers.f_135029_);

    public NagaComet(EntityType<? extends NagaComet> type, Level level) {
        super(type, level);
    }

    /** Spawns a comet at {@code at} in phase 1. */
    static NagaComet spawn(ServerLevel level, Vec3 at) {
        NagaComet comet = new NagaComet(ModRegistry.NAGA_COMET.get(), level);
        comet.m_146884_(at);
        // The phase is set before m_7967_ adds the comet, so it enters the level already in phase
        // 1.
        comet.setPhase((byte) 1);
        level.m_7967_(comet);
        return comet;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The height starts at 0 and height returns 0 until setHeight is called.
        this.f_19804_.m_135372_(HEIGHT, 0.0F);
    }

    /** The synced height. */
    public float height() {
        return this.f_19804_.m_135370_(HEIGHT);
    }

    void setHeight(double height) {
        // The double is narrowed to float to match the float serializer; for example, 2.5 is
        // stored as 2.5F.
        this.f_19804_.m_135381_(HEIGHT, (float) height);
    }
}
