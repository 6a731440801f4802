package com.privavan.goetybossservants.entity;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantFollowOwnerGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantWanderGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.registry.ModRegistry;

import dev.obscuria.aquamirae.common.entity.CaptainCorneliaBoss;
import dev.obscuria.aquamirae.registry.AquamiraeItems;
import dev.obscuria.aquamirae.registry.AquamiraeParticleTypes;
import dev.obscuria.aquamirae.registry.AquamiraeSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A summoned Captain Cornelia that fights for its owner, picks its weapon by
 * the target and its own health, and ends in a held last stand with a
 * shipbreaker echo that bites its killer.
 */
public class CaptainCorneliaServant extends CaptainCorneliaBoss implements BossServant {
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(CaptainCorneliaServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(CaptainCorneliaServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(CaptainCorneliaServant.class, EntityDataSerializers.f_135028_);

    /**
     * Absolute health points, not a fraction of max health. The regeneration window opens once, at
     * or below this value, and base-tick healing is held back at or below it.
     */
    private static final float REGEN_WINDOW_HEALTH = 20f;
    private static final int REGEN_WINDOW_TICKS = 200; // 10 seconds.
    /** Last-stand tick at which Cornelia's body vanishes. */
    private static final int ECHO_VANISH_AT = 48;
    /** How far below the killer the ground is searched for the echo. */
    private static final double ECHO_GROUND_REACH = 32.0;
    /** Weapon-switch window start tick inside {@code weaponSwitchState}. */
    private static final int QUICK_SWITCH_START = 5;
    private static final int QUICK_SWITCH_LENGTH = 15;

    private final ServantData servantData = new ServantData(this,
            SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    /** Set while {@code super.baseTick()} runs, so heal() can tell calls made from it. */
    private boolean inBaseTick;
    /**
     * Counts down once per tick while the regeneration window is open. Zero means closed.
     */
    private int regenWindowTicks;
    /**
     * The window opens at most once until the out-of-combat phase reset clears this.
     */
    private boolean regenWindowUsed;
    private int outOfCombatTicks;
    /**
     * Stays set from the low threshold until the high threshold (see updateSaberState), so the
     * saber does not flicker on and off.
     */
    private boolean healingWithSaber;
    /** A weapon queued by {@code updateWeapon()}, equipped by {@code equipChosenWeapon()}. */
    @Nullable
    private Item pendingWeapon;
    /** The final death sequence's ground echo (server-side only). */
    @Nullable
    private ShipbreakerEcho shipbreakerEcho;
    /** The final death sequence's bite already landed. */
    private boolean echoBit;
    /** The body already vanished with its particles this death sequence. */
    private boolean echoVanished;

    public CaptainCorneliaServant(EntityType<? extends CaptainCorneliaServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.bossInfo.m_8321_(false);
        // The configured follow range is applied again after reading saved data and after spawn
        // setup, so it holds however the entity comes into being.
        this.setFollowRange();
    }

    // --- Servant plumbing ---

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    private void setFollowRange() {
        AttributeInstance followRange = this.m_21051_(Attributes.f_22277_);
        if (followRange != null) {
            followRange.m_22100_(ServantConfig.CaptainCorneliaFollowRange.get());
        }
    }

    // --- Goals ---

    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
            protected double m_6639_(@NotNull LivingEntity entity) {
                return 0.0;
            }
        });
        this.f_21345_.m_25352_(3, new ServantPatrolGoal(this, 1.25));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        BossServant.save(this, tag);
        // The tag names are what saved entities already hold. Renaming them drops the saved state
        // of existing servants.
        tag.m_128379_("LastStandUsed", this.regenWindowUsed);
        tag.m_128405_("LastStandTicks", this.regenWindowTicks);
        tag.m_128379_("HealingWithSaber", this.healingWithSaber);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        BossServant.read(this, tag);
        this.regenWindowUsed = tag.m_128471_("LastStandUsed");
        this.regenWindowTicks = tag.m_128451_("LastStandTicks");
        this.healingWithSaber = tag.m_128471_("HealingWithSaber");
        this.setFollowRange();
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        // Removed after the parent's setup. While this effect is active, heal() lets base-tick
        // healing through at low health.
        this.m_21195_(MobEffects.f_19605_);
        this.setFollowRange();
        return result;
    }

    /**
     * Updates the weapon choice on the server before the base tick, except during a last stand.
     */
    @Override
    public void m_8119_() {
        // The switch is queued before the parent tick, so that tick already sees the switch
        // animation playing.
        if (!this.m_9236_().f_46443_ && !LastStands.active(this)) this.updateWeapon();
        super.m_8119_();
        this.ownedTick();
        this.servantTick();
    }

