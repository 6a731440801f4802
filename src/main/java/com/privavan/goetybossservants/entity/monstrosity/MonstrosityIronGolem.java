package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.common.entities.ally.golem.AbstractGolemServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

/**
 * Servant golem that never targets an ally of a MaterialMonstrosity owner; attackAnimationTick
 * counts ten ticks down after each swing.
 */
public class MonstrosityIronGolem extends AbstractGolemServant {
    private int attackAnimationTick;

    public MonstrosityIronGolem(class_1299<? extends Owned> type, class_1937 level) {
        super((class_1299) type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 100.0D)
                .method_26868(class_5134.field_23719, 0.25D)
                .method_26868(class_5134.field_23718, 1.0D)
                .method_26868(class_5134.field_23721, 15.0D)
                .method_26868(class_5134.field_23717, 32.0D);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // A lower number means higher priority, so melee at 1 outranks looking at players at 9.
        this.field_6201.method_6277(1, new class_1366(this, 1.0D, true));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 6.0F));
    }

    public void lifeSpanDamage() {
        // The early return keeps the death handling from running twice on a golem that is already
        // dead.
        if (this.method_29504()) {
            return;
        }
        this.method_6033(0.0F);
        this.method_6078(this.method_48923().method_48825());
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Stops at zero, so the value is never negative; ten ticks after a swing it reads 0.
        if (this.attackAnimationTick > 0) {
            this.attackAnimationTick--;
        }
    }

    @Override
    public boolean method_6121(@NotNull class_1297 target) {
        // Set before the hit is resolved, so the animation, the status byte and the sound happen
        // on misses too.
        this.attackAnimationTick = 10;
        this.method_37908().method_8421(this, (byte) 4);
        boolean hurt = super.method_6121(target);
        if (hurt) {
            // Only a landed hit adds 0.4 to the target's upward motion.
            target.method_18799(target.method_18798().method_1031(0.0D, 0.4D, 0.0D));
            target.field_6037 = true;
        }
        this.method_5783(class_3417.field_14649, 1.0F, 1.0F);
        return hurt;
    }

    @Override
    public void method_5711(byte id) {
        // Event 4 is sent from the server when this golem attacks, to start the animation on clients
        if (id == 4) {
            // Uses the same value as the attack, so clients count the same ten ticks.
            this.attackAnimationTick = 10;
            this.method_5783(class_3417.field_14649, 1.0F, 1.0F);
        } else {
            super.method_5711(id);
        }
    }

    public int getAttackAnimationTick() {
        return this.attackAnimationTick;
    }

    @Override
    protected class_3414 method_6011(@NotNull class_1282 source) {
        return class_3417.field_14959;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_15055;
    }

    @Override
    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 state) {
        this.method_5783(class_3417.field_15233, 1.0F, 1.0F);
    }

    @Override
    public boolean method_18395(@NotNull class_1309 target) {
        // With any other owner, or none, only the parent's check applies.
        return super.method_18395(target)
                && (!(this.getTrueOwner() instanceof MaterialMonstrosity monstrosity) || !monstrosity.isAlly(target));
    }
}
