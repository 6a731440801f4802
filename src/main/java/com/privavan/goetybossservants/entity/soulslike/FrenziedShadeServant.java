/*
 * Runs the champion's last stand as a doomed boss. rise places it on the champion, records the
 * champion, the killer's UUID and the owner's UUID, fixes a per-tick health drain and targets the
 * killer, then adds it to the level. Each server tick fades it if the champion is gone or
 * LastStands.active is false for it, re-locks onto the living killer, and drains health once
 * spawning ends. Overrides on targeting, healing, setting health and effects keep health from
 * rising while draining, and its death calls LastStands.fail on the champion.
 */
package com.privavan.goetybossservants.entity.soulslike;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStandForm;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.mixin.NightShadeAccessor;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.soulsweaponry.entity.mobs.NightShade;
import net.soulsweaponry.registry.ParticleRegistry;
import net.soulsweaponry.registry.SoundRegistry;
import net.soulsweaponry.util.CustomDeathHandler;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * The last-stand form of the {@link OldChampionServant}: a shade that hunts only the champion's killer,
 * drains to nothing over a configured time, fades if the last stand ends, and fails it if slain.
 */
public class FrenziedShadeServant extends NightShade implements LastStandForm {

    public static final int RISE_TICKS = 40;

    /** Animation speed while attacking. */
    public static final double FRENZY = 2.0;

    /**
     * Set only by rise; a shade made any other way keeps it null, so it fades on its first server
     * tick and lastStandSpares spares no one.
     */
    @Nullable
    private OldChampionServant champion;
    @Nullable
    private UUID killer;
    @Nullable
    private UUID ownerId;
    private float drainPerTick;
    private boolean draining;

    public FrenziedShadeServant(EntityType<? extends FrenziedShadeServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.bossBar.m_7003_(false);
        // Marked as already duplicated, so it never splits.
        ((NightShadeAccessor) this).goetybossservants$setHasDuplicated(true);
    }

