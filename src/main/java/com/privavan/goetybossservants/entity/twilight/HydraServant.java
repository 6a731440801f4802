package com.privavan.goetybossservants.entity.twilight;

import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.StandClock;
import com.privavan.goetybossservants.mixin.HydraHeadAccessor;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.NotNull;

import twilightforest.entity.boss.Hydra;
import twilightforest.entity.boss.HydraHeadContainer;
import twilightforest.entity.boss.HydraMortar;
import twilightforest.entity.boss.HydraPart;
import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFSounds;

/**
 * A {@link BossServant} Hydra: the stock Hydra made bindable, always staying where it is,
 * and fitted with a held Last Stand in which its heads burn its killer.
 */
public class HydraServant extends Hydra implements BossServant {
    /**
     * Held rather than any other mode; m_6072_ and the death overrides below all defer to
     * LastStands while the stand holds.
     */
    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    /**
     * Keyed to HydraServant, so each accessor also needs a default in m_8097_ below, after the
     * superclass has defined its own.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS = SynchedEntityData.m_135353_(HydraServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(HydraServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT = SynchedEntityData.m_135353_(HydraServant.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> STAND_PHASE = SynchedEntityData.m_135353_(HydraServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> STAND_KILLER = SynchedEntityData.m_135353_(HydraServant.class, EntityDataSerializers.f_135028_);

    /** The share of a blow a closed head takes. */
    public static final float ARMORED_SHARE = 0.33333334F;

    /** The most heads a hydra has. */
    public static final int MAX_HEADS = 7;

    /** Divided out of the damage given to a closed head. */
    private static final float BOSS_ARMORED_SHARE = 0.125F;

