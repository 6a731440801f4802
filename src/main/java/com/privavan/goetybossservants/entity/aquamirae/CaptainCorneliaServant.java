/*
 * Turns the Captain Cornelia boss into an owned servant. ServantData and the BossServant helpers
 * handle ownership, targeting, friendly fire and saving, and this class adds weapon choice, a
 * one-time low-health regen window and a held last stand. On the server, outside the last stand,
 * each tick first queues a weapon switch between attacks and then runs the boss tick. The base
 * tick counts down the regen window and the out-of-combat phase reset, and it marks the span in
 * which the heal override can refuse heals. A death may instead start the last stand: a
 * ShipbreakerEcho spawns under the killer and follows it, her body is hidden partway through, the
 * echo bites once, and endLastStand cleans up on either outcome.
 */
package com.privavan.goetybossservants.entity.aquamirae;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.compat.AquamiraeShim;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.registry.ModItems;

import dev.obscuria.aquamirae.common.entity.CaptainCorneliaBoss;
import dev.obscuria.aquamirae.registry.AquamiraeSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.NotNull;

public class CaptainCorneliaServant extends CaptainCorneliaBoss implements BossServant {
    /**
     * Synced data keys registered on this class. The same three keys go to ServantData and to
     * ServantData.define in method_5693, so they must stay paired in both places.
     */
    private static final class_2940<Byte> SERVANT_FLAGS = class_2945.method_12791(
            CaptainCorneliaServant.class, class_2943.field_13319);
    private static final class_2940<Optional<UUID>> OWNER = class_2945.method_12791(
            CaptainCorneliaServant.class, class_2943.field_13313);
    private static final class_2940<Integer> OWNER_CLIENT = class_2945.method_12791(
            CaptainCorneliaServant.class, class_2943.field_13327);

    /** Health at or below which the regen window opens. */
    private static final float REGEN_WINDOW_HEALTH = 20.0F;
    /** Length of the regen window in ticks. */
    private static final int REGEN_WINDOW_TICKS = 200;
    /** Last stand tick at which her body is hidden. */
    private static final int ECHO_VANISH_AT = 48;
    /** How far below the killer's feet the ground is searched for. */
    private static final double ECHO_GROUND_REACH = 32.0;

    /**
     * Start and length arguments for weaponSwitchState.play when updateWeapon queues a switch.
     */
    private static final int QUICK_SWITCH_START = 5;
    private static final int QUICK_SWITCH_LENGTH = 15;

    private final ServantData servantData =
            new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    /**
     * True only while super.method_5670 runs, so method_6025 can tell heals made inside the base
     * tick from all others.
     */
    private boolean inBaseTick;
    /**
     * Ticks left in the regen window; any value above zero means the window is open.
     */
    private int regenWindowTicks;
    /**
     * Set when the window opens so that it opens once per fight; the out-of-combat phase reset
     * clears it.
     */
    private boolean regenWindowUsed;
    /**
     * Consecutive base ticks with no target and no recent hit; neither this nor pendingWeapon is
     * saved, so after a load they start at zero and null.
     */
    private int outOfCombatTicks;
    /**
     * Saber mode flag with hysteresis, switched by updateSaberState between two config thresholds.
     */
    private boolean healingWithSaber;
    /** Weapon chosen for the next switch; switches only start between attacks. */
    @Nullable
    private class_1792 pendingWeapon;
    @Nullable
    private ShipbreakerEcho shipbreakerEcho;
    /** Whether the echo has hit the killer during the current last stand. */
    private boolean echoBit;
    /** Whether her body has been hidden during the current last stand. */
    private boolean echoVanished;