    /**
     * Weapon selection. Low own health forces the Remnant Saber. Without a target the current weapon is kept,
     * unless it is the saber or nothing, in which case the seasonal weapon is used. A target the seasonal weapon
     * can kill in two hits gets it; a high-health target below the shatter cap gets the Shatterblade; otherwise
     * the pick is among the seasonal weapon, the Shatterspike and, if the target can be poisoned, the Terrible
     * Blade, keeping the current one unless {@code reroll} is set.
     */
    public Item chooseWeapon(@Nullable LivingEntity target, boolean reroll) {
        // Refreshed here too, because equipChosenWeapon() calls this outside the tick.
        this.updateSaberState();
        Item current = this.m_21205_().m_41720_();

        if (this.healingWithSaber) return AquamiraeItems.REMNANT_SABER.get();

        Item main = this.getSeasonalWeapon();
        if (target == null) {
            return current == AquamiraeItems.REMNANT_SABER.get() || current == Items.f_41852_
                    ? main
                    : current;
        }
        // Two-hit rule. For example, with 14 target health and an 8 estimate, 16 ≥ 14 picks the
        // seasonal weapon.
        if (target.m_21223_() <= CorneliaWeapons.weaponDamage(this, main, target) * 2.0f) return main;

        // Uses the pre-shatter max health, so a shattered target still qualifies. Example: 160 max
        // at 4 stacks gives 160 / 0.8 = 200. Once it reaches 10 stacks it drops out.
        boolean shatterTarget = CorneliaWeapons.originalMaxHealth(target) >=
                ServantConfig.CaptainCorneliaShatterbladeMinHealth.get()
                && CorneliaWeapons.shatterStacks(target) < CorneliaWeapons.SHATTER_MAX_STACKS;
        if (shatterTarget) return AquamiraeItems.SHATTERBLADE.get();

        List<Item> options = new ArrayList<>(List.of(main, AquamiraeItems.SHATTERSPIKE.get()));
        if (CorneliaWeapons.canBePoisoned(target)) options.add(AquamiraeItems.TERRIBLE_BLADE.get());
        // updateWeapon() passes false, so a switch is queued only when the held weapon leaves the
        // options. equipChosenWeapon() passes true to roll afresh.
        if (!reroll && options.contains(current)) return current;
        return options.get(this.f_19796_.m_188503_(options.size()));
    }

    /** Equips the queued weapon, or a freshly rolled one when none is queued. */
    public void equipChosenWeapon() {
        Item weapon = this.pendingWeapon != null
                ? this.pendingWeapon
                : this.chooseWeapon(this.m_5448_(), true);
        // Cleared on every call, so a queued weapon is used at most once.
        this.pendingWeapon = null;
        this.equipWeapon(weapon);
    }

    public void equipWeapon(Item weapon) {
        this.m_8061_(EquipmentSlot.MAINHAND, weapon.m_7968_());
        // Single-handed weapons empty the off hand, so a previous dual weapon does not stay there.
        this.m_8061_(EquipmentSlot.OFFHAND, CorneliaWeapons.dualWielded(weapon)
                ? weapon.m_7968_() : ItemStack.f_41583_);
    }

    /** The saber engages below the configured fraction of max health and holds until the configured fraction. */
    private void updateSaberState() {
        // Health is a fraction of max. SaberUntil should be at least SaberBelow, or the state
        // flips every tick. With 0.3 and 0.6, the saber engages below 30% and is released at 60%.
        float health = this.m_21223_() / this.m_21233_();
        if (this.healingWithSaber && health >= ServantConfig.CaptainCorneliaSaberUntil.get()) {
            this.healingWithSaber = false;
        } else if (!this.healingWithSaber && health < ServantConfig.CaptainCorneliaSaberBelow.get()) {
            this.healingWithSaber = true;
        }
    }

    /** Queues a quick switch between attacks when another weapon is wanted. */
    private void updateWeapon() {
        this.updateSaberState();
        LivingEntity target = this.m_5448_();
        // A switch is never queued during an attack or another switch, and never without a target.
        if (target == null || !this.isBetweenAttacks()) return;
        Item wanted = this.chooseWeapon(target, false);
        if (wanted != this.m_21205_().m_41720_()) {
            this.pendingWeapon = wanted;
            this.weaponSwitchState.play(this, QUICK_SWITCH_START, QUICK_SWITCH_LENGTH);
        }
    }

    /** No attack or switch animation is playing, or the thrust is on its last tick. */
    private boolean isBetweenAttacks() {
        if (this.pullAttackState.isPlaying() || this.swingAttackState.isPlaying() ||
                this.weaponSwitchState.isPlaying()) return false;
        // The thrust's final tick already counts as between attacks, so a switch can follow it
        // without a gap.
        return !this.thurstAttackState.isPlaying() ||
                this.thurstAttackState.getTick() >= this.thurstAttackState.getDuration() - 1;
    }

