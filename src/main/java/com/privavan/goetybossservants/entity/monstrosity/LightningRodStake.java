package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.utils.MathHelper;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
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

/**
 * A copper rod planted in the ground by a monstrosity. It can be charged,
 * sparking at its tip while charged, and crumbles after its configured life.
 */
public class LightningRodStake extends Entity {
   /** Ticks of charge left, synced for the client sparks. */
   private static final EntityDataAccessor<Integer> CHARGED =
         SynchedEntityData.m_135353_(LightningRodStake.class, EntityDataSerializers.f_135028_);
   /** How long a planted rod stands before crumbling. */
   private static int life() {
      // The config is read on every tick check, so a changed value also applies to rods already
      // standing.
      return MathHelper.secondsToTicks(ServantConfig.CopperRodSeconds.get());
   }
   /** How far the rod rises above the floor it was planted on. */
   public static final double HEIGHT = 2.5;

   /** The monstrosity that planted this rod. */
   @Nullable
   private UUID owner;

   public LightningRodStake(EntityType<? extends LightningRodStake> type, Level level) {
      super(type, level);
      this.f_19794_ = true;
   }

   /** Plants a rod owned by {@code owner} on the floor at {@code at}. */
   public static LightningRodStake plant(ServerLevel level, MaterialMonstrosity owner, Vec3 at) {
      // When m_20615_ gives null, nothing is placed and the caller receives null.
      LightningRodStake rod = ModRegistry.LIGHTNING_ROD_STAKE.get().m_20615_(level);
      if (rod != null) {
         double floor = Ground.floorAt(level, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_);
         rod.m_7678_(at.f_82479_, floor, at.f_82481_, level.f_46441_.m_188501_() * 360.0f, 0.0f);
         // The owner is set only here. A rod without one belongs to no monstrosity, since
         // equals(null) is false.
         rod.owner = owner.m_20148_();
         level.m_7967_(rod);
      }
      return rod;
   }

   boolean belongsTo(MaterialMonstrosity mob) {
      return mob.m_20148_().equals(this.owner);
   }

   public Vec3 top() {
      return this.m_20182_().m_82520_(0.0, HEIGHT, 0.0);
   }

   void charge(int ticks) {
      // This overwrites any remaining charge rather than adding to it. Calling charge(20) on a rod
      // with 50 left leaves 20.
      this.f_19804_.m_135381_(CHARGED, ticks);
   }

   public boolean isCharged() {
      return this.f_19804_.m_135370_(CHARGED) > 0;
   }

   @Override
   protected void m_8097_() {
      this.f_19804_.m_135372_(CHARGED, 0);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      int charged = this.f_19804_.m_135370_(CHARGED);
      // This branch returns early, so the countdown and crumbling below run only when f_46443_ is
      // false.
      if (this.m_9236_().f_46443_) {
         // Charged rods crackle at their tip
         if (charged > 0 && this.f_19796_.m_188503_(3) == 0) {
            Vec3 top = this.top();
            this.m_9236_().m_7106_(ParticleTypes.f_175830_,
                  top.f_82479_ + this.f_19796_.m_188583_() * 0.4,
                  top.f_82480_ + this.f_19796_.m_188583_() * 0.4,
                  top.f_82481_ + this.f_19796_.m_188583_() * 0.4, 0.0, 0.0, 0.0);
         }
         return;
      }
      if (charged > 0) {
         // Counts down one per tick and stops at 0, so charge(n) lasts n ticks.
         this.f_19804_.m_135381_(CHARGED, charged - 1);
      }
      // Using >= means a life shortened below the rod's current age still removes it on the next
      // tick.
      if (this.f_19797_ >= life()) {
         ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123762_,
               this.m_20185_(), this.m_20186_() + HEIGHT / 2.0, this.m_20189_(),
               12, 0.2, HEIGHT / 2.0, 0.2, 0.01);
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

   @Override
   @NotNull
   public AABB m_6921_() {
      return this.m_20191_().m_82377_(1.0, HEIGHT, 1.0).m_82386_(0.0, HEIGHT / 2.0, 0.0);
   }

   @Override
   protected void m_7378_(@NotNull CompoundTag tag) {
   }

   @Override
   protected void m_7380_(@NotNull CompoundTag tag) {
   }
}
