/*
 * A stand entity that carries a second point, its giant's position, as three synced floats next to
 * its own position. The spawn method writes the floats once, and giantAt and away read them back.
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

/**
 * The wrought giant stand, which keeps the position of its giant synced.
 */
public class WroughtGiant extends StandSight {

    /**
     * Each coordinate is a separate synced float, so the giant's position is kept only at float
     * precision. The casts in spawn drop the double precision of the given Vec3.
     */
    private static final EntityDataAccessor<Float> GIANT_X = SynchedEntityData.m_135353_(WroughtGiant.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> GIANT_Y = SynchedEntityData.m_135353_(WroughtGiant.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> GIANT_Z = SynchedEntityData.m_135353_(WroughtGiant.class, EntityDataSerializers.f_135029_);

    public WroughtGiant(EntityType<? extends WroughtGiant> type, Level level) {
        super(type, level);
    }

    static WroughtGiant spawn(ServerLevel level, Vec3 at, Vec3 giantAt) {
        WroughtGiant stand = new WroughtGiant(ModRegistry.WROUGHT_GIANT.get(), level);
        stand.m_146884_(at);
        stand.setPhase((byte) 1);
        stand.f_19804_.m_135381_(GIANT_X, (float) giantAt.f_82479_);
        stand.f_19804_.m_135381_(GIANT_Y, (float) giantAt.f_82480_);
        stand.f_19804_.m_135381_(GIANT_Z, (float) giantAt.f_82481_);
        level.m_7967_(stand);
        return stand;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Each coordinate is registered as 0, so giantAt reads (0, 0, 0) until spawn writes the
        // real position.
        f_19804_.m_135372_(GIANT_X, 0f);
        f_19804_.m_135372_(GIANT_Y, 0f);
        f_19804_.m_135372_(GIANT_Z, 0f);
    }

    /** The giant's position, as synced. */
    public Vec3 giantAt() {
        return new Vec3(f_19804_.m_135370_(GIANT_X), f_19804_.m_135370_(GIANT_Y), f_19804_.m_135370_(GIANT_Z));
    }

    /** Horizontal unit vector from the stand out to its giant. */
    public Vec3 away() {
        Vec3 to = giantAt().m_82546_(m_20182_());
        // The vertical difference is dropped so the direction lies flat. For example, a stand at
        // (0, 64, 0) and a giant at (3, 70, 4) give (3, 0, 4), which normalizes to (0.6, 0, 0.8).
        to = new Vec3(to.f_82479_, 0, to.f_82481_);
        // If the giant is straight above, below or on the stand, the squared length is under 1e-6
        // and there is no direction to normalize, so +X is returned instead.
        return to.m_82556_() < 1.0e-6 ? new Vec3(1, 0, 0) : to.m_82541_();
    }
}
