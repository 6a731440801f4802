package com.privavan.goetybossservants.entity.bmd;

import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.shedaniel.autoconfig.AutoConfig;

import net.barribob.boss.Mod;
import net.barribob.boss.config.LichConfig;
import net.barribob.boss.config.ModConfig;
import net.barribob.boss.config.VoidBlossomConfig;
import net.barribob.boss.mob.ai.action.IAction;
import net.barribob.boss.mob.ai.action.IActionStop;
import net.barribob.boss.mob.ai.goals.ActionGoal;
import net.barribob.boss.sound.ModSounds;
import net.barribob.boss.utils.ModUtils;
import net.barribob.maelstrom.general.event.TimedEvent;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * Java helpers for calling BMD's Kotlin API: converts Java {@link Runnable}s and
 * {@link BooleanSupplier}s into the Kotlin function types it expects.
 */
public final class Bmd {

    private Bmd() {}

    /** Wraps a Java {@link Runnable} as the {@code () -> Unit} BMD expects. */
    public static Function0<Unit> run(Runnable action) {
        // Kotlin's () -> Unit must return a value, so Unit.INSTANCE is returned after the action
        // runs; exceptions from the action propagate to the caller.
        return () -> {
            action.run();
            return Unit.INSTANCE;
        };
    }

    /** Wraps a Java {@link BooleanSupplier} as the {@code () -> Boolean} BMD expects. */
    public static Function0<Boolean> test(BooleanSupplier test) {
        // The supplier is queried on every invocation, not once, so the result follows current
        // state.
        return test::getAsBoolean;
    }

    /**
     * Builds BMD's {@link ActionGoal} using {@code canUse} both to start and to continue the goal.
     * {@code end} may be {@code null} to no-op.
     */
    public static ActionGoal actionGoal(BooleanSupplier canUse, IAction tick, IActionStop end) {
        // One wrapper serves as both the start and the continue check, so the goal stops as soon
        // as canUse turns false.
        Function0<Boolean> test = Bmd.test(canUse);
        return new ActionGoal(
                test,
                test,
                tick,
                () -> {
                },
                end != null ? end : () -> {
                });
    }

    /** Runs {@code whenOver} once after {@code timeout} ticks, unless {@code isOver} cancels it first. */
    public static TimedEvent after(int timeout, BooleanSupplier isOver, Runnable whenOver) {
        return new TimedEvent(run(whenOver), timeout, 1, test(isOver));
    }

    /** Same as above, with no early-cancel predicate. */
    public static TimedEvent after(int timeout, Runnable whenOver) {
        // The predicate is constant false, so whenOver is never cancelled early.
        return after(timeout, () -> false, whenOver);
    }

    public static ModConfig config() {
        // Looked up on every call instead of being held in a field here.
        return AutoConfig.getConfigHolder(ModConfig.class).getConfig();
    }

    public static LichConfig lichConfig() {
        return config().getLichConfig();
    }

    public static VoidBlossomConfig voidBlossomConfig() {
        return config().getVoidBlossomConfig();
    }

    public static ModSounds sounds() {
        return Mod.INSTANCE.getSounds();
    }

    /** BMD's {@code playSound(...)} with a random pitch, in the hostile sound category and with no source entity. */
    public static void playSound(class_3218 world, class_243 pos, class_3414 soundEvent, float volume, double maxDistance) {
        // A fresh pitch is drawn from world.field_9229 on each call, so repeated sounds vary.
        playSound(world, pos, soundEvent, volume, ModUtils.INSTANCE.randomPitch(world.field_9229), maxDistance);
    }

    public static void playSound(class_3218 world, class_243 pos, class_3414 soundEvent, float volume, float pitch, double maxDistance) {
        ModUtils.INSTANCE.playSound(world, pos, soundEvent, class_3419.field_15251, volume, pitch, maxDistance, null);
    }

    public static void spawnParticle(class_3218 world, class_2394 particleEffect, class_243 breathPos, class_243 deltaMovement, int particleCount, double particleSpeed) {
        ModUtils.INSTANCE.spawnParticle(world, particleEffect, breathPos, deltaMovement, particleCount, particleSpeed);
    }

}
