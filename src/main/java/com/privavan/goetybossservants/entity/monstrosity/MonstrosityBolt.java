package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.nbt.CompoundTag;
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
import org.joml.Vector3f;

/**
 * A short-lived visual bolt from this entity's position to
 * position + {@link #reach()}, removed after {@link #LIFE} ticks.
 */
public class MonstrosityBolt extends Entity {
   /** Offset from this entity's origin to the point where the bolt ends. */
   private static final EntityDataAccessor<Vector3f> REACH =
         SynchedEntityData.m_135353_(MonstrosityBolt.class, EntityDataSerializers.f_268676_);
   /** Visual width of the bolt. */
   private static final EntityDataAccessor<Float> WIDTH =
         SynchedEntityData.m_135353_(MonstrosityBolt.class, EntityDataSerializers.f_135029_);

   /** Ticks before the bolt is removed. */
   public static final int LIFE = 8;

   public MonstrosityBolt(EntityType<? extends MonstrosityBolt> type, Level level) {
      super(type, level);
      this.f_19794_ = true;
   }

   /** Spawns a bolt from {@code from} to {@code to} with the given width. */
   public static void strike(ServerLevel level, Vec3 from, Vec3 to, float width) {
      // When m_20615_ gives null, no bolt is spawned.
      MonstrosityBolt bolt = ModRegistry.MONSTROSITY_BOLT.get().m_20615_(level);
      if (bolt != null) {
         bolt.m_7678_(from.f_82479_, from.f_82480_, from.f_82481_, 0.0f, 0.0f);
         // The end is stored as an offset from the start. A bolt from (10, 64, 10) to (12, 60, 10)
         // stores (2, −4, 0).
         Vec3 reach = to.m_82546_(from);
         bolt.f_19804_.m_135381_(REACH, new Vector3f(
               (float) reach.f_82479_, (float) reach.f_82480_, (float) reach.f_82481_));
         bolt.f_19804_.m_135381_(WIDTH, width);
         level.m_7967_(bolt);
      }
   }

   /** A bolt falling from 14 blocks above {@code to}, slightly offset sideways. */
   public static void fromSky(ServerLevel level, Vec3 to, float width) {
      // The start is raised 14 and moved sideways by (draw − 0.5) × 3 on x and z. A draw of 0.9
      // shifts it by 1.2.
      strike(level, to.m_82520_((level.f_46441_.m_188500_() - 0.5) * 3.0, 14.0,
            (level.f_46441_.m_188500_() - 0.5) * 3.0), to, width);
   }

   public Vec3 reach() {
      Vector3f reach = this.f_19804_.m_135370_(REACH);
      return new Vec3(reach.x(), reach.y(), reach.z());
   }

   public float width() {
      return this.f_19804_.m_135370_(WIDTH);
   }

   @Override
   protected void m_8097_() {
      // Until strike sets the real values, the bolt points one block straight down and has width
      // 0.15.
      this.f_19804_.m_135372_(REACH, new Vector3f(0.0f, -1.0f, 0.0f));
      this.f_19804_.m_135372_(WIDTH, 0.15f);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      // Removal happens only when f_46443_ is false, after LIFE (8) ticks of age.
      if (!this.m_9236_().f_46443_ && this.f_19797_ >= LIFE) {
         this.m_146870_();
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

   /** Rendered up to 128 blocks away. */
   @Override
   public boolean m_6783_(double distance) {
      // The argument is a squared distance, so the limit is 128² = 16384.
      return distance < 128.0 * 128.0;
   }

   @Override
   @NotNull
   public AABB m_6921_() {
      Vec3 reach = this.reach();
      // The box spans from the origin to origin + reach, so it covers the whole bolt whichever way
      // reach points.
      return new AABB(this.m_20182_(), this.m_20182_().m_82549_(reach)).m_82400_(2.0);
   }

   @Override
   protected void m_7378_(@NotNull CompoundTag tag) {
   }

   @Override
   protected void m_7380_(@NotNull CompoundTag tag) {
   }
}
