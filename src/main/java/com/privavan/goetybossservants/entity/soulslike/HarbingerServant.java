/*
 * Runs the knight's last stand as a transforming boss. rise places it on the knight with the
 * knight's body yaw, records the knight, the killer's UUID and the owner's UUID, starts the
 * phase-two transformation, fixes a per-tick drain and targets the killer, then adds it to the
 * level. Each server tick fades it if the knight is gone or LastStands.active fails, re-locks onto
 * the living killer, and drains only once phase two is reached and the transformation has ended.
 * The static acting field marks which harbinger's server AI step is running, and its death calls
 * LastStands.fail on the knight.
 */
package com.privavan.goetybossservants.entity.soulslike;

import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStandForm;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.Collection;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.soulsweaponry.entity.mobs.Moonknight;
import net.soulsweaponry.registry.ParticleRegistry;
import net.soulsweaponry.registry.SoundRegistry;
import net.soulsweaponry.util.CustomDeathHandler;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * The Harbinger of Moonlight: the last-stand form of the {@link ReturningKnightServant}. It starts by
 * transforming into Moonknight's second phase, hunts only the knight's killer, drains to nothing over a
 * configured time once transformed, fades if the last stand ends, and fails it if slain.
 */
public class HarbingerServant extends Moonknight implements LastStandForm {

    public static final int TRANSFORM_TICKS = 120;

    /** Animation speed while attacking. */
    public static final double FRENZY = 2.0;

    /**
     * The harbinger whose server-side AI step is running right now, or null outside of one.
     * Set around {@code super.m_8107_()} and restored to the previous value afterwards.
     */
    @Nullable
    public static HarbingerServant acting;

    /**
     * Set only by rise; a harbinger made any other way keeps it null and fades on its first server
     * tick.
     */
    @Nullable
    private ReturningKnightServant knight;
    /**
     * The only UUID m_6710_ accepts as a target; resolved again each server tick.
     */
    @Nullable
    private UUID killer;
    @Nullable
    private UUID ownerId;
    private float drainPerTick;
    private boolean draining;

    public HarbingerServant(EntityType<? extends HarbingerServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.bossBar.m_7003_(false);
    }

    /** Spawns the harbinger where the knight stands, facing as the knight did. */
    @Nullable
    static HarbingerServant rise(ServerLevel level, ReturningKnightServant knight, LivingEntity prey) {
        HarbingerServant harbinger = (HarbingerServant) ModRegistry.HARBINGER_OF_MOONLIGHT.get().m_20615_(level);
        if (harbinger == null) {
            return null;
        }
        // Set before m_6710_ below, which accepts no target other than the stored killer.
        harbinger.knight = knight;
        harbinger.killer = prey.m_20148_();
        harbinger.ownerId = knight.getOwnerId();

        // Unlike the shade, it copies the knight's body yaw instead of turning toward the prey,
        // and stands at the knight's exact height.
        float yaw = knight.f_20883_;
        harbinger.m_7678_(knight.m_20185_(), knight.m_20186_(), knight.m_20189_(), yaw, 0.0F);
        harbinger.m_5616_(yaw);
        harbinger.f_20883_ = yaw;
        // Starts transforming; m_8119_ holds the drain back until the transformation ends, and
        // m_6469_ can cut it short.
        harbinger.initiatePhaseTwo(true);

        // Max health over the configured seconds at 20 ticks each: 300 max health and 30 seconds
        // give 300 / 600 = 0.5 per tick, counted from the end of the transformation rather than
        // from spawning.
        harbinger.drainPerTick = harbinger.m_21233_() / (ServantConfig.ReturningKnightHarbingerSeconds.get() * 20.0F);
        harbinger.draining = true;
        harbinger.m_6710_(prey);
        // Null if the level refuses the entity, even though the fields above are already set on
        // it.
        return level.m_7967_(harbinger) ? harbinger : null;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Target goals are cleared after super adds them, leaving only rise and the per-tick lock
        // to set targets.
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
        // Null unless the stored UUID names a living entity in this server level.
        LivingEntity prey = this.killer != null && level.m_8791_(this.killer) instanceof LivingEntity entity ? entity : null;
        // A missing, removed or no-longer-active knight ends it through fade, which removes it
        // directly and does not itself fail the last stand.
        if (this.knight == null || this.knight.m_213877_() || !LastStands.active(this.knight)) {
            this.fade(level);
            return;
        }
        // Re-locks onto the living killer whenever the target has drifted to anything else or to
        // nothing.
        if (prey != null && prey.m_6084_() && this.m_5448_() != prey) {
            super.m_6710_(prey);
        }
        // While transforming, or before phase two is set, health stays untouched.
        if (this.isPhaseTwo() && !this.isInitiatingPhaseTwo()) {
            this.drain(level);
        }
    }

    @Override
    public void m_8107_() {
        // Client steps leave acting alone, so it only ever reflects server AI.
        if (this.m_9236_().f_46443_) {
            super.m_8107_();
            return;
        }
        // The previous value is kept rather than cleared to null, so a nested step for another
        // harbinger inside super restores the outer one; finally restores it even when super
        // throws.
        HarbingerServant before = acting;
        acting = this;
        try {
            super.m_8107_();
        } finally {
            acting = before;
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
        // Every fourth tick; the flame count rises as health drops: full health gives 2, half
        // gives 2 + round(2) = 4, nearly empty gives 6.
        if (this.f_19797_ % 4 == 0) {
            int flames = 2 + Math.round(4.0F * (1.0F - remaining / this.m_21233_()));
            level.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20227_(0.55), this.m_20189_(), flames, 0.8, 1.8, 0.8, 0.02);
        }
    }