    // --- Phase regeneration ---

    @Override
    public void m_6075_() {
        // Phases are updated on the server only, before the parent base tick runs.
        if (!this.m_9236_().f_46443_) {
            if (LastStands.active(this)) {
                // The held body keeps no target during the last stand.
                this.overrideSetTarget(null);
            } else {
                this.updatePhases();
            }
        }
        // The flag is reset in finally, so a throw from the parent cannot leave later heals
        // blocked.
        this.inBaseTick = true;
        try {
            super.m_6075_();
        } finally {
            this.inBaseTick = false;
        }
    }

    private void updatePhases() {
        // Regeneration window.
        if (this.regenWindowTicks > 0) {
            this.regenWindowTicks--;
        } else if (!this.regenWindowUsed && this.m_6084_() && this.m_21223_() <= REGEN_WINDOW_HEALTH) {
            this.regenWindowUsed = true;
            this.regenWindowTicks = REGEN_WINDOW_TICKS;
        }
        // Phase reset after configured seconds out of combat.
        if (this.m_5448_() != null || this.f_20916_ > 0) {
            this.outOfCombatTicks = 0;
        } else if (++this.outOfCombatTicks >= ServantConfig.CaptainCorneliaPhaseResetSeconds.get() * 20) {
            this.setPhase(0);
            this.regenWindowUsed = false;
        }
    }

    @Override
    public void m_5634_(float amount) {
        // Healing is ignored on the client. Health changes only on the server.
        if (this.m_9236_().f_46443_) return;
        // At low health, healing from the base tick only passes during the regeneration window
        // or while Regeneration is active.
        if (this.inBaseTick && !this.m_21023_(MobEffects.f_19605_) && this.m_21223_() <= REGEN_WINDOW_HEALTH &&
                this.regenWindowTicks <= 0) return;
        super.m_5634_(amount);
    }

    @Override
    public void m_21153_(float health) {
        BossServant.logHealing(this, health);
        super.m_21153_(health);
    }

    public boolean isRegenWindowActive() {
        return this.regenWindowTicks > 0;
    }

    public boolean isRegenWindowUsed() {
        return this.regenWindowUsed;
    }

