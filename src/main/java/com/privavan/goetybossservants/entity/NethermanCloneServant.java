/*
 * Defines a summoned, GeckoLib-animated clone that lives for a configured number of ticks, chases
 * its target and kills itself when it reaches something it may harm. Each server tick checks the
 * lifetime first, then the target distance. Killing itself leads into the death handler, which
 * sends particle packets to server players and adds frozen ticks around it; the post-death hook
 * then removes the body. canHarmTarget is the filter for both the self-destruct check and the
 * freeze area query, and ModConfig is read again each time a lifetime or freeze amount is needed.
 */
package com.privavan.goetybossservants.entity;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.config.ModConfig;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2675;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * NethermanCloneServant — a frail, short-lived clone servant.
 *
 * <h3>Lifetime model</h3>
 * {@link ModConfig} ({@code netherman.cloneLifetimeTicks}) controls how many ticks the clone lives before it is
 * discarded.
 *
 * <h3>Behaviour</h3>
 * When its target comes within 2 blocks and may be harmed, the clone kills itself. On death it sends a particle
 * burst to every server player and adds {@code netherman.cloneFreezeTicks} frozen ticks to every harmable living
 * entity within 3 blocks.
 *
 * <h3>Immunity</h3>
 * The clone never harms itself, its owner, entities it is allied to, and players in creative or spectator mode.
 */
public class NethermanCloneServant extends Summoned implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public NethermanCloneServant(class_1299<? extends Owned> entityType, class_1937 level) {
        super((class_1299) entityType, level);
        // Zero experience points, so killing a clone yields no experience.
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26828()
                .method_26868(class_5134.field_23716, 0.1)
                .method_26868(class_5134.field_23721, 8.0)
                .method_26868(class_5134.field_23723, 1.0)
                .method_26868(class_5134.field_23719, 1.0D)
                .method_26868(class_5134.field_23717, 40.0D)
                .method_26868(class_5134.field_23718, 5.0D);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Priority 0 puts the swim goal ahead of the melee chase at priority 1, so the clone keeps
        // afloat while pursuing at the 0.4 speed modifier.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 0.4D, false));
    }

    // ── Immunity ──────────────────────────────────────────────────────────────

    public boolean canHarmTarget(class_1297 entity) {
        // Rejects itself, its owner and teammates. Comparing against a null owner never matches a
        // real entity, so an ownerless clone only loses that one exclusion.
        if (entity == this || entity == this.getTrueOwner() || this.method_5722(entity)) return false;
        if (entity instanceof class_1309 && this.isAllyWith((class_1309) entity)) return false;
        // Creative and spectator players escape both the self-destruct trigger and the freeze
        // burst, because both paths call this filter.
        if (entity instanceof class_1657 p && (p.method_7337() || p.method_7325())) return false;
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Lifetime and self-destruct logic run only on the server side.
        if (!this.method_37908().field_9236) {
            // ── Lifetime despawn ───────────────────────────────────────────────────
            if (this.field_6012 > ModConfig.get().netherman.cloneLifetimeTicks) {
                // The comparison is strictly greater than: with a lifetime of 100, the clone is
                // discarded when its age reaches 101. Discarding removes it without a death, so a
                // timeout causes no freeze burst, and the return skips the target check.
                this.method_31472();
                return;
            }

            // Instant-touch self-destruct: a harmable target within 2 blocks triggers a death cycle.
            class_1309 target = this.method_5968();
            // The target must be alive and at most 2.0 blocks away; a target at 1.8 triggers, one
            // at 2.1 does not.
            if (target != null && target.method_5805() && this.method_5739(target) <= 2.0f) {
                // Killing itself goes through the death handler below, which is what produces the
                // freeze burst.
                if (canHarmTarget(target)) this.method_5768();
            }
        }
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        // The parent death handling runs first; the burst is added after it, on the server only.
        super.method_6078(damageSource);
        if (!this.method_37908().field_9236) {
            // Freeze burst: send particles to every player and freeze nearby entities.
            for (class_1657 p : this.method_37908().method_18456()) {
                // Packets go straight to each server player's connection regardless of distance;
                // other player types are skipped.
                if (!(p instanceof class_3222 sp)) continue;
                for (int i = 0; i < 30; i++) {
                    // Each axis offset is (random − 0.5) × 0.2, so it stays within ±0.1 of the
                    // clone; a random value of 0.75 gives +0.05. The vertical offset is added on
                    // top of the method_5751 height.
                    double dx = this.method_23317() + (this.method_6051().method_43058() - 0.5) * 0.2;
                    double dy = this.method_23318() + this.method_5751() + (this.method_6051().method_43058() - 0.5) * 0.2;
                    double dz = this.method_23321() + (this.method_6051().method_43058() - 0.5) * 0.2;
                    // The speed ranges from 0.5 to 0.7 and scales the facing vector, so the 30
                    // particles per player spray roughly the way the clone faces.
                    double speed = 0.5 + this.method_6051().method_43058() * 0.2;
                    class_243 dir = this.method_5720();
                    // With a count of 0, the client treats the three float offsets as a velocity,
                    // using 1.0 as the multiplier.
                    sp.field_13987.method_14364(new class_2675(
                            class_2398.field_28013, true,
                            dx, dy, dz,
                            (float) (dir.field_1352 * speed), (float) (dir.field_1351 * speed), (float) (dir.field_1350 * speed),
                            1.0f, 0));
                }
            }
            // Add cloneFreezeTicks to the frozen ticks of nearby harmable entities.
            for (class_1309 e : this.method_37908().method_8390(class_1309.class,
                    this.method_5829().method_1014(3.0D), this::canHarmTarget)) {
                // This adds to the current frozen ticks rather than replacing them, so overlapping
                // bursts stack. The query box is the clone's bounding box grown by 3 in every
                // direction.
                e.method_32317(e.method_32312() + ModConfig.get().netherman.cloneFreezeTicks);
            }
        }
    }

    @Override
    public void method_6108() {
        // deathTime reaches 1 on the first call, so the body is removed on the first post-death
        // tick. The removed check stops a second status byte and a second removal.
        ++this.field_6213;
        if (this.field_6213 >= 1 && !this.method_37908().method_8608() && !this.method_31481()) {
            this.method_37908().method_8421(this, (byte) 60);
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    // ── Despawn / equipment overrides ─────────────────────────────────────────

    @Override
    public boolean method_5974(double distanceSquared) { return false; }

    public boolean canSpawnArmor() { return false; }

    @Override
    protected void method_5964(class_5819 random, class_1266 difficulty) {
        // No equipment
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 spawnType, @Nullable class_1315 spawnData,
                                  @Nullable class_2487 dataTag) {
        // The parent initialisation runs first, then every equipment slot is emptied, so nothing
        // equipped during spawn remains.
        class_1315 data = super.method_5943(level, difficulty, spawnType, spawnData, dataTag);
        for (class_1304 s : class_1304.values()) {
            this.method_5673(s, class_1799.field_8037);
        }
        return data;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_26979;
    }

    // ── Animation ────────────────────────────────────────────────────────────

    private PlayState predicate(AnimationState<?> event) {
        // Chooses a looping walk while moving and a looping idle otherwise. Returning CONTINUE
        // keeps the controller playing one of the two.
        if (event.isMoving()) {
            event.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches between walk and idle instantly.
        controllers.add(new AnimationController<>(this, "coreController", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created with the entity, which GeckoLib uses to hold this
        // instance's animation state.
        return this.cache;
    }
}