    /**
     * Plays the death burst at 0.4 of its height, then removes the entity with m_146870_.
     */
    void fade(ServerLevel level) {
        CustomDeathHandler.deathExplosionEvent(level, new Vec3(this.m_20185_(), this.m_20227_(0.4), this.m_20189_()),
                SoundRegistry.DAWNBREAKER_EVENT.get(),
                new ParticleOptions[]{ParticleRegistry.NIGHTFALL_PARTICLE.get(), ParticleTypes.f_123745_, ParticleTypes.f_123755_});
        this.m_146870_();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Only while transforming and only on the server; the flags flip before super.m_6469_, so
        // the hit is handled as if phase two were already on and draining starts on the next tick.
        if (source.m_269533_(DamageTypeTags.f_268738_) && this.isInitiatingPhaseTwo() && !this.m_9236_().f_46443_) {
            // damage of this kind ends the transformation at once
            this.initiatePhaseTwo(false);
            this.setPhaseTwo(true);
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        super.m_6667_(source);
        // Only the server fails the knight's last stand, and only for a harbinger that came from
        // rise.
        if (!this.m_9236_().f_46443_ && this.knight != null) {
            LastStands.fail(this.knight);
        }
    }

    @Override
    public UUID lastStandKiller() {
        return this.killer;
    }

    @Override
    public boolean lastStandSpares(Entity entity) {
        // A null knight spares no one; otherwise the knight, anything carrying the knight's owner
        // UUID, and whatever BossServant.isFriendly accepts are spared.
        ReturningKnightServant knight = this.knight;
        return knight != null && (entity == knight || entity.m_20148_().equals(knight.getOwnerId())
                || BossServant.isFriendly(knight, entity));
    }

    /**
     * Any other entity is dropped without effect; null still clears the target.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Only its killer, or no target at all, may be set.
        if (target == null || (this.killer != null && this.killer.equals(target.m_20148_()))) {
            super.m_6710_(target);
        }
    }

    @Override
    public void m_5634_(float amount) {
        // It never heals.
    }

    @Override
    public void m_21153_(float health) {
        // Compared against current health, so the lower value drain passes in always goes through;
        // before rise sets draining, raises pass as well.
        if (this.draining && health > this.m_21223_()) {
            return;                                        // health only goes down while draining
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
        // Four controllers run side by side; only main changes speed, doubling through FRENZY
        // while frenzied.
        controllerRegistrar.add(new AnimationController<>(this, "main", 0, this::animateMain)
                .setAnimationSpeedHandler(harbinger -> ((HarbingerServant) harbinger).frenzied() ? FRENZY : 1.0));
        controllerRegistrar.add(new AnimationController<>(this, "cape", 0, state -> play(state, "idle_cape")));
        // Shows idle while transforming, then phase_2 or phase_1 by the phase flag.
        controllerRegistrar.add(new AnimationController<>(this, "phase", 0,
                state -> play(state, this.isInitiatingPhaseTwo() ? "idle" : this.isPhaseTwo() ? "phase_2" : "phase_1")));
        controllerRegistrar.add(new AnimationController<>(this, "heart", 0, state -> play(state, "idle_heart")));
    }

    private static PlayState play(AnimationState<HarbingerServant> event, String animation) {
        // thenPlay plays each clip once rather than looping it.
        event.getController().setAnimation(RawAnimation.begin().thenPlay(animation));
        return PlayState.CONTINUE;
    }

    private PlayState animateMain(AnimationState<HarbingerServant> event) {
        String animation;
        // Checked in order: dying, spawning and transforming each win over the phase-two attack,
        // and with no listed attack it walks when m_5912_ is true, else idles.
        if (this.m_21224_()) {
            animation = "death_phase_2";
        } else if (this.isSpawning()) {
            animation = "spawn_phase_1";
        } else if (this.isInitiatingPhaseTwo()) {
            animation = "initiate_phase_2";
        } else {
            animation = switch (this.getPhaseTwoAttack()) {
                case UNBREAKABLE -> "unbreakable";
                case RUPTURE -> "rupture_phase_2";
                case MOONFALL -> "obliterate_phase_2";
                case SWORD_OF_LIGHT -> "sword_of_light_phase_2";
                case MOONVEIL -> "moon_explosion_phase_2";
                case BLINDING_LIGHT -> "blinding_light";
                case THRUST -> "thrust_phase_2";
                case HEAVY_SWING -> "heavy_swing_phase_2";
                case CORE_BEAM -> "core_beam_phase_2";
                default -> this.m_5912_() ? "walk" : "idle";
            };
        }
        return play(event, animation);
    }

    private boolean frenzied() {
        // Speed doubles only past the same checks animateMain makes first, and only for a
        // phase-two attack other than IDLE.
        return !this.m_21224_() && !this.isSpawning() && !this.isInitiatingPhaseTwo() && this.isPhaseTwo()
                && this.getPhaseTwoAttack() != MoonknightPhaseTwo.IDLE;
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        // It cannot be renamed.
    }

    @Override
    public void breakSurroundingBlocks() {
        // Delegates to super only when BossesBreakBlocks is on; otherwise nothing is broken here.
        if (ServantConfig.BossesBreakBlocks.get()) {
            super.breakSurroundingBlocks();
        }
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

    public Collection<ServerPlayer> barSeenBy() {
        // Hands out the collection bossBar.m_8324_ returns, so it reflects the removals made in
        // m_6457_.
        return this.bossBar.m_8324_();
    }

    public boolean hasBossMusic() {
        return false;
    }

    public int getXp() {
        return 0;
    }

    /**
     * These overrides return fixed values without calling super, switching off the Moonknight
     * behaviour they replace.
     */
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
