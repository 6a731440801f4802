/*
 * Drives a flying summoned caster that picks timed spell attacks against its target and runs them
 * to completion. Each call of method_5773 on the side where field_9236 is false does one of two
 * things. While idle, it counts down cooldowns and starts an attack chosen by pickAttack and
 * beginAttack. During an attack, it advances attackTimer so tickAttack can fire projectiles,
 * teleport or spawn reapers at fixed tick marks, until endAttack returns to idle with a cooldown.
 * While an attack runs, method_6091 holds the entity still; otherwise it orbits, follows the owner
 * or travels freely. Spawned reapers are tracked by UUID in minionIds, pruned each tick and saved
 * under MINION_IDS_TAG.
 */
package com.privavan.goetybossservants.entity;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.undead.ReaperServant;
import com.Polarice3.Goety.common.entities.neutral.SummonedFlying;
import com.privavan.goetybossservants.config.ModConfig;
import com.privavan.goetybossservants.registry.ModItems;
import com.privavan.goetybossservants.registry.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.barribob.boss.particle.Particles;
import net.barribob.boss.utils.ModUtils;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1313;
import net.minecraft.class_1315;
import net.minecraft.class_1331;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Lich Servant - a flying Summoned that fights with comet, missile, teleport and
 * reaper-summoning casts.
 *
 * It uses a flying path navigation, while the actual movement is driven by
 * {@link #method_6091}: the entity orbits its target, follows its owner, or drifts idly.
 * Collision with blocks is still handled by the regular entity move.
 *
 *   - Comet: a single comet
 *   - Missile volley: missiles aimed at the target
 *   - Comet burst: several comets fired in sequence
 *   - Missile barrage: four missile volleys
 *   - Teleport to a point near the target with line of sight to it
 *   - Summoning: reaper servants spawned near the target, each with a magic circle
 */
public class LichServant extends SummonedFlying implements GeoEntity {

    /**
     * Key of the list in which method_5652 writes each tracked reaper UUID as a string, and from
     * which method_5749 reads them back.
     */
    private static final String MINION_IDS_TAG = "GoetyBossServantsMinionIds";

    // Target hover gap above the floor.
    private static final double HOVER_CLEARANCE = 4.0;

    // ---- Animations ------------------------------------------------------------------
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * These three loops play all the time on their own controllers with a transition of 0, so they
     * run underneath whatever the "controller" controller is playing.
     */
    private static final RawAnimation FLOAT = RawAnimation.begin().thenLoop("float");
    private static final RawAnimation SKULL_FLOAT = RawAnimation.begin().thenLoop("skull_float");
    private static final RawAnimation BOOK_IDLE = RawAnimation.begin().thenLoop("book_idle");
    /**
     * The one-shot casts play once and then fall back to the looping idle. Their names must match
     * the strings passed to triggerableAnim and triggerAnim.
     */
    private static final RawAnimation SUMMON_FIREBALL = RawAnimation.begin()
            .thenPlay("summon_fireball").thenLoop("idle");
    private static final RawAnimation SUMMON_MISSILES = RawAnimation.begin()
            .thenPlay("summon_missiles").thenLoop("idle");
    private static final RawAnimation SUMMON_MINIONS = RawAnimation.begin()
            .thenPlay("summon_minions").thenLoop("idle");
    private static final RawAnimation RAGE_MODE = RawAnimation.begin()
            .thenPlay("rage_mode").thenLoop("idle");
    /**
     * TELEPORT ends in a "teleporting" loop, so the model stays in it until performTeleport
     * triggers "unteleport". If no spot is found, it stays there until endAttack triggers "idle".
     */
    private static final RawAnimation TELEPORT = RawAnimation.begin()
            .thenPlay("teleport").thenLoop("teleporting");
    private static final RawAnimation UNTELEPORT = RawAnimation.begin()
            .thenPlay("unteleport").thenLoop("idle");

    // Attack state (server-side).
    private static final int ATTACK_NONE = 0;
    /**
     * ATTACK_NONE (0) means idle and gates both method_5773 and method_6091. Each other value
     * selects one branch of tickAttack, and an unknown value is ended at once by its default
     * branch.
     */
    private static final int ATTACK_COMET = 1;
    private static final int ATTACK_VOLLEY = 2;
    private static final int ATTACK_COMET_BURST = 3;
    private static final int ATTACK_MISSILE_BARRAGE = 4;
    private static final int ATTACK_MINION_BURST = 5;
    private static final int ATTACK_MINION_TOPUP = 6;
    private static final int ATTACK_TELEPORT = 7;

    /**
     * GeckoLib instance cache returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * A non-zero attackType means an attack is in progress. attackTimer is incremented before
     * tickAttack runs, so the first tickAttack sees 1, and a check such as attackTimer == 10 fires
     * on the tenth tick of the attack.
     */
    private int attackType = ATTACK_NONE;
    private int attackTimer;
    /**
     * Set by endAttack and decremented only while idle. A new attack starts only once it is at or
     * below 0 and there is a target.
     */
    private int attackCooldownTicks;
    /**
     * Set only when a minion attack completes. Until it reaches 0, pickAttack skips both minion
     * branches.
     */
    private int minionCooldownTicks;
    // Tracked summoned minions (serialised).
    private final List<UUID> minionIds = new ArrayList<>();
    /**
     * Counts spawn attempts in the current burst and is reset by beginAttack. It advances even
     * when spawnMinionNear finds no free spot, so a burst can end with fewer reapers than
     * maxMinions.
     */
    private int minionSpawnIndex;

    public LichServant(class_1299<? extends SummonedFlying> type, class_1937 level) {
        super(type, level);
        this.method_5875(true);
        this.field_6207 = new class_1331(this, 20, true);
    }

    /**
     * Flying navigation that only accepts destinations with a non-air block beneath them.
     */
    @Override
    protected class_1408 method_5965(class_1937 level) {
        class_1407 navigation = new class_1407(this, level) {
            @Override
            public boolean method_6333(class_2338 pos) {
                return !this.field_6677.method_8320(pos.method_10074()).method_26215();
            }
        };
        navigation.method_6332(false);
        navigation.method_6354(true);
        navigation.method_6331(true);
        return navigation;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only where field_9236 is false. As a result the attack state, the
        // timers and minionIds advance on one side only.
        if (this.method_37908().field_9236) {
            return;
        }
        // Runs before the attack branch, so it sees the attackType left by the previous tick.
        maintainHoverAltitude();
        ModConfig.Lich cfg = ModConfig.get().lich;
        // Pruning before pickAttack makes minionIds.size() count only reapers that can still be
        // found and are alive.
        pruneMinions();
        if (attackType == ATTACK_NONE) {
            // Idle regen only while not engaged.
            if (this.method_5968() == null && cfg.idleHealPerTick > 0) {
                this.method_6025((float) cfg.idleHealPerTick);
            }
            if (this.method_5968() != null) {
                faceTarget(this.method_5968());
            }
            // Both cooldowns tick down only in this idle branch and stay frozen during an attack.
            // For example, a cooldown of 40 means 40 idle ticks before the next pick.
            if (attackCooldownTicks > 0) {
                attackCooldownTicks--;
            }
            if (minionCooldownTicks > 0) {
                minionCooldownTicks--;
            }
            // This check runs after the decrement, so a cooldown of 1 reaches 0 and lets a new
            // attack start on the same tick.
            if (attackCooldownTicks <= 0 && this.method_5968() != null) {
                beginAttack(pickAttack(cfg));
            }
        } else {
            attackTimer++;
            tickAttack(cfg);
        }
    }

    /**
     * Follows the owner with Goety's FollowOwnerGoal.
     */
    @Override
    public void followGoal() {
        // Registered on field_6201 with priority 5.
        this.field_6201.method_6277(5, new Summoned.FollowOwnerGoal(this, 1.0D, 16.0F, 6.0F));
    }

    /**
     * Flight movement. The control sources, in priority order:
     *
     *   1. staying or attacking -> freeze in place;
     *   2. a harmable target -> orbit it (see {@link #applyCombatOrbitMovement});
     *   3. following the owner -> float above the owner;
     *   4. otherwise regular flying travel.
     */
    @Override
    public void method_6091(class_243 travelVector) {
        // Velocity is set to the zero vector, and the move call then runs with it, so the entity
        // stays put while collision handling still happens.
        if (this.isStaying() || this.attackType != ATTACK_NONE) {
            this.method_18799(class_243.field_1353);
            this.method_5784(class_1313.field_6308, this.method_18798());
            return;
        }
        class_1309 target = this.method_5968();
        // A target that canHarmTarget rejects (the owner, an ally, an excluded player) does not
        // drive the orbit, so control falls through to follow or free travel.
        if (target != null && this.canHarmTarget(target)) {
            applyCombatOrbitMovement(target);
            return;
        }
        if (this.isFollowing() && this.getTrueOwner() != null) {
            applyFollowMovement(travelVector);
            return;
        }
        applyFlyingTravel(travelVector);
    }

    /**
     * Backs off when closer than the minimum orbit distance, closes in when farther than the
     * maximum, and otherwise strafes around the target while drifting toward
     * {@link #HOVER_CLEARANCE} above it.
     */
    private void applyCombatOrbitMovement(class_1309 target) {
        ModConfig.Lich cfg = ModConfig.get().lich;
        // toTarget points from this entity to the target, and its length is the full 3D distance.
        class_243 toTarget = target.method_19538().method_1020(this.method_19538());
        double distance = toTarget.method_1033();
        class_243 desired;
        // As an example with orbitMinDistance 8 and orbitMaxDistance 16, a distance of 5 flies
        // straight away at flightSpeed, 20 flies straight in, and 12 strafes.
        if (distance < cfg.orbitMinDistance) {
            desired = toTarget.method_1029().method_1021(-cfg.flightSpeed);
        } else if (distance > cfg.orbitMaxDistance) {
            desired = toTarget.method_1029().method_1021(cfg.flightSpeed);
        } else {
            // The vector (-z, 0, x) is perpendicular to toTarget in the horizontal plane and is
            // scaled to 0.6 × flightSpeed. For example, toTarget (10, 0, 0) gives (0, 0, 10),
            // normalised to (0, 0, 1).
            class_243 strafe = new class_243(-toTarget.field_1350, 0.0D, toTarget.field_1352).method_1029()
                    .method_1021(cfg.flightSpeed * 0.6D);
            // The vertical part is yDelta × 0.05, clamped to ±flightSpeed. For example, being 6
            // blocks below the hover height gives 0.3, unless flightSpeed is smaller.
            double yDelta = target.method_23318() + HOVER_CLEARANCE - this.method_23318();
            desired = strafe.method_1031(0.0D,
                    Math.max(-cfg.flightSpeed, Math.min(cfg.flightSpeed, yDelta * 0.05D)), 0.0D);
        }
        // The yaw update is skipped when the squared length is under 1.0E-4, so a near-zero vector
        // leaves the facing unchanged instead of taking an arbitrary atan2 angle.
        if (desired.method_1027() > 1.0E-4D) {
            // Face the direction of flight.
            float yaw = (float) (Math.atan2(desired.field_1350, desired.field_1352) * (180.0D / Math.PI)) - 90.0F;
            this.method_36456(yaw);
        }
        // Velocity is overwritten every tick with desired, so no momentum from earlier ticks
        // carries into the orbit.
        this.method_18799(desired);
        this.method_5784(class_1313.field_6308, desired);
        this.method_29242(false);
    }

    private void applyFollowMovement(class_243 travelVector) {
        class_1309 owner = this.getTrueOwner();
        if (owner == null) {
            applyFlyingTravel(travelVector);
            return;
        }
        // The hover point is HOVER_CLEARANCE + 1, that is 5 blocks, above the owner's position.
        class_243 wanted = owner.method_19538().method_1031(0.0D, HOVER_CLEARANCE + 1.0D, 0.0D);
        class_243 toWanted = wanted.method_1020(this.method_19538());
        double distance = toWanted.method_1033();
        // Speed is min(flightSpeed, distance × 0.05), so at a distance of 10 it is 0.5 unless
        // flightSpeed caps it. Within 6 blocks the other branches take over.
        if (distance > 6.0) {
            // Fly toward the hover point above the owner.
            class_243 velocity = toWanted.method_1029()
                    .method_1021(Math.min(ModConfig.get().lich.flightSpeed, distance * 0.05));
            this.method_18799(velocity);
            this.method_5784(class_1313.field_6308, velocity);
        } else if (travelVector.method_1027() > 1.0E-4D) {
            applyFlyingTravel(travelVector);
        } else {
            // Close enough and no input: slow down in place.
            this.method_18799(this.method_18798().method_1021(0.85D));
            this.method_5784(class_1313.field_6308, this.method_18798());
        }
        this.method_29242(false);
    }

    private void applyFlyingTravel(class_243 travelVector) {
        // When neither method_6034 nor method_5787 is true, no velocity change or move happens
        // here at all.
        if (this.method_6034() || this.method_5787()) {
            // The first two branches use an acceleration of 0.02 and damp by 0.8 and 0.5; the last
            // uses method_6029 and damps by 0.9. In each branch the damping follows the move, so
            // it shapes the next tick's starting velocity.
            if (this.method_5799()) {
                this.method_5724(0.02F, travelVector);
                this.method_5784(class_1313.field_6308, this.method_18798());
                this.method_18799(this.method_18798().method_1021(0.8D));
            } else if (this.method_5771()) {
                this.method_5724(0.02F, travelVector);
                this.method_5784(class_1313.field_6308, this.method_18798());
                this.method_18799(this.method_18798().method_1021(0.5D));
            } else {
                this.method_5724(this.method_6029(), travelVector);
                this.method_5784(class_1313.field_6308, this.method_18798());
                this.method_18799(this.method_18798().method_1021(0.9D));
            }
        }
        this.method_29242(false);
    }

    /**
     * Keeps the idle Lich at least {@link #HOVER_CLEARANCE} above the floor directly below.
     * Runs only while it is not staying, following or attacking.
     */
    private void maintainHoverAltitude() {
        // Returns while staying, attacking or following, because method_6091 then controls the
        // vertical motion.
        if (this.isStaying() || this.attackType != ATTACK_NONE || this.isFollowing()) {
            return;
        }
        // While engaged, the combat orbit controls altitude.
        if (this.method_5968() != null) {
            return;
        }
        double floorY = findFloorY();
        double wantedY = floorY + HOVER_CLEARANCE;
        double dy = wantedY - this.method_23318();
        // Only rise toward the wanted height; never pull the Lich down.
        if (dy > 0.25D) {
            class_243 velocity = this.method_18798();
            // Only the vertical velocity is replaced, with min(0.15, dy), and the horizontal parts
            // are kept. For example, being 2 blocks low gives 0.15 per tick, while being 0.2
            // blocks low changes nothing because of the 0.25 threshold.
            this.method_18799(new class_243(velocity.field_1352, Math.min(0.15D, dy), velocity.field_1350));
        }
    }

    /**
     * Finds the first non-air block below the Lich and returns the Y just above it, or the
     * world's bottom if there is none.
     */
    private double findFloorY() {
        // The scan runs from this entity's block down to method_31607 inclusive. For example, the
        // first non-air block at y = 63 returns 64. With no block, it returns minY, so wantedY
        // becomes minY + 4.
        class_2338 pos = this.method_24515();
        int minY = this.method_37908().method_31607();
        for (int y = pos.method_10264(); y >= minY; y--) {
            class_2338 check = new class_2338(pos.method_10263(), y, pos.method_10260());
            if (!this.method_37908().method_8320(check).method_26215()) {
                return y + 1.0D;
            }
        }
        return minY;
    }

    @Override
    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        // A flying entity never falls.
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Floats/flies; no step sound.
    }

    @Override
    public void method_5652(class_2487 tag) {
        // The parent data is written first, and the list is then stored under its own key next to
        // it.
        super.method_5652(tag);
        class_2499 list = new class_2499();
        for (UUID id : minionIds) {
            list.add(class_2519.method_23256(id.toString()));
        }
        tag.method_10566(MINION_IDS_TAG, list);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // The list is cleared before reading, so loading into an existing entity cannot duplicate
        // ids.
        minionIds.clear();
        // The list is read only when the tag entry passes this type check; otherwise minionIds
        // stays empty.
        if (tag.method_10573(MINION_IDS_TAG, 9)) {
            class_2499 list = tag.method_10554(MINION_IDS_TAG, 8);
            for (int i = 0; i < list.size(); i++) {
                // A malformed string skips just that entry, and the rest of the list still loads.
                try {
                    minionIds.add(UUID.fromString(list.method_10608(i)));
                } catch (IllegalArgumentException ignored) {
                    // Skip malformed ids.
                }
            }
        }
        // Ids whose entities method_14190 cannot find at this moment are dropped here.
        pruneMinions();
    }

    // ---- Attack selection & execution ---------------------------------------------

    private int pickAttack(ModConfig.Lich cfg) {
        // Both minion branches read the same roll. With no live reapers, a roll under 12 summons a
        // burst. With some but fewer than maxMinions, a roll under 8 tops up. At the cap, neither
        // branch can be taken.
        int live = minionIds.size();
        int roll = this.method_6051().method_43048(100);
        // Summon reapers when we have none, or top up when under the cap.
        if (live == 0 && minionCooldownTicks <= 0 && roll < 12) {
            return ATTACK_MINION_BURST;
        }
        if (live > 0 && live < cfg.maxMinions && minionCooldownTicks <= 0 && roll < 8) {
            return ATTACK_MINION_TOPUP;
        }
        // Combat abilities.
        int combat = this.method_6051().method_43048(100);
        // The second roll splits the combat attacks by thresholds 22, 44, 62 and 80, giving shares
        // of 22, 22, 18, 18 and 20 out of 100 for comet, volley, comet burst, barrage and
        // teleport.
        if (combat < 22) {
            return ATTACK_COMET;
        }
        if (combat < 44) {
            return ATTACK_VOLLEY;
        }
        if (combat < 62) {
            return ATTACK_COMET_BURST;
        }
        if (combat < 80) {
            return ATTACK_MISSILE_BARRAGE;
        }
        return ATTACK_TELEPORT;
    }

    /**
     * Resetting attackTimer and minionSpawnIndex here lets every attack count its tick marks from
     * zero. The animation names must match those registered in registerControllers.
     */
    private void beginAttack(int type) {
        this.attackType = type;
        this.attackTimer = 0;
        this.minionSpawnIndex = 0;
        switch (type) {
            case ATTACK_COMET -> this.triggerAnim("controller", "summon_fireball");
            case ATTACK_VOLLEY -> this.triggerAnim("controller", "summon_missiles");
            case ATTACK_COMET_BURST, ATTACK_MISSILE_BARRAGE -> this.triggerAnim("controller", "rage_mode");
            case ATTACK_MINION_BURST, ATTACK_MINION_TOPUP -> this.triggerAnim("controller", "summon_minions");
            case ATTACK_TELEPORT -> this.triggerAnim("controller", "teleport");
            default -> {
            }
        }
    }

    private void tickAttack(ModConfig.Lich cfg) {
        class_1309 target = this.method_5968();
        if (target == null) {
            // Losing the target mid-attack ends it with half the cooldown, using integer division
            // (45 becomes 22). minionCooldownTicks is not set on this path.
            endAttack(cfg.attackCooldown / 2);
            return;
        }
        switch (attackType) {
            case ATTACK_COMET -> {
                // The comet is announced at tick 10, launched at tick 60 from cometLaunchOffset,
                // and the attack ends at tick 80.
                if (attackTimer == 10) {
                    playSoundAt(this.method_19538(), ModSounds.LICH_COMET_PREPARE, 4.0F, 1.0F);
                }
                if (attackTimer == 60) {
                    BmdProjectiles.throwComet(this, BmdProjectiles.cometLaunchOffset());
                    playSoundAt(this.method_19538(), ModSounds.LICH_COMET_SHOOT, 3.0F, 1.0F);
                }
                if (attackTimer >= 80) {
                    endAttack(cfg.attackCooldown);
                }
            }
            case ATTACK_VOLLEY -> {
                if (attackTimer == 10) {
                    playSoundAt(this.method_19538(), ModSounds.LICH_MISSILE_PREPARE, 4.0F, 1.0F);
                }
                // Missiles aimed at the target's centre point.
                if (attackTimer == 46) {
                    class_243 center = target.method_5829().method_1005();
                    for (class_243 offset : BmdProjectiles.volleyLaunchOffsets(this)) {
                        BmdProjectiles.throwMagicMissile(this, offset, center);
                    }
                    playSoundAt(this.method_19538(), ModSounds.LICH_MISSILE_SHOOT, 3.0F, 1.0F);
                }
                if (attackTimer >= 80) {
                    endAttack(cfg.attackCooldown);
                }
            }
            case ATTACK_COMET_BURST -> {
                // One comet every 30 ticks, one per burst offset.
                if (attackTimer == 10) {
                    playSoundAt(this.method_19538(), ModSounds.LICH_RAGE_PREPARE, 1.0F, 1.0F);
                }
                class_243[] offsets = BmdProjectiles.cometBurstOffsets();
                // Offset i fires at tick 60 + 30 × i, so the offsets fire at ticks 60, 90, 120 and
                // so on. The attack ends at tick 240, so an offset whose fire tick is above 240
                // never fires.
                for (int i = 0; i < offsets.length; i++) {
                    int fireTick = 60 + i * 30;
                    if (attackTimer == fireTick) {
                        BmdProjectiles.throwComet(this, offsets[i]);
                        playSoundAt(this.method_19538(), ModSounds.LICH_COMET_SHOOT, 3.0F, 1.0F);
                    }
                }
                if (attackTimer >= 240) {
                    // Both multi-shot attacks add 40 ticks to the configured cooldown.
                    endAttack(cfg.attackCooldown + 40);
                }
            }
            case ATTACK_MISSILE_BARRAGE -> {
                // Four volleys, each aimed at the target's current centre point.
                if (attackTimer == 10) {
                    playSoundAt(this.method_19538(), ModSounds.LICH_MISSILE_PREPARE, 4.0F, 1.0F);
                }
                // Volleys fire at ticks 60, 90, 120 and 150. The centre is re-read at each one, so
                // later volleys follow a moving target.
                for (int volleyTick : new int[] {60, 90, 120, 150}) {
                    if (attackTimer == volleyTick) {
                        class_243 center = target.method_5829().method_1005();
                        for (class_243 offset : BmdProjectiles.barrageLaunchOffsets(this)) {
                            BmdProjectiles.throwMagicMissile(this, offset, center);
                        }
                        playSoundAt(this.method_19538(), ModSounds.LICH_MISSILE_SHOOT, 3.0F, 1.0F);
                    }
                }
                if (attackTimer >= 180) {
                    endAttack(cfg.attackCooldown + 40);
                }
            }
            case ATTACK_MINION_BURST -> {
                if (attackTimer == 10) {
                    playSoundAt(this.method_19538(), ModSounds.LICH_MINION_RUNE, 1.0F, 1.0F);
                }
                // Stagger reaper spawns: one every 15 ticks after the circle appears.
                if (attackTimer >= 40 && (attackTimer - 40) % 15 == 0 && minionSpawnIndex < cfg.maxMinions) {
                    spawnMinionNear(target);
                    minionSpawnIndex++;
                }
                if (attackTimer >= 40 + cfg.maxMinions * 15 + 10) {
                    // The minion cooldown is set before endAttack, so both cooldowns start
                    // counting together on the next idle tick.
                    minionCooldownTicks = cfg.minionCooldownTicks;
                    endAttack(cfg.attackCooldown);
                }
            }
            case ATTACK_MINION_TOPUP -> {
                if (attackTimer == 10) {
                    playSoundAt(this.method_19538(), ModSounds.LICH_MINION_RUNE, 1.0F, 1.0F);
                }
                // A top-up tries for exactly one reaper at tick 40 and then ends at tick 80.
                if (attackTimer == 40) {
                    spawnMinionNear(target);
                    playSoundAt(this.method_19538(), ModSounds.LICH_MINION_SUMMON, 0.7F, 1.0F);
                }
                if (attackTimer >= 80) {
                    minionCooldownTicks = cfg.minionCooldownTicks;
                    endAttack(cfg.attackCooldown);
                }
            }
            case ATTACK_TELEPORT -> {
                if (attackTimer == 10) {
                    playSoundAt(this.method_19538(), ModSounds.LICH_TELEPORT_PREPARE, 1.0F, 1.0F);
                    // The swirl appears at the current spot at tick 10. The teleport itself
                    // happens at tick 40, and the attack ends at tick 80.
                    spawnSwirl(this.method_19538());
                }
                if (attackTimer == 40) {
                    performTeleport(target);
                }
                if (attackTimer >= 80) {
                    endAttack(cfg.attackCooldown);
                }
            }
            default -> endAttack(cfg.attackCooldown);
        }
    }

    private void endAttack(int cooldown) {
        // Ending always clears the type and the timer and returns the animation to idle.
        // minionCooldownTicks is left for the minion branches to set.
        this.attackType = ATTACK_NONE;
        this.attackTimer = 0;
        this.attackCooldownTicks = cooldown;
        this.triggerAnim("controller", "idle");
    }

    // ---- Abilities -----------------------------------------------------------------

    private void performTeleport(class_1309 target) {
        class_3218 level = (class_3218) this.method_37908();
        // Up to 30 random tries pick a point 20 to 35 blocks away horizontally from the target, at
        // the target's Y plus 0 to 7. When every try fails, nothing moves and no sound plays.
        for (int attempt = 0; attempt < 30; attempt++) {
            double angle = this.method_6051().method_43058() * Math.PI * 2.0D;
            double wanted = 20.0D + this.method_6051().method_43058() * 15.0D;
            double x = target.method_23317() + Math.cos(angle) * wanted;
            double z = target.method_23321() + Math.sin(angle) * wanted;
            double y = target.method_23318() + this.method_6051().method_43048(8);
            class_2338 pos = class_2338.method_49638(new class_243(x, y, z));
            // A candidate is accepted only when the block at it is air and hasLineOfSightFrom can
            // see the target from it.
            if (level.method_8320(pos).method_26215() && hasLineOfSightFrom(new class_243(x, y, z), target)) {
                class_243 from = this.method_19538();
                // The swirl is spawned at the old position before method_5814 moves the entity,
                // and then again at the new position.
                spawnSwirl(from);
                this.method_5814(x, y, z);
                playSoundAt(new class_243(x, y, z), ModSounds.LICH_TELEPORT, 1.0F, 1.0F);
                spawnSwirl(new class_243(x, y, z));
                this.triggerAnim("controller", "unteleport");
                return;
            }
        }
    }

    private boolean hasLineOfSightFrom(class_243 from, class_1309 target) {
        // The ray runs from the candidate point to the target's method_33571 position and passes
        // this entity as context, even though it still stands at its old position.
        class_243 to = target.method_33571();
        return this.method_37908().method_17742(new class_3959(
                from, to, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this)).method_17783()
                == class_239.class_240.field_1333;
    }

    private void spawnMinionNear(class_1309 target) {
        class_3218 level = (class_3218) this.method_37908();
        // Up to 20 tries pick a point 4 to 8 blocks from the target, 2 to 5 blocks above its Y. A
        // point is accepted only if its block is air, and nothing is spawned when all 20 tries
        // fail.
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = this.method_6051().method_43058() * Math.PI * 2.0D;
            double wanted = 4.0D + this.method_6051().method_43058() * 4.0D;
            double x = target.method_23317() + Math.cos(angle) * wanted;
            double z = target.method_23321() + Math.sin(angle) * wanted;
            double y = target.method_23318() + 2.0D + this.method_6051().method_43048(4);
            class_2338 pos = class_2338.method_49638(new class_243(x, y, z));
            if (!level.method_8320(pos).method_26215()) {
                continue;
            }
            class_243 spawnPos = new class_243(x, y, z);
            spawnMagicCircle(spawnPos);
            playSoundAt(spawnPos, ModSounds.LICH_MINION_RUNE, 1.0F, 1.0F);
            ReaperServant reaper = new ReaperServant(ModEntityType.REAPER_SERVANT, level);
            class_1309 owner = this.getTrueOwner();
            // When there is no true owner, the reaper is owned by this entity instead.
            reaper.setTrueOwner(owner != null ? owner : this);
            reaper.method_5725(pos, this.method_36454(), this.method_36455());
            // The reaper is positioned and initialised through method_5943 before method_8649 adds
            // it to the level.
            reaper.method_5943(level, level.method_8404(pos), class_3730.field_16471, null, null);
            reaper.method_5971();
            level.method_8649(reaper);
            // The UUID is recorded so that pickAttack counts the reaper and pruneMinions can later
            // drop it once it is gone.
            minionIds.add(reaper.method_5667());
            this.method_5783(ModSounds.LICH_MINION_SUMMON, 0.7F, 1.0F);
            return;
        }
    }

    // ---- Effects -------------------------------------------------------------------

    private void spawnMagicCircle(class_243 pos) {
        // Particles are spawned only when the level is a class_3218; otherwise the call does
        // nothing.
        if (!(this.method_37908() instanceof class_3218 level)) return;
        class_2394 particle = Particles.INSTANCE.getLICH_MAGIC_CIRCLE();
        ModUtils.INSTANCE.spawnParticle(level, particle, pos, class_243.field_1353, 0, 0.0D);
    }

    private void spawnSwirl(class_243 pos) {
        if (!(this.method_37908() instanceof class_3218 level)) return;
        class_2394 particle = Particles.INSTANCE.getDISAPPEARING_SWIRL();
        ModUtils.INSTANCE.spawnParticle(level, particle, pos, class_243.field_1353, 0, 0.0D);
    }

    private void pruneMinions() {
        Iterator<UUID> it = minionIds.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            // When the level is not a class_3218, the lookup yields null, so every id is removed.
            // Removal goes through the Iterator to avoid modifying the list during the loop.
            class_1297 entity = this.method_37908() instanceof class_3218 server ? server.method_14190(id) : null;
            if (entity == null || !entity.method_5805()) {
                it.remove();
            }
        }
    }

    // ---- Helpers --------------------------------------------------------------------

    public boolean canHarmTarget(class_1297 e) {
        // Rejects this entity, its true owner and anything method_5722 accepts, then allies, then
        // players for whom method_7337 or method_7325 is true.
        if (e == this || e == this.getTrueOwner() || this.method_5722(e)) {
            return false;
        }
        if (e instanceof class_1309 living && this.isAllyWith(living)) {
            return false;
        }
        if (e instanceof class_1657 player && (player.method_7337() || player.method_7325())) {
            return false;
        }
        return true;
    }

    private void faceTarget(class_1309 target) {
        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        // The entity turns 30% of the wrapped remaining angle per call. For example, going from 0
        // toward 100 gives 30, then 51, then about 65.7.
        float wanted = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        // Turn a fraction of the remaining angle per tick instead of snapping.
        this.field_5982 = this.method_36454();
        this.method_36456(this.method_36454() + wrapDegrees(wanted - this.method_36454()) * 0.3F);
        this.field_6283 = this.method_36454();
        this.field_6241 = this.method_36454();
        this.field_6206.method_35111(target);
    }

    /**
     * Java's % keeps the sign, so the two corrections bring the result into the range -180 to
     * below 180. For example, 270 becomes -90, and -190 becomes 170.
     */
    private static float wrapDegrees(float deg) {
        deg %= 360.0F;
        if (deg >= 180.0F) deg -= 360.0F;
        if (deg < -180.0F) deg += 360.0F;
        return deg;
    }

    private void playSoundAt(class_243 pos, class_3414 sound, float volume, float pitch) {
        // The sound is placed at the block containing pos, which is rounded through
        // class_2338.method_49638, and uses category field_15251.
        this.method_37908().method_8396(null, class_2338.method_49638(pos), sound, class_3419.field_15251, volume, pitch);
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.LICH_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.LICH_DEATH;
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, @Nullable class_1282 damageSource) {
        // Always returns false, matching the empty fall handling in method_5623.
        return false;
    }

    @Override
    public class_1310 method_6046() {
        return class_1310.field_6289;
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 spawnReason, @Nullable class_1315 groupData,
                                  @Nullable class_2487 tag) {
        class_1315 data = super.method_5943(level, difficulty, spawnReason, groupData, tag);
        this.method_5942().method_6340();
        return data;
    }

    public int getSummonLimit(class_1309 owner) {
        // The owner argument is ignored, so every owner gets the same configured limit.
        return ModConfig.get().lich.summonLimit;
    }

    @Override
    public void method_6078(class_1282 cause) {
        super.method_6078(cause);
        // The soul item is dropped only where field_9236 is false, after the parent death handling
        // has run.
        if (!this.method_37908().field_9236) {
            this.method_5706(ModItems.NIGHT_LICH_SOUL);
        }
    }

    // ---- Animation ------------------------------------------------------------------

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base state re-selects IDLE every time it is evaluated, with a transition of 5.
        // Animations started by triggerAnim under these names play over it.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            state.getController().setAnimation(IDLE);
            return PlayState.CONTINUE;
        })
                .triggerableAnim("idle", IDLE)
                .triggerableAnim("summon_fireball", SUMMON_FIREBALL)
                .triggerableAnim("summon_missiles", SUMMON_MISSILES)
                .triggerableAnim("summon_minions", SUMMON_MINIONS)
                .triggerableAnim("rage_mode", RAGE_MODE)
                .triggerableAnim("teleport", TELEPORT)
                .triggerableAnim("unteleport", UNTELEPORT));
        // The three decorative controllers have no triggers and loop their single animation
        // indefinitely.
        controllers.add(new AnimationController<>(this, "float", 0, state -> {
            state.getController().setAnimation(FLOAT);
            return PlayState.CONTINUE;
        }));
        controllers.add(new AnimationController<>(this, "skull_float", 0, state -> {
            state.getController().setAnimation(SKULL_FLOAT);
            return PlayState.CONTINUE;
        }));
        controllers.add(new AnimationController<>(this, "book_idle", 0, state -> {
            state.getController().setAnimation(BOOK_IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ---- Attributes -----------------------------------------------------------------

    public static class_5132.class_5133 createAttributes() {
        // Attribute values are read from the lich config at the time createAttributes is called.
        ModConfig.Lich c = ModConfig.get().lich;
        return class_1308.method_26828()
                .method_26868(class_5134.field_23719, c.movementSpeed)
                .method_26868(class_5134.field_23716, c.maxHealth)
                .method_26868(class_5134.field_23724, c.armor)
                .method_26868(class_5134.field_23725, c.armorToughness)
                .method_26868(class_5134.field_23721, c.attackDamage)
                .method_26868(class_5134.field_23717, c.followRange);
    }
}