    public CaptainCorneliaServant(class_1299<? extends CaptainCorneliaServant> type, class_1937 level) {
        super(type, level);
        // Sets her experience reward to zero.
        this.field_6194 = 0;
        this.bossInfo.method_14091(false);
        // Follow range comes from config and is applied again after loading and on spawn.
        this.setFollowRange();
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    private void setFollowRange() {
        // The attribute may be absent, so a null instance is skipped instead of set.
        class_1324 followRange = this.method_5996(class_5134.field_23717);
        if (followRange != null) {
            followRange.method_6192(ServantConfig.CaptainCorneliaFollowRange.get());
        }
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        // melee goal used only to move her toward the target
        this.field_6201.method_6277(2, new class_1366(this, 1.2D, false) {
            @Override
            protected double method_6289(@NotNull class_1309 target) {
                // zero reach: the goal itself never counts the target as in range
                return 0.0D;
            }
        });
        // Following the owner, wandering and looking around sit below the chase goal, so they fill
        // in when no chase runs.
        this.field_6201.method_6277(5, new Summoned.FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.field_6201.method_6277(8, new Summoned.WanderGoal(this, 1.0D));
        this.field_6201.method_6277(9, new class_1376(this));

        // Target priorities: first whoever hurts the owner or is hurt by the owner, then her own
        // attackers, then SummonTargetGoal.
        this.field_6185.method_6277(1, new Owned.OwnerHurtByTargetGoal(this));
        this.field_6185.method_6277(1, new Owned.OwnerHurtTargetGoal(this));
        this.field_6185.method_6277(2, new ServantHurtByTargetGoal(this));
        this.field_6185.method_6277(3, new SummonTargetGoal(this));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // The servant keys are registered after the boss's own tracked data.
        ServantData.define(this.field_6011, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    }

    @Override
    public void method_5652(@NotNull class_2487 tag) {
        super.method_5652(tag);
        BossServant.save(this, tag);
        // The regen window state is saved under the LastStand keys, and method_5749 reads those
        // same names, so both sides must change together.
        tag.method_10556("LastStandUsed", this.regenWindowUsed);
        tag.method_10569("LastStandTicks", this.regenWindowTicks);
        tag.method_10556("HealingWithSaber", this.healingWithSaber);
    }

    @Override
    public void method_5749(@NotNull class_2487 tag) {
        super.method_5749(tag);
        BossServant.read(this, tag);
        // Keys missing from an older tag read as false and 0, which leaves the window closed and
        // unused.
        this.regenWindowUsed = tag.method_10577("LastStandUsed");
        this.regenWindowTicks = tag.method_10550("LastStandTicks");
        this.healingWithSaber = tag.method_10577("HealingWithSaber");
        this.setFollowRange();
    }

    @Override
    public class_1315 method_5943(@NotNull class_5425 level, @NotNull class_1266 difficulty,
                                  @NotNull class_3730 reason, @Nullable class_1315 data, @Nullable class_2487 tag) {
        class_1315 result = super.method_5943(level, difficulty, reason, data, tag);
        // Removes on spawn the same status effect whose presence lets low-health heals through in
        // method_6025.
        this.method_6016(class_1294.field_5924);
        this.setFollowRange();
        return result;
    }

    @Override
    public void method_5773() {
        // weapon switches are decided before the boss's own tick
        if (!this.method_37908().field_9236 && !LastStands.active(this)) {
            this.updateWeapon();
        }
        super.method_5773();
        // Owner and servant bookkeeping run after the boss's tick has finished.
        this.ownedTick();
        this.servantTick();
    }

    /** Saber while healing; otherwise the seasonal weapon, the shatterblade or a pick based on the target. */
    public class_1792 chooseWeapon(@Nullable class_1309 target, boolean reroll) {
        // The saber flag is refreshed first, so a health threshold crossed this tick picks the
        // saber at once.
        this.updateSaberState();
        class_1792 current = this.method_6047().method_7909();
        if (this.healingWithSaber) {
            return AquamiraeShim.item("remnant_saber");
        }
        class_1792 main = this.getSeasonalWeapon();
        if (target == null) {
            // without a target keep the held weapon, unless it is the saber or nothing
            return current == AquamiraeShim.item("remnant_saber") || current == class_1802.field_8162 ? main : current;
        }
        // The finisher rule: a target at 10 health with an estimated hit of 6 gets the seasonal
        // weapon, since 10 <= 2 * 6.
        if (target.method_6032() <= 2.0F * CorneliaWeapons.weaponDamage(this, main, target)) {
            return main;
        }
        // The shatterblade is chosen while a high-health target still has room for stacks. Because
        // originalMaxHealth undoes the shatter, its own shrinking never drops the target below the
        // threshold.
        if (CorneliaWeapons.originalMaxHealth(target) >= ServantConfig.CaptainCorneliaShatterbladeMinHealth.get()
                && CorneliaWeapons.shatterStacks(target) < CorneliaWeapons.SHATTER_MAX_STACKS) {
            return AquamiraeShim.item("shatterblade");
        }
        // The random pool is the seasonal weapon and the shatterspike, plus the terrible blade
        // when poison would take.
        List<class_1792> options = new ArrayList<>(List.of(main, AquamiraeShim.item("shatterspike")));
        if (CorneliaWeapons.canBePoisoned(target)) {
            options.add(AquamiraeShim.item("terrible_blade"));
        }
        // Without a reroll, a weapon already in the pool is kept, so updateWeapon does not switch
        // again every tick; equipChosenWeapon always rerolls.
        if (!reroll && options.contains(current)) {
            return current;
        }
        // Each option in the pool has an equal chance.
        return options.get(this.field_5974.method_43048(options.size()));
    }

    /** Equips the pending weapon switch chosen between attacks, or a fresh roll. */
    public void equipChosenWeapon() {
        // A queued choice wins; only when none is queued is a fresh roll made against the current
        // target.
        class_1792 weapon = this.pendingWeapon != null
                ? this.pendingWeapon : this.chooseWeapon(this.method_5968(), true);
        // Cleared before equipping so that a stale choice cannot be reused on a later switch.
        this.pendingWeapon = null;
        this.equipWeapon(weapon);
    }

    public void equipWeapon(class_1792 weapon) {
        this.method_5673(class_1304.field_6173, weapon.method_7854());
        // dual-wielded weapons also go in the offhand
        this.method_5673(class_1304.field_6171, CorneliaWeapons.dualWielded(weapon)
                ? weapon.method_7854() : class_1799.field_8037);
    }

    private void updateSaberState() {
        // Health as a fraction of max health, from 0 to 1.
        float health = this.method_6032() / this.method_6063();
        // Two thresholds form the hysteresis: with 0.3 and 0.6, she takes the saber at 29 percent
        // health and keeps it until she reaches 60 percent.
        if (this.healingWithSaber && health >= ServantConfig.CaptainCorneliaSaberUntil.get()) {
            this.healingWithSaber = false;
        } else if (!this.healingWithSaber && health < ServantConfig.CaptainCorneliaSaberBelow.get()) {
            this.healingWithSaber = true;
        }
    }

    private void updateWeapon() {
        this.updateSaberState();
        class_1309 target = this.method_5968();
        // Switches are only planned against a target and between attacks, so no animation is cut
        // short.
        if (target == null || !this.isBetweenAttacks()) {
            return;
        }
        class_1792 wanted = this.chooseWeapon(target, false);
        // A switch starts only when the wanted item differs from the held one; the actual equip is
        // done by equipChosenWeapon, which reads pendingWeapon.
        if (wanted != this.method_6047().method_7909()) {
            this.pendingWeapon = wanted;
            this.weaponSwitchState.play(this, QUICK_SWITCH_START, QUICK_SWITCH_LENGTH);
        }
    }

    /** True when no attack or switch animation plays, or a thrust is on its last tick. */
    private boolean isBetweenAttacks() {
        if (this.pullAttackState.isPlaying()
                || this.swingAttackState.isPlaying()
                || this.weaponSwitchState.isPlaying()) {
            return false;
        }
        // A thrust on its last tick counts as finished: with a duration of 20, tick 19 already
        // allows a switch.
        return !this.thurstAttackState.isPlaying()
                || this.thurstAttackState.getTick() >= this.thurstAttackState.getDuration() - 1;
    }

    @Override
    public void method_5670() {
        if (!this.method_37908().field_9236) {
            if (LastStands.active(this)) {
                // no target during her last stand
                this.overrideSetTarget(null);
            } else {
                // Phase and regen upkeep are paused during the last stand.
                this.updatePhases();
            }
        }
        this.inBaseTick = true;
        // The finally block resets the flag even if the base tick throws, so later heals are not
        // wrongly gated.
        try {
            super.method_5670();
        } finally {
            this.inBaseTick = false;
        }
    }

    /** Runs the regen window and resets her phase after enough time out of combat. */
    private void updatePhases() {
        // An open window counts down. A new one opens only when no window is open, she is alive,
        // the window is unused and her health is at most 20; it then lasts 200 ticks, which is ten
        // seconds.
        if (this.regenWindowTicks > 0) {
            this.regenWindowTicks--;
        } else if (!this.regenWindowUsed && this.method_5805()
                && this.method_6032() <= REGEN_WINDOW_HEALTH) {
            this.regenWindowUsed = true;
            this.regenWindowTicks = REGEN_WINDOW_TICKS;
        }

        // A target or a nonzero hurt time counts as combat and restarts the calm count.
        if (this.method_5968() != null || this.field_6235 > 0) {
            this.outOfCombatTicks = 0;
            return;
        }
        // The config value is in seconds and a second is 20 ticks, so 30 seconds needs 600 calm
        // ticks; after that her phase returns to 0 and the regen window can be used again.
        if (++this.outOfCombatTicks >= ServantConfig.CaptainCorneliaPhaseResetSeconds.get() * 20) {
            this.setPhase(0);
            this.regenWindowUsed = false;
        }
    }

    /** At low health, healing during her movement tick only passes inside the regen window or under the effect. */
    @Override
    public void method_6025(float amount) {
        // Heals are ignored on the client.
        if (this.method_37908().field_9236) {
            return;
        }
        // Refuses only heals made inside the base tick while she is at 20 health or less, has no
        // window open and lacks the effect; heals from outside the base tick, such as saber hits,
        // skip this check.
        if (this.inBaseTick && !this.method_6059(class_1294.field_5924)
                && this.method_6032() <= REGEN_WINDOW_HEALTH && this.regenWindowTicks <= 0) {
            return;
        }
        super.method_6025(amount);
    }

    @Override
    public void method_6033(float health) {
        // The new value is logged before it is applied.
        BossServant.logHealing(this, health);
        super.method_6033(health);
    }

    public boolean isRegenWindowActive() {
        return this.regenWindowTicks > 0;
    }

    /** Spent until she stays out of combat long enough. */
    public boolean isRegenWindowUsed() {
        return this.regenWindowUsed;
    }

    @Override
    public void method_5980(@Nullable class_1309 target) {
        // Every target change goes through BossServant.handleSetTarget; overrideSetTarget is the
        // way around it to the plain setter.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable class_1309 target) {
        super.method_5980(target);
    }

    @Override
    public boolean method_5722(@NotNull class_1297 entity) {
        return super.method_5722(entity) || BossServant.isAlliedTo(this, entity);
    }

    public int getSummonLimit(class_1309 owner) {
        return ServantConfig.CaptainCorneliaSummonLimit.get();
    }

    @Override
    public boolean method_6121(@NotNull class_1297 entity) {
        if (BossServant.isFriendly(this, entity)) {
            return false;
        }
        // Entities other than her target may be spared from area hits according to
        // BossServant.sparedByAreaAttacks.
        if (entity != this.method_5968() && BossServant.sparedByAreaAttacks(this, entity)) {
            return false;
        }
        // stacks are read before the hit so the shatter adds onto them
        int stacksBefore = entity instanceof class_1309 living
                ? CorneliaWeapons.shatterStacks(living) : 0;
        boolean hurt = super.method_6121(entity);
        // Shatter is applied only when the hit landed and the main hand holds the shatterblade.
        if (hurt && entity instanceof class_1309 living
                && this.method_6047().method_31574(AquamiraeShim.item("shatterblade"))) {
            CorneliaWeapons.applyShatter(living, stacksBefore);
        }
        if (hurt && entity instanceof class_1309 struck
                && this.method_6047().method_31574(AquamiraeShim.item("remnant_saber"))) {
            // Saber hits heal 40 percent of the struck entity's max health, capped at 30: a
            // 20-health target heals her for 8, and a 100-health target heals her for 30. This
            // goes through her own method_6025.
            this.method_6025(Math.min(30.0F, struck.method_6063() * 0.4F));
        }
        return hurt;
    }

    protected void method_16078() {
    }

    protected boolean method_23734() {
        return false;
    }

    public boolean method_7076(@NotNull class_1657 player) {
        return this.isHostile();
    }

    /** Disabled while her last stand is active. */
    @Override
    public boolean method_5822() {
        return !LastStands.active(this);
    }

    public boolean method_5931(@NotNull class_1657 player) {
        return false;
    }

    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        // Blocked damage returns before the boss handles it, so afterHurt runs only for hits that
        // landed.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }
        boolean hurt = super.method_5643(source, amount);
        if (hurt) {
            BossServant.afterHurt(this);
        }
        return hurt;
    }

    /** The death animation waits while her last stand holds her. */
    @Override
    protected void method_6108() {
        // Returning early keeps the death timer from advancing while the stand holds her.
        if (LastStands.held(this)) {
            return;
        }
        super.method_6108();
    }

    @Override
    public void method_5768() {
        // When LastStands.killEnds returns true, the normal kill is skipped.
        if (LastStands.killEnds(this)) {
            return;
        }
        super.method_5768();
    }

    // ------------------------------------------------------------- last stand

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(class_3218 level, class_1309 killer) {
        // Every attack and switch animation is stopped so that only the death animation plays
        // during the stand.
        this.pullAttackState.stop(this);
        this.swingAttackState.stop(this);
        this.thurstAttackState.stop(this);
        this.weaponSwitchState.stop(this);
        // drop any queued weapon switch
        this.pendingWeapon = null;
        this.deathState.play(this);
        this.echoBit = false;
        this.echoVanished = false;
        // The echo spawns on the ground under the killer, with a reach up to the middle of the
        // killer's body.
        class_243 ground = groundUnder(level, killer);
        this.shipbreakerEcho = ShipbreakerEcho.spawn(level, ground, reachOf(killer, ground));
    }

    @Override
    public void lastStandTick(class_3218 level, LastStand stand) {
        ShipbreakerEcho echo = this.shipbreakerEcho;
        // A missing or removed echo ends the stand as a failure, because nothing else can finish
        // it.
        if (echo == null || echo.method_31481()) {
            // without the echo the last stand cannot go on
            LastStands.fail(this);
            return;
        }
        class_1309 killer = LastStands.killer(this);
        // Until the echo locks, it keeps tracking the killer's ground point and height.
        if (killer != null && !echo.locked()) {
            class_243 ground = groundUnder(level, killer);
            echo.follow(ground, reachOf(killer, ground));
        }

        // At stand tick 48 and later, her body is hidden once, and the hiding is marked by a burst
        // of 30 particles.
        if (!this.echoVanished && stand.ticks() >= ECHO_VANISH_AT) {
            this.echoVanished = true;
            LastStands.hide(this, true);
            level.method_14199(AquamiraeShim.ghost(), this.method_23317(), this.method_23318() + 0.6D,
                    this.method_23321(), 30, 0.4D, 0.5D, 0.4D, 0.04D);
        }

        // The bite lands only once per stand, and only on a living killer whose bounding box the
        // echo reaches.
        if (!this.echoBit && killer != null && killer.method_5805()
                && echo.bites(killer.method_5829())) {
            this.echoBit = true;
            // clear the killer's invulnerability frames so the hit lands
            killer.field_6008 = 0;
            killer.method_5643(LastStands.damage(this, echo),
                    ServantConfig.CaptainCorneliaShipbreakerDamage.get().floatValue());
        }

        if (echo.finished()) {
            LastStands.fail(this);
        }
    }

    @Override
    public void endLastStand(class_3218 level, boolean success) {
        // The field is cleared first, so shipbreakerEcho() returns null once the stand has ended.
        ShipbreakerEcho echo = this.shipbreakerEcho;
        this.shipbreakerEcho = null;
        if (success) {
            // On success the echo is discarded only if it has not surfaced; a surfaced echo is
            // left alone.
            if (echo != null && !echo.surfaced()) {
                echo.method_31472();
            }
            this.deathState.stop(this);
            level.method_8396(null, this.method_24515(), AquamiraeSounds.ENTITY_CAPTAIN_CORNELIA_HORN,
                    class_3419.field_15251, 3.0F, 1.0F);
            // A lightning bolt, flagged cosmetic, is placed at her block position.
            class_1538 bolt = (class_1538) class_1299.field_6112.method_5883(level);
            if (bolt != null) {
                bolt.method_29495(class_243.method_24955(this.method_24515()));
                bolt.method_29498(true);
                level.method_8649(bolt);
            }
            level.method_14199(AquamiraeShim.ghost(), this.method_23317(), this.method_23318() + 1.0D,
                    this.method_23321(), 40, 0.5D, 0.8D, 0.5D, 0.06D);
        } else {
            if (echo != null) {
                echo.method_31472();
            }
            // On failure, a body that had already vanished stays hidden.
            if (this.echoVanished) {
                LastStands.hide(this, true);
            }
        }
        this.echoBit = false;
        this.echoVanished = false;
    }

    @Nullable
    public ShipbreakerEcho shipbreakerEcho() {
        return this.shipbreakerEcho;
    }

    /** The killer's feet when grounded, else the ground below them, or their feet when none is in reach. */
    private static class_243 groundUnder(class_3218 level, class_1309 killer) {
        class_243 feet = killer.method_19538();
        // A grounded killer's own feet are the ground point.
        if (killer.method_24828()) {
            return feet;
        }
        // Casts against collision shapes, ignoring fluids, from half a block above the feet down
        // to 32 blocks below; a miss falls back to the feet.
        class_3965 ground = level.method_17742(new class_3959(feet.method_1031(0.0D, 0.5D, 0.0D),
                feet.method_1023(0.0D, ECHO_GROUND_REACH, 0.0D), class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, killer));
        return ground.method_17783() == class_239.class_240.field_1333 ? feet : ground.method_17784();
    }

    /** Height from the ground up to the middle of the killer's body. */
    private static float reachOf(class_1309 killer, class_243 ground) {
        // Example: a killer at y 70 with height 1.8 over ground at y 64 gives 70 + 0.9 - 64 = 6.9.
        return (float) (killer.method_23318() + killer.method_17682() * 0.5D - ground.field_1351);
    }

    /** A death first tries to begin her last stand; a real death of an owned servant drops her soul. */
    @Override
    public void method_6078(@NotNull class_1282 source) {
        // When tryBegin starts a last stand, the death is held back and nothing else here runs.
        if (!this.method_37908().field_9236 && LastStands.tryBegin(this, source)) {
            return;
        }
        // Death state is read before the super call so that only the transition to dead drops the
        // soul, and only for servants that have an owner.
        boolean wasDead = this.field_6272;
        super.method_6078(source);
        if (!this.method_37908().field_9236 && !wasDead && this.field_6272 && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.method_5706(ModItems.CAPTAIN_CORNELIA_SOUL);
        }
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918();
    }

    public class_1924 method_48926() {
        return super.method_37908();
    }
}