    /**
     * Shares SERVANT_FLAGS, OWNER and OWNER_CLIENT with ServantData.define in m_8097_; both must
     * use the same keys.
     */
    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);


    private final StandClock standClock = new StandClock(this, STAND_PHASE, STAND_KILLER);
    @Nullable
    private HydraStand.Inferno inferno;
    /** The servant's own keys for the hydra's breath and mortar damage. */
    public static final ResourceKey<DamageType> BREATH = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goetybossservants", "hydra_breath"));
    public static final ResourceKey<DamageType> MORTAR = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goetybossservants", "hydra_mortar"));

    /**
     * Realigned from a hydra's flame/mortar to this servant's own damage identity, and left
     * untouched for anything else.
     */
    public static ResourceKey<DamageType> ownDamage(ResourceKey<DamageType> type) {
        // Compared by reference, so only the exact TFDamageTypes keys are remapped.
        if (type == TFDamageTypes.HYDRA_FIRE) return BREATH;
        if (type == TFDamageTypes.HYDRA_MORTAR) return MORTAR;
        return type;
    }

    /**
     * The servant that fired a hydra mortar: the mortar's owner is a part of the hydra, so
     * this climbs to the part's parent. Null for anything else.
     */
    @Nullable
    public static HydraServant mortarOf(@Nullable Entity entity) {
        return entity instanceof HydraMortar mortar && mortar.m_19749_() instanceof PartEntity<?> part
                && part.getParent() instanceof HydraServant hydra ? hydra : null;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Hydra.registerAttributes()
                .m_22268_(Attributes.f_22281_, 19.0).m_22268_(Attributes.f_22277_, 32.0);
    }

    public HydraServant(EntityType<? extends HydraServant> type, Level world) {
        super(type, world);
        // Drops no experience.
        this.f_21364_ = 0;
        // setStaying always passes true regardless of its argument, so this only records the
        // staying state.
        this.setStaying(true);
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first, so the owner's fights come before SummonTargetGoal.
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
        StandClock.define(this.f_19804_, STAND_PHASE, STAND_KILLER);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Runs during the superclass constructor too, before field initializers, when standClock
        // is still null.
        if (this.standClock != null) this.standClock.onSynced(key);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        BossServant.save(this, compound);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        BossServant.read(this, compound);
        this.setStaying(true);// The Hydra cannot wander.
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.ownedTick();
        this.servantTick();
    }

    /**
     * Whether an area attack spares {@code entity}: itself, a friend, or anything area attacks
     * should spare that is not its current target.
     */
    public boolean spares(Entity entity) {
        if (entity == this || BossServant.isFriendly(this, entity)) return true;
        // The current target is never spared just for being one that area attacks should spare.
        if (entity != this.m_5448_() && BossServant.sparedByAreaAttacks(this, entity)) return true;
        return false;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        // Calls super directly; this class's own m_6710_ goes through BossServant.handleSetTarget
        // instead.
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    /**
     * The cap on Hydras a master may hold, from the config.
     */
    public int getSummonLimit(LivingEntity summoner) {
        return ServantConfig.HydraSummonLimit.get();
    }

    @Nullable
    public GlobalPos getRestrictionPoint() {return null;}

    public void setRestrictionPoint(@Nullable GlobalPos globalPos) {}

    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
    }

    @Override
    public void m_6043_() {
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public boolean m_6072_() {
        // False for as long as a Last Stand is active.
        return !LastStands.active(this);
    }

    @Override
    public void setStaying(boolean staying) {
        // The argument is ignored: a Hydra can never be set to leave.
        BossServant.super.setStaying(true);
    }

    /**
     * These three stay false to match the forced staying.
     */
    public boolean canWander() {
        return false;
    }

    public boolean canFollow() {
        return false;
    }

    public boolean canBeCommanded() {
        return false;
    }

    /**
     * A Hydra always stays, so when it is already guarding its area the patrol and bound
     * position are cleared and it reports itself staying.
     */
    @Override
    public void updateMoveMode(Player player) {
        // When already guarding, it clears the patrol and bound position and stays put instead of
        // cycling move modes.
        if (this.isGuardingArea()) {
            this.clearPatrol();
            this.setBoundPos(null);
            player.m_5661_(Component.m_237110_("info.goety.servant.staying", this.m_5446_()), true
            );
            this.m_5496_(SoundEvents.f_12616_, 1.0F, 1.0F);
        } else {
            BossServant.super.updateMoveMode(player);
        }
    }

    /**
     * Damage of one tag goes straight to the stock handler; everything else is routed through
     * the body part ({@link #attackEntityFromPart}).
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Damage with this tag skips blocking, exclusions and the closed-head scaling below.
        if (source.m_269533_(DamageTypeTags.f_268738_)) return super.m_6469_(source, amount);
        return this.attackEntityFromPart(this.body, source, amount);
    }

    /**
     * Blocked and excluded damage is ignored. A closed head takes the blow scaled by
     * {@link #ARMORED_SHARE} / {@link #BOSS_ARMORED_SHARE}; an open mouth takes it in full.
     * Once hurt with no target, the hydra turns on the attacker unless it spares them.
     */
    @Override
    public boolean attackEntityFromPart(HydraPart part, DamageSource source, float amount) {
        if (BossServant.blocksHurt(this, source)) return false;
        if (source.m_269533_(DamageTypeTags.f_268549_) || source.m_276093_(DamageTypes.f_268612_)) return false;
        // The closed-head factor is 0.33333334 / 0.125 = 2.6666667, so a blow of 6 reaches the
        // parent as 16. The body is never a head's part, so blows routed from m_6469_ always get
        // this factor.
        float given = this.mouthOpen(part) ? amount : amount * ARMORED_SHARE / BOSS_ARMORED_SHARE;
        boolean hurt = super.attackEntityFromPart(part, source, given);
        if (hurt) {
            BossServant.afterHurt(this);
            // Retaliates only when it has no target, so a hit never pulls it off its current
            // target.
            if (this.m_5448_() == null && source.m_7639_() instanceof LivingEntity attacker && !this.spares(attacker)) {
                this.m_6710_(attacker);
            }
        }
        return hurt;
    }

    /** Whether the head owning {@code part} is active with its mouth open; false otherwise. */
    private boolean mouthOpen(HydraPart part) {
        for (HydraHeadContainer container : this.hc) {
            if (container.headEntity == part) {
                // A head counts as open only while active and its mouth value is above 0.5.
                return container.isActive() && ((HydraHeadAccessor) container).goetybossservants$mouthOpen() > 0.5F;
            }
        }
        return false;
    }

    public StandClock standClock() {
        return this.standClock;
    }

    // -------------------------------------------------------------------
    //                          THE LAST STAND
    // -------------------------------------------------------------------

    // Every head roars at the killer; dead heads are brought back to be born again.
    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // The killer is set before the phase so the first tick already has someone to aim at.
        standClock.setKiller(killer);
        standClock.set(HydraStand.GROW);
        for (HydraHeadContainer hc : this.hc) {
            hc.setTargetEntity(killer);
            if (hc.isActive()) {
                HydraHeads.force(hc, "ROAR_START");
                continue;
            }

            // Inactive heads are forced into BORN; active ones only roar.
            hc.setRespawnCounter(-1);
            HydraHeads.force(hc, "BORN");
        }

        m_5496_(TFSounds.HYDRA_ROAR.get(), 5, 0.6f);
    }

    // Grow, kindle, burn, die down: each phase advances once its ticks run out.
    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        LivingEntity killer = LastStands.killer(this);
        byte phase = standClock.phase();
        int t = standClock.ticks();

        for (HydraHeadContainer hc : this.hc) {
            // Re-aimed every tick; the killer may be null here.
            hc.setTargetEntity(killer);
        }

        switch (phase) {
            case HydraStand.GROW -> {
                // The inferno sight is placed on the killer once the heads have gathered.
                if (t >= HydraStand.GROW_TICKS) {
                    // moveOn runs before the sight exists, so the new sight is given KINDLE by
                    // hand.
                    moveOn(HydraStand.KINDLE, "FLAME_BEGINNING");
                    inferno = new HydraStand.Inferno(
                            ModRegistry.HYDRA_INFERNO.get(), level
                    );
                    inferno.setHydra(this);
                    // With no killer the sight starts on the hydra itself.
                    inferno.m_146884_(killer != null ? killer.m_20182_() : this.m_20182_());
                    inferno.setPhase(HydraStand.KINDLE);
                    level.m_7967_(inferno);
                    this.m_5496_(TFSounds.HYDRA_WARN.get(), 5, 0.6f);
                }
            }
            case HydraStand.KINDLE -> {
                if (t >= HydraStand.KINDLE_TICKS) {
                    moveOn(HydraStand.INFERNO, "FLAMING");
                    this.m_5496_(TFSounds.HYDRA_SHOOT_FIRE.get(), 6, 0.5f);
                    this.m_5496_(SoundEvents.f_11705_, 4, 0.4f);
                }
            }
            case HydraStand.INFERNO -> {
                inferno(level, killer, t);

                if (t >= HydraStand.INFERNO_TICKS) moveOn(HydraStand.DIE_DOWN, "FLAME_ENDING");
            }
            case HydraStand.DIE_DOWN -> {
                // The stand ends here through LastStands.fail; endLastStand does the cleanup.
                if (t >= HydraStand.DIE_DOWN_TICKS) LastStands.fail(this);
            }
            default -> {
            }
        }

        // The sight follows the killer; without one it stays where it is.
        if (inferno != null && !inferno.m_213877_()) {
            // Only a sight that has not been removed is moved.
            inferno.keep(killer != null ? killer.m_20182_() : inferno.m_20182_());
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        if (inferno != null) {
            inferno.m_146870_();
            inferno = null;
        }
        // only the live heads are put back; killed ones stay dead
        for (HydraHeadContainer hc : hc) {
            if (hc.isActive()) HydraHeads.force(hc, "IDLE");
        }
        // Phase 0 matches no HydraStand id, so any later lastStandTick falls to the default
        // branch.
        this.standClock.set((byte) 0);
        this.standClock.setKiller(null);
    }

    /**
     * How many heads are currently active.
     */
    public int activeHeads() {
        int count = 0;
        for (HydraHeadContainer hc : this.hc) count += hc.isActive() ? 1 : 0;
        return count;
    }

    // Advances the stand phase and puts every active head into the given state.
    private void moveOn(byte newPhase, String head) {
        standClock.set(newPhase);
        for (HydraHeadContainer hc : hc) {
            // Inactive heads keep their state; the sight, once it exists, follows the phase.
            if (hc.isActive()) HydraHeads.force(hc, head);
        }
        if (inferno != null) inferno.setPhase(newPhase);
    }

    /**
     * Every active head flames at the killer; while the killer is alive and within
     * {@link HydraStand#REACH}, it is hit repeatedly for damage scaled by the number of
     * flaming heads and set alight.
     */
    private void inferno(ServerLevel level, @Nullable LivingEntity killer, int t) {
        int heads = 0;
        for (HydraHeadContainer hc : hc) {
            if (!hc.isActive()) continue;
            heads++;
            // Keep every active head flaming.
            if (!"FLAMING".equals(HydraHeads.state(hc))) {
                HydraHeads.force(hc, "FLAMING");
            }
            HydraHeads.next(hc, "FLAMING");
            // Particles along the line from each mouth to the killer.
            if (killer != null) {
                Vec3 from = hc.headEntity.m_20182_().m_82520_(0, hc.headEntity.m_20206_() / 2.0, 0);
                Vec3 at = killer.m_20182_().m_82520_(0, killer.m_20206_() / 2.0, 0);
                // Three flame bursts per head every tick, plus one more on even ticks.
                for (int i = 0; i < 3; i++) {
                    Vec3 p = from.m_165921_(at, this.f_19796_.m_188500_());
                    LastStands.burst(level, ParticleTypes.f_123744_,
                            p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.4, 0.4, 0.4, 0.05);
                }

                if (t % 2 == 0) {
                    Vec3 p = from.m_165921_(at, this.f_19796_.m_188500_());
                    LastStands.burst(level, ParticleTypes.f_123756_,
                            p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.3, 0.3, 0.3, 0.0);
                }
            }
        }

        // Particles are drawn even so; damage needs a live killer within REACH of the hydra.
        if (killer == null || !killer.m_6084_() || killer.m_20270_(this) > HydraStand.REACH) return;

        // Damage scales with the active heads counted above: 5 heads at a configured 2.0 give 10.
        // With no heads it is 0.
        LastStands.hitRapidly(this, inferno, killer,
                heads * ServantConfig.HydraStandDamage.get().floatValue());
        // These tick checks use the phase's own count, so they fire on every 20th and every 10th
        // tick of it.
        if (t % 20 == 0) killer.m_20254_(2);
        LastStands.burst(level, ParticleTypes.f_123755_,
                killer.m_20185_(), killer.m_20186_() + killer.m_20206_(), killer.m_20189_(),
                4, 0.6, 0.4, 0.6, 0.05);
        if (t % 10 == 0) {
            float pitch = 0.6F + this.f_19796_.m_188501_() * 0.2F;
            this.m_5496_(TFSounds.HYDRA_SHOOT_FIRE.get(), 5, pitch);
            level.m_6263_(null, killer.m_20185_(), killer.m_20186_(), killer.m_20189_(),
                    SoundEvents.f_11874_, SoundSource.HOSTILE, 3, 0.5F);
        }
    }

    @Override
    protected void m_6153_() {
        // No death animation while the Last Stand holds the body.
        if (LastStands.held(this)) return;

        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // While LastStands.killEnds holds, the stock behaviour is skipped.
        if (LastStands.killEnds(this)) {
            return;
        }

        super.m_6074_();
    }

    @Override
    public void m_6667_(@NotNull DamageSource cause) {
        // On the server, a Last Stand that begins here replaces the death entirely.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, cause)) return;

        // Read before super so the code below runs only on the call that actually sets f_20890_.
        boolean wasAliveAndSpawned = !this.f_20890_;
        super.m_6667_(cause);

        // Only owned servants report their death and drop HYDRA_SOUL.
        if (!this.m_9236_().f_46443_ && wasAliveAndSpawned && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, cause);
            this.m_19998_(ModRegistry.HYDRA_SOUL.get());
        }
    }
}
