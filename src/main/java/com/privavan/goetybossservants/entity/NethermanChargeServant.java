/*
 * Runs a servant's charge projectile that drifts with decaying speed, counts down a synced fuse
 * and bursts when the fuse runs out or it hits a block or entity. Each tick the hit test runs
 * first, then movement, then, where world.field_9236 is false, the fuse decrement and optional
 * sinking. Every burst goes through explode, which damages and pushes only targets the owning
 * NethermanServant may harm, then removes the charge. Being hit by an attacker redirects it, and
 * GeckoLib animations read the fuse to pick their clips.
 */
package com.privavan.goetybossservants.entity;

import com.privavan.goetybossservants.config.ModConfig;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NethermanChargeServant extends class_1676 implements GeoEntity {
    /**
     * The fuse lives in the entity's tracked data, so getFuse and the animation predicates read
     * the same count the countdown writes.
     */
    private static final class_2940<Integer> FUSE = class_2945.method_12791(NethermanChargeServant.class, class_2943.field_13327);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Assigned only in the constructor branch where world.field_9236 is false and read only under
     * the same condition in the tick; otherwise it stays false.
     */
    private boolean shouldGoDown;

    public NethermanChargeServant(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
        this.method_5875(true);
        if (!world.field_9236) {
            // The random draw plus 20 replaces the default 140 set in method_5693; a draw of 0
            // gives a 20-tick fuse.
            this.method_5841().method_12778(FUSE, this.field_5974.method_43048(100) + 20);
            this.shouldGoDown = this.field_5974.method_43056();
        }
    }

    @Override
    protected void method_5693() {
        this.method_5841().method_12784(FUSE, 140);
    }

    public int getFuse() {
        return this.method_5841().method_12789(FUSE);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // The hit test comes before the method_31481 check, so a collision that ends in explode
        // stops the rest of this tick.
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            this.method_7488(hit);
        }

        if (this.method_31481()) {
            return;
        }
        this.method_5852();

        class_243 vel = this.method_18798();
        // The next position uses the velocity from before the 0.95 decay, so the decay first shows
        // on the following tick; a speed of 1.0 drops to about 0.60 after ten ticks.
        double newX = this.method_23317() + vel.field_1352;
        double newY = this.method_23318() + vel.field_1351;
        double newZ = this.method_23321() + vel.field_1350;
        class_1675.method_7484(this, 0.2f);
        this.method_18799(vel.method_1021(0.95));
        this.method_37908().method_8406(class_2398.field_11251, newX, newY + 0.5, newZ, 0.0, 0.0, 0.0);
        this.method_5814(newX, newY, newZ);

        if (!this.method_37908().field_9236) {
            // A fuse of 20 bursts on the twentieth pass, and the return after explode skips the
            // sinking step.
            this.method_5841().method_12778(FUSE, this.getFuse() - 1);
            if (this.getFuse() <= 0) {
                this.explode();
                return;
            }
            if (this.shouldGoDown) {
                // Decay followed by this push drives the vertical speed toward a steady 1.0
                // downward, since v = 0.95v - 0.05 settles at -1.
                this.method_18799(this.method_18798().method_1031(0.0, -0.05, 0.0));
            }
        }
    }

    @Override
    protected boolean method_26958(class_1297 entity) {
        // Entities with field_5960 set are never hit; with a NethermanServant owner its
        // canHarmTarget decides, otherwise the inherited check alone does.
        if (!super.method_26958(entity) || entity.field_5960) return false;
        return !(this.method_24921() instanceof NethermanServant servant) || servant.canHarmTarget(entity);
    }

    @Override
    protected void method_24920(class_3965 blockHit) {
        super.method_24920(blockHit);
        if (!this.method_37908().field_9236) {
            this.explode();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHit) {
        super.method_7454(entityHit);
        if (!this.method_37908().field_9236) {
            this.explode();
        }
    }

    private void explode() {
        // If the world is not a class_3218, the method returns without any effects and without
        // removing the charge.
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;

        double radius = ModConfig.get().netherman.chargeExplosionRadius;
        double maxDamage = ModConfig.get().netherman.chargeExplosionDamage;

        // Damage and knockback need a NethermanServant owner; any other owner still gets the
        // particles, sound and removal.
        if (this.method_24921() instanceof NethermanServant servant) {
            // The expanded box is a cube, so the distance check below trims its corners to a
            // sphere.
            for (class_1309 victim : serverLevel.method_8390(class_1309.class, this.method_5829().method_1014(radius), servant::canHarmTarget)) {
                double distance = Math.sqrt(victim.method_5707(this.method_19538()));
                if (distance > radius) continue;

                // Damage falls off linearly with distance, at least 1
                float damage = (float) (maxDamage * (1.0 - (distance / (radius + 0.001))));
                victim.method_5643(serverLevel.method_48963().method_48812(servant), Math.max(1.0F, damage));
                // The push is 0.6 horizontally away from the charge, with a fixed 0.3 upward
                // whatever the height difference.
                class_243 push = victim.method_19538().method_1020(this.method_19538()).method_1029().method_1021(0.6);
                victim.method_5762(push.field_1352, 0.3, push.field_1350);
            }
        }

        serverLevel.method_14199(class_2398.field_11221, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        serverLevel.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152, class_3419.field_15251, 1.0f, 1.0f);
        this.method_31472();
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public float method_5871() {
        return 1.0f;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_5679(source)) {
            return false;
        }
        // This runs even when there is no attacker, though that case returns false.
        this.method_5785();
        class_1297 attacker = source.method_5529();
        if (attacker != null) {
            // Deflect the charge along the attacker's look direction
            if (!this.method_37908().field_9236) {
                // The attacker's method_5720 vector replaces the current velocity instead of
                // adding to it.
                this.method_18799(attacker.method_5720());
            }
            return true;
        }
        return false;
    }

    @Override
    public float method_5718() {
        return 1.0f;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "rotateController", 0, this::rotatePredicate));
        controllers.add(new AnimationController(this, "coreController", 0, this::corePredicate));
    }

    private PlayState corePredicate(AnimationState<?> event) {
        // The summon clip plays while field_6012 is below 10, and the die clip plays once the fuse
        // is under 11, its last ten ticks; in between the controller keeps its current animation.
        if (this.field_6012 < 10) {
            event.getController().setAnimation(RawAnimation.begin().then("summon", Animation.LoopType.PLAY_ONCE));
        } else if (this.getFuse() < 11) {
            event.getController().setAnimation(RawAnimation.begin().then("die", Animation.LoopType.PLAY_ONCE));
        }
        return PlayState.CONTINUE;
    }

    private PlayState rotatePredicate(AnimationState<?> event) {
        event.getController().setAnimation(RawAnimation.begin().then("rotate", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
