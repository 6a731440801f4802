package com.privavan.goetybossservants.entity.twilight;

import com.privavan.goetybossservants.entity.servant.StandSight;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Constants and the inferno sight for a {@link HydraServant}'s Last Stand.
 */
public final class HydraStand {
    /**
     * Holds only constants and the sight; never instantiated.
     */
    private HydraStand() {
    }

    // Last Stand phase ids, kept in the servant's stand clock.
    public static final byte GROW = 1;
    public static final byte KINDLE = 2;
    public static final byte INFERNO = 3;
    public static final byte DIE_DOWN = 4;

    // The phase lengths, in ticks.
    public static final int GROW_TICKS = 80;
    public static final int KINDLE_TICKS = 40;
    public static final int INFERNO_TICKS = 160;
    public static final int DIE_DOWN_TICKS = 20;

    /**
     * How far from the hydra the killer can be and still be burnt.
     */
    public static final double REACH = 32;

    /**
     * Intensity of the inferno, 0..1: ramps up while it burns and down as it dies down.
     */
    public static float fierce(byte phase, float time) {
        return switch (phase) {
            // Rises 0.2 per unit of time: 2.5 gives 0.5, and 5 or more gives 1. Falls over 14
            // units: 7 gives 0.5, 14 gives 0.
            case INFERNO -> Mth.m_14036_(time / 5F, 0.0F, 1.0F);
            case DIE_DOWN -> 1 - Mth.m_14036_(time / 14F, 0.0F, 1.0F);
            default -> 0;
        };
    }

    /**
     * The inferno sight, placed on the killer and linked to the hydra that casts it.
     */
    public static class Inferno extends StandSight {
        private static final EntityDataAccessor<Integer> HYDRA = SynchedEntityData.m_135353_(Inferno.class, EntityDataSerializers.f_135028_);

        public Inferno(EntityType<? extends Inferno> type, Level world) {
            super(type, world);
        }

        @Override
        protected void m_8097_() {
            super.m_8097_();
            // -1 until setHydra runs, so hydra() returns null for an unlinked sight.
            this.f_19804_.m_135372_(HYDRA, -1);
        }

        void setHydra(Entity hydra) {
            this.f_19804_.m_135381_(HYDRA, hydra.m_19879_());
        }

        @Nullable
        public HydraServant hydra() {
            // Null when the id no longer resolves in this level or does not name a HydraServant.
            return this.m_9236_().m_6815_(this.f_19804_.m_135370_(HYDRA)) instanceof HydraServant hydra ? hydra : null;
        }
    }
}