    // --- Targeting / damage ---

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        // Goes straight to the parent, skipping the BossServant handler used by the overridden
        // setter.
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.CaptainCorneliaSummonLimit.get();
    }

    @Override
    public boolean m_7327_(@NotNull Entity entity) {
        // Friendly entities are never hit. Entities spared by area attacks are still hit when they
        // are the current target.
        if (BossServant.isFriendly(this, entity) ||
                entity != this.m_5448_() && BossServant.sparedByAreaAttacks(this, entity)) return false;
        // Read before the hit, so the new count builds on the stacks the target had when struck.
        int stacksBefore = entity instanceof LivingEntity living ? CorneliaWeapons.shatterStacks(living) : 0;
        boolean hurt = super.m_7327_(entity);
        if (hurt && entity instanceof LivingEntity shattered &&
                this.m_21205_().m_150930_(AquamiraeItems.SHATTERBLADE.get())) {
            CorneliaWeapons.applyShatter(shattered, stacksBefore);
        }
        if (hurt && entity instanceof LivingEntity drained &&
                this.m_21205_().m_150930_(AquamiraeItems.REMNANT_SABER.get())) {
            // Drains 40% of the target's max health, capped at 30. For example, 50 max gives 20
            // and 100 max gives 30.
            this.m_5634_(Math.min(30.0f, drained.m_21233_() * 0.4f));
        }
        return hurt;
    }

    protected void m_5907_() {
    }

    protected boolean m_8028_() {
        return false;
    }

    public boolean m_6935_(@NotNull Player player) {
        return this.isHostile();
    }

    public boolean m_6072_() {
        return !LastStands.active(this);
    }

    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        if (BossServant.blocksHurt(this, source)) return false;
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            BossServant.afterHurt(this);
        }
        return hurt;
    }

    /** The death animation does not advance while the last stand holds the body. */
    @Override
    protected void m_6153_() {
        if (LastStands.held(this)) return;
        super.m_6153_();
    }

    /** Skips the kill when the last stand ends it instead. */
    @Override
    public void m_6074_() {
        if (LastStands.killEnds(this)) return;
        super.m_6074_();
    }

    // --- Death intercept + last stand ---

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Stop every attack and play the death animation.
        this.pullAttackState.stop(this);
        this.swingAttackState.stop(this);
        this.thurstAttackState.stop(this);
        this.weaponSwitchState.stop(this);
        this.pendingWeapon = null;
        this.deathState.play(this);

        // Cleared per sequence, so each last stand vanishes and bites once.
        this.echoBit = false;
        this.echoVanished = false;
        Vec3 ground = groundUnder(level, killer);
        this.shipbreakerEcho = ShipbreakerEcho.spawn(level, ground, reachOf(killer, ground));
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        ShipbreakerEcho echo = this.shipbreakerEcho;
        // A missing or removed echo ends the stand as a failure.
        if (echo == null || echo.m_213877_()) {
            LastStands.fail(this);
            return;
        }
        LivingEntity killer = LastStands.killer(this);
        // Once the echo locks, its position no longer follows the killer.
        if (killer != null && !echo.locked()) {
            // Tracks the ground under the killer until the echo locks.
            Vec3 ground = groundUnder(level, killer);
            echo.follow(ground, reachOf(killer, ground));
        }
        if (!this.echoVanished && stand.ticks() >= ECHO_VANISH_AT) {
            this.echoVanished = true;
            LastStands.hide(this, true);
            level.m_8767_(AquamiraeParticleTypes.GHOST.get(), this.m_20185_(), this.m_20186_() + 0.6, this.m_20189_(),
                    30, 0.4, 0.5, 0.4, 0.04);
        }
        // The bite needs a living killer and lands at most once per sequence.
        if (!this.echoBit && killer != null && killer.m_6084_() && echo.bites(killer.m_20191_())) {
            this.echoBit = true;
            // Clear i-frames so the bite always lands.
            killer.f_19802_ = 0;
            killer.m_6469_(LastStands.damage(this, echo),
                    ServantConfig.CaptainCorneliaShipbreakerDamage.get().floatValue());
        }
        if (echo.finished()) LastStands.fail(this);
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        ShipbreakerEcho echo = this.shipbreakerEcho;
        this.shipbreakerEcho = null;
        if (success) {
            // A surfaced echo is left in place. One still underground is removed.
            if (echo != null && !echo.surfaced()) echo.m_146870_();
            this.deathState.stop(this);
            level.m_5594_(null, this.m_20183_(), AquamiraeSounds.ENTITY_CAPTAIN_CORNELIA_HORN, SoundSource.HOSTILE,
                    3f, 1f);
            // Creation can return null. In that case no bolt is spawned.
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            if (bolt != null) {
                bolt.m_20219_(Vec3.m_82539_(this.m_20183_()));
                bolt.m_20874_(true);
                level.m_7967_(bolt);
            }
            level.m_8767_(AquamiraeParticleTypes.GHOST.get(), this.m_20185_(), this.m_20186_() + 1.0,
                    this.m_20189_(), 40, 0.5, 0.8, 0.5, 0.06);
        } else {
            if (echo != null) echo.m_146870_();
            // A body that already vanished is kept hidden after a failed stand.
            if (this.echoVanished) LastStands.hide(this, true);
        }
        this.echoBit = false;
        this.echoVanished = false;
    }

    /** The running echo, if any. */
    @Nullable
    public ShipbreakerEcho shipbreakerEcho() {
        return this.shipbreakerEcho;
    }

    /**
     * The ground under the killer: its feet when it stands on the ground, else the
     * first block hit within {@value #ECHO_GROUND_REACH} blocks below, else its feet.
     */
    private static Vec3 groundUnder(ServerLevel level, LivingEntity killer) {
        Vec3 feet = killer.m_20182_();
        if (killer.m_20096_()) return feet;
        // Casts from half a block above the feet down ECHO_GROUND_REACH blocks against block
        // colliders, ignoring fluids. A miss, such as over a drop deeper than 32 blocks, falls
        // back to the feet.
        BlockHitResult ground = level.m_45547_(new ClipContext(
                feet.m_82520_(0, 0.5, 0),
                feet.m_82492_(0, ECHO_GROUND_REACH, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, killer));
        return ground.m_6662_() == HitResult.Type.MISS ? feet : ground.m_82450_();
    }

    /** Height from the ground up to the middle of the killer's body. */
    private static float reachOf(LivingEntity killer, Vec3 ground) {
        // Example: with the killer at y 70, height 1.8 and ground 64, the result is 70 + 0.9 − 64
        // = 6.9. Standing on the ground, it is half the height.
        return (float) (killer.m_20186_() + killer.m_20206_() * 0.5 - ground.f_82480_);
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // When a last stand begins, the death is intercepted and the parent call is skipped.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) return;
        // Comparing with the earlier state reports the death and drops the soul only once, and
        // only for an owned servant.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_ &&
                this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.CAPTAIN_CORNELIA_SOUL.get());
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_();
    }
}