    /** Spawns the shade where the champion stands, facing its killer. */
    @Nullable
    static FrenziedShadeServant rise(ServerLevel level, OldChampionServant champion, LivingEntity prey) {
        FrenziedShadeServant shade = (FrenziedShadeServant) ModRegistry.FRENZIED_SHADE.get().m_20615_(level);
        if (shade == null) {
            return null;
        }
        // These must be set before m_6710_ below, since the target filter rejects everything but
        // the stored killer UUID.
        shade.champion = champion;
        shade.killer = prey.m_20148_();
        shade.ownerId = champion.getOwnerId();

        // Mth.m_14136_ gives the angle of the champion-to-prey vector in radians, the factor turns
        // it into degrees and minus ninety maps it onto mob yaw; prey straight along +z gives
        // atan2(1, 0) = 90 degrees, so yaw 0.
        float yaw = (float) (Mth.m_14136_(prey.m_20189_() - champion.m_20189_(), prey.m_20185_() - champion.m_20185_()) * 57.2957763671875) - 90.0F;
        shade.m_7678_(champion.m_20185_(), champion.m_20186_() + 0.1, champion.m_20189_(), yaw, 0.0F);
        shade.m_5616_(yaw);
        shade.f_20883_ = yaw;
        shade.m_20334_(0.0, 0.1, 0.0);

        shade.setSpawn();
        // Spreads max health over the configured seconds at 20 ticks each: 200 max health and 10
        // seconds give 200 / 200 = 1 health per tick, so about 200 ticks of drain.
        shade.drainPerTick = shade.m_21233_() / (ServantConfig.OldChampionShadeSeconds.get() * 20.0F);
        shade.draining = true;
        shade.m_6710_(prey);
        return level.m_7967_(shade) ? shade : null;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Target goals are cleared after super adds them, so targets come only from rise and the
        // per-tick lock in m_8119_.
        this.f_21346_.m_262460_(goal -> true); // no target goals; it only hunts its killer
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.m_213877_() || this.m_21224_()) {
            return;
        }
        LivingEntity prey = this.killer != null && level.m_8791_(this.killer) instanceof LivingEntity entity ? entity : null;
        // Any of these ends it through fade, which removes it directly and does not itself call
        // LastStands.fail.
        if (this.champion == null || this.champion.m_213877_() || !LastStands.active(this.champion)) {
            this.fade(level);
            return;
        }
        // Re-locks onto the killer whenever the target has drifted to anything else or to nothing;
        // a dead or absent killer leaves the target as it is.
        if (prey != null && prey.m_6084_() && this.m_5448_() != prey) {
            super.m_6710_(prey);
        }
        // No drain during the spawn animation, so the configured seconds count from the end of
        // spawning.
        if (!this.isSpawning()) {
            this.drain(level);
        }
    }

    /** Takes this tick's share of health, killing it once none is left. */
    private void drain(ServerLevel level) {
        // When this tick's share would use up what is left, m_6074_ is called instead of setting
        // non-positive health.
        float remaining = this.m_21223_() - this.drainPerTick;
        if (remaining <= 0.0F) {
            this.m_6074_();
            return;
        }
        this.m_21153_(remaining);
        // Every fourth tick; the wisp count grows as health falls: full health gives 1 + round(0)
        // = 1, half gives 1 + round(1.5) = 3, nearly empty gives 4.
        if (this.f_19797_ % 4 == 0) {
            int wisps = 1 + Math.round(3.0F * (1.0F - remaining / this.m_21233_()));
            level.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20227_(0.6), this.m_20189_(), wisps, 0.4, 0.8, 0.4, 0.02);
        }
    }

    /**
     * Plays the death burst at 0.4 of its height, then removes the entity with m_146870_.
     */
    void fade(ServerLevel level) {
        CustomDeathHandler.deathExplosionEvent(level, new Vec3(this.m_20185_(), this.m_20227_(0.4), this.m_20189_()),
                SoundRegistry.NIGHTFALL_SPAWN_EVENT.get(),
                new ParticleOptions[]{ParticleTypes.f_123755_, ParticleTypes.f_123745_, ParticleRegistry.BLACK_FLAME.get()});
        this.m_146870_();
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_ && this.champion != null) {
            LastStands.fail(this.champion);
        }
    }

    @Override
    public UUID lastStandKiller() {
        return this.killer;
    }

    @Override
    public boolean lastStandSpares(Entity entity) {
        // Read once into a local; a null champion spares no one, otherwise the champion itself,
        // anything carrying the champion's owner UUID, and whatever BossServant.isFriendly accepts
        // are spared.
        OldChampionServant champion = this.champion;
        return champion != null && (entity == champion || entity.m_20148_().equals(champion.getOwnerId())
                || BossServant.isFriendly(champion, entity));
    }

    /**
     * Any other entity is dropped without effect, so neither inherited AI nor outside calls can
     * aim it elsewhere; null still clears the target.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Only its killer, or no target at all, may be set.
        if (target == null || (this.killer != null && this.killer.equals(target.m_20148_()))) {
            super.m_6710_(target);
        }
    }

    @Nullable
    public Entity m_19749_() {
        return null;
    }

    @Override
    public void m_5634_(float amount) {
        // It never heals.
    }

    /**
     * The check compares against current health, so the lower value drain passes in always goes
     * through; before rise sets draining, raises go through too.
     */
    @Override
    public void m_21153_(float health) {
        if (this.draining && health > this.m_21223_()) {
            return;
        }
        super.m_21153_(health);
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance effect) {
        // Beneficial effects cannot be applied to it.
        return effect.m_19544_().m_19483_() != MobEffectCategory.BENEFICIAL && super.m_7301_(effect);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::animate)
                .setAnimationSpeedHandler(shade -> ((FrenziedShadeServant) shade).frenzied() ? FRENZY : 1.0));
    }

    private PlayState animate(AnimationState<FrenziedShadeServant> event) {
        AttackStates state = this.m_21224_() ? AttackStates.DEATH : this.getAttackState();
        String animation = switch (state) {
            case SPAWN -> "spawn";
            case BIG_SWIPES -> "big_swipes";
            case GENERIC_CHARGE -> "charge";
            case AOE -> "aoe";
            case DUPLICATE -> "duplicate";
            case DEATH -> "death";
            case THROW_MOONLIGHT -> "throw_moonlight";
            case SHADOW_ORBS -> "shadow_orbs";
            default -> "idle";
        };
        // Only IDLE loops; every other state, including any unmatched one shown as idle, holds its
        // last frame.
        event.getController().setAnimation(RawAnimation.begin().then(animation,
                state == AttackStates.IDLE ? Animation.LoopType.LOOP : Animation.LoopType.HOLD_ON_LAST_FRAME));
        return PlayState.CONTINUE;
    }

    private boolean frenzied() {
        AttackStates state = this.getAttackState();
        return state == AttackStates.BIG_SWIPES || state == AttackStates.GENERIC_CHARGE || state == AttackStates.AOE
                || state == AttackStates.THROW_MOONLIGHT || state == AttackStates.SHADOW_ORBS;
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
        super.m_6457_(player);
        // After super, the owner and the killer are dropped from the boss bar through m_6539_;
        // other players stay as super left them.
        if (!player.m_20148_().equals(this.ownerId) && !player.m_20148_().equals(this.killer)) {
            this.bossBar.m_6539_(player);
        }
    }

    public boolean hasBossMusic() {
        return false;
    }

    public int getXp() {
        return 0;
    }

    @Override
    public int m_213860_() {
        return 0;
    }

    @Override
    protected boolean m_6124_() {
        return false;
    }

    @Override
    protected boolean m_6125_() {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }
}
