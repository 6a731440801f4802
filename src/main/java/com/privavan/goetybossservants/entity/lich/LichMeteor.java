package com.privavan.goetybossservants.entity.lich;

import com.privavan.goetybossservants.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Falling meteor. The server owns only its lifetime; the fall path is computed
 * from the synced {@link #AGE} and the fall landmarks below.
 */
public class LichMeteor extends Entity implements GeoEntity {
    /** Age at which the meteor begins to fall. */
    public static final int FALL_AT = 60;
    /** Age from which the fall path is considered locked. */
    public static final int LOCK_AT = 70;
    /** Age at which the meteor reaches the landing spot. */
    public static final int IMPACT_AT = 90;
    /** Blocks per tick along the fall path. */
    public static final double SPEED = 1.35;

    /**
     * Horizontal tilt per unit of height, about 24 degrees off vertical.
     */
    private static final double SLANT = 0.45;

    private static final int LIFE = 150;

    private static final EntityDataAccessor<Integer> AGE =
            SynchedEntityData.m_135353_(LichMeteor.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(LichMeteor.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /** Client-side trail bookkeeping; -1 until first used. */
    public int trailTick = -1;

    public LichMeteor(EntityType<? extends LichMeteor> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    /** Spawns and registers a meteor at the given landing spot; null if construction failed. */
    @Nullable
    static LichMeteor spawn(ServerLevel level, Vec3 at, float yaw, float radius) {
        LichMeteor meteor = ModRegistry.LICH_METEOR.get().m_20615_(level);
        if (meteor == null) return null;
        meteor.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0);
        meteor.f_19804_.m_135381_(RADIUS, radius);
        // Null also when the level does not accept the entity.
        return level.m_7967_(meteor) ? meteor : null;
    }

    // ---- Synced accessors ----------------

    /** Server-ticked age, synced to clients. */
    public int age() { return f_19804_.m_135370_(AGE); }
    void setAge(int age) { f_19804_.m_135381_(AGE, age); }
    public float radius() { return f_19804_.m_135370_(RADIUS); }

    /** Whether the meteor is descending at this age. */
    public static boolean falling(float age) { return age >= FALL_AT && age < IMPACT_AT; }

    /** Whether the fall path is locked at this age. */
    public static boolean locked(float age) { return age >= LOCK_AT; }

    /**
     * Offset from the landing spot to the meteor at the given age, along a slanted
     * path derived from the yaw; shrinks to zero at {@link #IMPACT_AT}.
     */
    public Vec3 fallOffset(float age) {
        // Distance still to fall, clamped at zero once the age passes the impact age. At age 60 it
        // is (90 - 60) * 1.35 = 40.5 blocks, and at 90 or later it is 0.
        double toImpact = Math.max(0, IMPACT_AT - age) * SPEED;
        // degrees to radians
        float yawRad = m_146908_() * 0.017453292F;
        // Vertical part is 1 and horizontal part is SLANT, normalised to unit length, so the
        // offset's length equals toImpact. It always points upward from the landing spot.
        Vec3 dir = new Vec3(Mth.m_14031_(yawRad) * SLANT, 1.0, -Mth.m_14089_(yawRad) * SLANT).m_82541_();
        return dir.m_82490_(toImpact);
    }

    @Override protected void m_8097_() {
        f_19804_.m_135372_(AGE, 0);
        // Radius used until spawn sets its own.
        f_19804_.m_135372_(RADIUS, 3.0F);
    }

    @Override public void m_8119_() {
        super.m_8119_();
        // Clients only render; lifetime is counted on the server alone.
        if (m_9236_().f_46443_) return;
        // Strict comparison, so the counter must pass 150 before removal.
        if (f_19797_ > LIFE) {
            m_146870_();
        }
    }

    // Purely visual entity: opts out of these entity behaviours.
    @Override public boolean m_142391_() { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6072_() { return false; }
    // Render within 192 blocks.
    @Override public boolean m_6783_(double distance) { return distance < 192.0D * 192.0D; }

    /**
     * Nothing is read or written here, so age and radius are not stored with the entity.
     */
    @Override protected void m_7378_(@NotNull CompoundTag tag) {}
    @Override protected void m_7380_(@NotNull CompoundTag tag) {}

    /** No animation controllers. */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
