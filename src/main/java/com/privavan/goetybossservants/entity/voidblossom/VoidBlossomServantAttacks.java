/*
 * Drives the servant's attack cycle: a goal repeatedly calls chooseAttack, which picks a move
 * byte, broadcasts it as an entity event and runs the matching method from the actions map. Each
 * attack method only schedules work on the shared EventScheduler and returns the number of ticks
 * the goal should wait before picking again. Every scheduled step, and each Spikes helper, is
 * gated by the one shouldCancel supplier, so losing the target or entering a last stand stops
 * whatever is still pending. Hitbox changes go through synced entity data and each attack
 * schedules a final switch back to Idle.
 */
package com.privavan.goetybossservants.entity.voidblossom;

import com.cerbon.bosses_of_mass_destruction.entity.ai.action.CooldownAction;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IActionStop;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IActionWithCooldown;
import com.cerbon.bosses_of_mass_destruction.entity.ai.goals.ActionGoal;
import com.cerbon.bosses_of_mass_destruction.entity.custom.obsidilith.ObsidilithUtils;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.Spikes;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.VoidBlossomEntity;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox.HitboxId;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox.NetworkedHitboxManager;
import com.cerbon.bosses_of_mass_destruction.entity.util.ProjectileThrower;
import com.cerbon.bosses_of_mass_destruction.packet.BMDPacketHandler;
import com.cerbon.bosses_of_mass_destruction.packet.custom.SpikeS2CPacket;
import com.cerbon.bosses_of_mass_destruction.particle.BMDParticles;
import com.cerbon.bosses_of_mass_destruction.projectile.PetalBladeProjectile;
import com.cerbon.bosses_of_mass_destruction.projectile.SporeBallProjectile;
import com.cerbon.bosses_of_mass_destruction.projectile.util.ExemptEntities;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.general.event.EventSeries;
import com.cerbon.cerbons_api.api.general.event.TimedEvent;
import com.cerbon.cerbons_api.api.general.random.WeightedRandom;
import com.cerbon.cerbons_api.api.static_utilities.CapabilityUtils;
import com.cerbon.cerbons_api.api.static_utilities.MathUtils;
import com.cerbon.cerbons_api.api.static_utilities.RandomUtils;
import com.cerbon.cerbons_api.api.static_utilities.SoundUtils;
import com.cerbon.cerbons_api.api.static_utilities.VecUtils;
import com.privavan.goetybossservants.entity.servant.LastStands;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The servant's five attacks - spikes at the target's predicted position, spike wave rings,
 *  the spore ball, petal blades and the blossom wave - each keyed by the move byte it
 *  broadcasts, and each setting its hitbox and scheduling the return to Idle. */
public class VoidBlossomServantAttacks {
    private final VoidBlossomServant entity;
    private final EventScheduler eventScheduler;
    /**
     * Built once in the constructor and shared by the goal, every TimedEvent and every Spikes
     * instance.
     */
    private final Supplier<Boolean> shouldCancel;

    /**
     * Offsets for one spike burst, added to the predicted target position.
     */
    private final List<Vec3> spikeCircle = MathUtils.buildBlockCircle(2);
    private final List<Vec3> firstWaveCircle = MathUtils.buildBlockCircle(7);
    /**
     * Filled in the constructor so that each ring holds only the offsets that the inner rings
     * lack.
     */
    private final List<Vec3> secondWaveCircle;
    private final List<Vec3> thirdWaveCircle;

    /**
     * Move byte to attack method; the same byte is broadcast to clients and used as the lookup
     * key.
     */
    private final Map<Byte, IActionWithCooldown> actions;

    public VoidBlossomServantAttacks(VoidBlossomServant entity, EventScheduler eventScheduler) {
        this.entity = entity;
        this.eventScheduler = eventScheduler;
        // True when m_21224_() is true, when m_5448_() returns null, or while a last stand is
        // active.
        this.shouldCancel = () -> entity.m_21224_() || entity.m_5448_() == null
                || LastStands.active(entity);

        secondWaveCircle = MathUtils.buildBlockCircle(14);
        secondWaveCircle.removeAll(firstWaveCircle);   // First wave circle nested inside second wave circle

        thirdWaveCircle = MathUtils.buildBlockCircle(21);
        thirdWaveCircle.removeAll(secondWaveCircle);   // First and second wave circles nested inside third wave circle
        // secondWaveCircle no longer holds the radius-7 points, so they are removed separately;
        // otherwise any of them that are also in the radius-21 list would erupt again in the third
        // ring.
        thirdWaveCircle.removeAll(firstWaveCircle);

        // Map.of is immutable. Byte 6 is left out because it is the cancel event, not a move, and
        // chooseAttack only ever produces the five keys listed here.
        actions = Map.of(
                (byte) 4, (IActionWithCooldown) this::spike,
                (byte) 5, (IActionWithCooldown) this::spikeWave,
                (byte) 7, (IActionWithCooldown) this::spore,
                (byte) 8, (IActionWithCooldown) this::blade,
                (byte) 9, (IActionWithCooldown) this::blossom
        );
    }

    /**
     * Builds the attack goal: while the servant has a target and isn't cancelled, it runs
     * {@link #chooseAttack} with an 80-tick cooldown. On cancel it broadcasts event 6 unless a
     * last stand is active, and stops the action.
     */
    public ActionGoal buildAttackGoal() {
        // The attack is wrapped once; the int that chooseAttack returns, 20 to 150 here, is the
        // wait before the next pick.
        CooldownAction attackAction = new CooldownAction(this::chooseAttack, 80);
        IActionStop onCancel = () -> {
            // During a last stand the cancel broadcast is skipped, but the action is still
            // stopped.
            if (!LastStands.active(entity))
                entity.m_9236_().m_7605_(entity, (byte) 6);
            attackAction.stop();
        };
        // The goal runs only while shouldCancel is false, so losing the target both ends the goal
        // and cancels pending events.
        return new ActionGoal(() -> !shouldCancel.get(), null, attackAction, null, onCancel);
    }

    /** Picks the next attack: the blossom wave when one is pending, else a weighted random - the
     *  spikes always, the spike wave only within 21 blocks, the spore ball and the petal blades
     *  only below their health milestones. Broadcasts the move and returns its cooldown. */
    private int chooseAttack() {
        // With no target nothing is broadcast, and the short 20-tick wait makes the goal retry
        // soon.
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 20;

        // Health as a fraction, e.g. 30 of 100 gives 0.3, compared against the milestone fractions
        // below.
        float healthPercent = entity.m_21223_() / entity.m_21233_();
        // 21 matches the third spike ring's radius. A target 25 blocks away gets weight 0 for the
        // spike wave and the spore ball, leaving the spikes plus the petal blades if the blade
        // milestone is passed.
        double closeWeight = target.m_20270_(entity) > 21 ? 0 : 1;

        byte attack;
        // A pending blossom wave overrides the random pick whenever takeBlossomPending() returns
        // true.
        if (entity.takeBlossomPending())
            attack = (byte) 9;
        else {
            WeightedRandom<Byte> rnd = new WeightedRandom<>();
            // The spikes always weigh 1, so the total weight is never zero and next() always has a
            // candidate.
            rnd.add(1, (byte) 4);
            rnd.add(closeWeight, (byte) 5);
            // The spore ball needs both conditions: health below milestone 3 and the target within
            // 21 blocks.
            rnd.add(healthPercent < VoidBlossomEntity.hpMilestones.get(3) ? closeWeight : 0, (byte) 7);
            // The petal blades ignore distance and only need health below milestone 2.
            rnd.add(healthPercent < VoidBlossomEntity.hpMilestones.get(2) ? 1 : 0, (byte) 8);
            attack = rnd.next();
        }

        // The same byte is broadcast and then used for the lookup, so what clients are told always
        // matches the attack that runs.
        entity.m_9236_().m_7605_(entity, attack);
        return actions.get(attack).perform();
    }

    private ServerLevel level() {
        // Every attack that spawns rifts, sounds or packets fetches its level here.
        return (ServerLevel) entity.m_9236_();
    }

    private void setHitbox(HitboxId hitboxId) {
        // Writes the hitbox id into the entity's synced data under NetworkedHitboxManager.hitbox.
        entity.m_20088_().m_135381_(NetworkedHitboxManager.hitbox, hitboxId.getId());
    }

    /** Predicts where the target will be. */
    private static Vec3 predictPosition(LivingEntity target) {
        // Players are extrapolated from their stored position history; any other entity is aimed
        // at where it stands now.
        if (target instanceof ServerPlayer player)
            return ObsidilithUtils.approximatePlayerNextPosition(CapabilityUtils.getLastPositions(player), player.m_20182_());
        return target.m_20182_();
    }

    /**
     * Three bursts are indicated at 30, 60 and 90 ticks, and each erupts 20 ticks after it is
     * indicated, so the last packet goes out at tick 110 and the 150-tick wait covers all of them.
     */
    private int spike() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 80;

        ServerLevel level = level();
        // One Spikes helper is shared by all three bursts of this attack.
        Spikes riftBurst = new Spikes(
                entity, level, BMDParticles.VOID_BLOSSOM_SPIKE_INDICATOR.get(), 20, eventScheduler, shouldCancel
        );

        SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.VOID_BLOSSOM_BURROW.get(), SoundSource.HOSTILE, 1.5f, 32, null);

        // Only the Spike step takes shouldCancel; the Idle step is built without it.
        eventScheduler.addEvent(new EventSeries(
                new TimedEvent(() -> setHitbox(HitboxId.Spike), 20, 1, shouldCancel),
                new TimedEvent(() -> setHitbox(HitboxId.Idle), 100)
        ));

        for (int i = 0; i < 3; i++) {   // Schedule 3 bursts
            eventScheduler.addEvent(new TimedEvent(() -> {
                // The target is captured when the attack starts, but its position is predicted
                // when each burst fires, so later bursts follow its movement.
                Vec3 placement = predictPosition(target);

                SoundUtils.playSound(level, placement, BMDSounds.VOID_SPIKE_INDICATOR.get(), SoundSource.HOSTILE, 1.0f, 32, null);

                // tryPlaceRift yields a collection per offset; offsets that yield nothing drop
                // out, so the packet lists only rifts that were placed.
                List<BlockPos> spikes = spikeCircle.stream()
                        .flatMap((dx) -> riftBurst.tryPlaceRift(placement.m_82549_(dx)).stream())
                        .toList();

                // The eruption is scheduled from inside the indication, so its 20-tick delay
                // counts from the moment that burst was indicated.
                eventScheduler.addEvent(new TimedEvent(() -> {
                    SoundUtils.playSound(level, placement, BMDSounds.VOID_BLOSSOM_SPIKE.get(), SoundSource.HOSTILE, 1.2f, 32, null);
                    BMDPacketHandler.sendToAllPlayersTrackingChunk(
                            new SpikeS2CPacket(entity.m_19879_(), spikes), level, entity.m_20182_()
                    );
                }, 20, 1, shouldCancel));
            }, 30 + i * 30, 1, shouldCancel));
        }

        return 150;
    }

    /**
     * Rings are indicated at 20, 45 and 70 ticks and erupt 30 ticks later, at 50, 75 and 100,
     * before the 120-tick wait ends.
     */
    private int spikeWave() {
        if (entity.m_5448_() == null)
            return 80;

        ServerLevel level = level();

        // The Idle step's cancel check is a constant false, so cancellation does not skip the
        // reset to Idle.
        eventScheduler.addEvent(new EventSeries(  // Change hitbox
                new TimedEvent(() -> setHitbox(HitboxId.SpikeWave1), 20, 1, shouldCancel),
                new TimedEvent(() -> setHitbox(HitboxId.SpikeWave2), 26, 1, shouldCancel),
                new TimedEvent(() -> setHitbox(HitboxId.SpikeWave3), 26, 1, shouldCancel),
                new TimedEvent(() -> setHitbox(HitboxId.Idle), 26, 1, () -> false)
        ));

        // One Spikes helper serves all three rings.
        Spikes spikes = new Spikes(
                entity, level, BMDParticles.VOID_BLOSSOM_SPIKE_WAVE_INDICATOR.get(), 30, eventScheduler, shouldCancel
        );

        // The first ring's sounds play at the entity itself; the outer rings spread theirs to
        // their own radius through soundsAround.
        wave(() -> {   // Indicate and erupt the first ring
            burst(spikes, firstWaveCircle);
            SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.SPIKE_WAVE_INDICATOR.get(), SoundSource.HOSTILE, 2.0f, 0.7f, 64, null);
        }, () -> SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.VOID_BLOSSOM_SPIKE.get(), SoundSource.HOSTILE, 1.2f, 64, null), 20);

        wave(() -> {   // The second ring
            burst(spikes, secondWaveCircle);
            soundsAround(level, 14, BMDSounds.SPIKE_WAVE_INDICATOR.get(), 2.0f, 0.7f);
        }, () -> soundsAround(level, 14, BMDSounds.VOID_BLOSSOM_SPIKE.get(), 1.2f, SoundUtils.randomPitch(entity.m_217043_())), 45);

        wave(() -> {   // The third ring
            burst(spikes, thirdWaveCircle);
            soundsAround(level, 21, BMDSounds.SPIKE_WAVE_INDICATOR.get(), 2.0f, 0.7f);
        }, () -> soundsAround(level, 21, BMDSounds.VOID_BLOSSOM_SPIKE.get(), 1.2f, SoundUtils.randomPitch(entity.m_217043_())), 70);

        return 120;
    }

    /** Schedules one ring: after `delay` ticks indicate the ring, then after a 30-tick wind-up
     *  erupt it. */
    private void wave(Runnable indicate, Runnable erupt, int delay) {
        // The eruption is only scheduled once the indication runs, so a cancel before the
        // indication also stops the eruption.
        eventScheduler.addEvent(new TimedEvent(() -> {
            indicate.run();
            eventScheduler.addEvent(new TimedEvent(erupt, 30, 1, shouldCancel));
        }, delay, 1, shouldCancel));
    }

    /** Places a ring of rifts around the entity and, 30 ticks later, sends the spikes to all
     *  tracking players. */
    private void burst(Spikes spikes, List<Vec3> offsets) {
        // Offsets are added to the entity's position when the ring is indicated, not when the
        // attack started.
        List<BlockPos> placed = offsets.stream()
                .flatMap(dx -> spikes.tryPlaceRift(entity.m_20182_().m_82549_(dx)).stream())
                .toList();

        // The 30-tick delay matches wave's wind-up, so the spike packet and the eruption sound
        // land on the same tick.
        eventScheduler.addEvent(new TimedEvent(
                () -> BMDPacketHandler.sendToAllPlayersTrackingChunk(
                        new SpikeS2CPacket(entity.m_19879_(), placed), level(), entity.m_20182_()
                ), 30, 1, shouldCancel
        ));
    }

    private void soundsAround(ServerLevel level, double distance, SoundEvent sound, float volume, float pitch) {
        // One sound for each horizontal direction, placed around the entity at the given distance,
        // so a ring of radius 21 is heard at its edge.
        for (Direction direction : Direction.Plane.HORIZONTAL)
            SoundUtils.playSound(level, entity.m_20182_().m_82549_(new Vec3(direction.m_253071_()).m_82490_(distance)),
                    sound, SoundSource.HOSTILE, volume, pitch, 64, null);
    }

    private int spore() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 80;

        ServerLevel level = level();

        // Spore hitbox at tick 20, then Idle after 27 more ticks, a step that cancellation does
        // not skip.
        eventScheduler.addEvent(new EventSeries(
                new TimedEvent(() -> setHitbox(HitboxId.Spore), 20, 1, shouldCancel),
                new TimedEvent(() -> setHitbox(HitboxId.Idle), 27, 1, () -> false)
        ));

        // The preparation sound at tick 26 is scheduled without shouldCancel.
        eventScheduler.addEvent(new TimedEvent(() ->
                SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.SPORE_PREPARE.get(), SoundSource.HOSTILE, 1.5f, 32, null),
        26));

        eventScheduler.addEvent(new TimedEvent(() -> new ProjectileThrower(() -> {
            // The projectile exempts entities of the type returned by m_6095_, and starts at the
            // servant's m_146892_ position.
            SporeBallProjectile projectile = new SporeBallProjectile(entity, level, new ExemptEntities(List.of(entity.m_6095_())));
            projectile.m_146884_(entity.m_146892_());
            return new ProjectileThrower.ProjectileData(projectile, 0.75f, 0f, 0.2d);
        }).throwProjectile(target.m_146892_()), 45, 1, shouldCancel));

        return 100;
    }

    /**
     * Three volleys at 28, 52 and 75 ticks, each rebuilt from the target's current position.
     */
    private int blade() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 80;

        ServerLevel level = level();

        eventScheduler.addEvent(new EventSeries(
                new TimedEvent(() -> setHitbox(HitboxId.Petal), 10, 1, shouldCancel),
                new TimedEvent(() -> setHitbox(HitboxId.Idle), 90)
        ));

        // Throws 11 blades along a line across the target, tilted 20 degrees to a random side
        Runnable thrower = () -> {
            Vec3 targetCenter = target.m_20191_().m_82399_();
            Vec3 vecToTarget = entity.m_146892_().m_82546_(targetCenter);
            // Crossing with the y axis gives a horizontal direction perpendicular to the line
            // between servant and target.
            Vec3 perpendicular = vecToTarget.m_82537_(VecUtils.yAxis).m_82541_();

            // The sign is rolled again on every volley, and the same angle is handed to each
            // projectile in that volley.
            double angle = 20 * RandomUtils.randSign();
            Vec3 pointVec = VecUtils.rotateVector(perpendicular, vecToTarget, angle);

            // The endpoints lie 7 blocks either side of the target's center, so a volley spans 14
            // blocks.
            Vec3 leftPoint = targetCenter.m_82549_(pointVec.m_82490_(7));
            Vec3 rightPoint = targetCenter.m_82549_(pointVec.m_82490_(-7));

            ProjectileThrower projectileThrower = new ProjectileThrower(() -> {
                PetalBladeProjectile projectile = new PetalBladeProjectile(entity, level, hit -> {},
                        List.of(entity.m_6095_()), (float) angle);
                // Each blade spawns one block above the servant's m_146892_ position.
                projectile.m_146884_(entity.m_146892_().m_82549_(VecUtils.yAxis));
                projectile.m_20242_(true);
                return new ProjectileThrower.ProjectileData(projectile, 0.9f, 0f, 0d);
            });

            SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.PETAL_BLADE.get(), SoundSource.HOSTILE,
                    3, SoundUtils.randomPitch(target.m_217043_()), 64, null);

            // 11 blades are thrown at evenly spaced points between the two endpoints.
            MathUtils.lineCallback(leftPoint, rightPoint, 11, (point, i) -> projectileThrower.throwProjectile(point));
        };

        // The same Runnable is scheduled three times; each run recomputes its geometry.
        eventScheduler.addEvent(new TimedEvent(thrower, 28, 1, shouldCancel));
        eventScheduler.addEvent(new TimedEvent(thrower, 52, 1, shouldCancel));
        eventScheduler.addEvent(new TimedEvent(thrower, 75, 1, shouldCancel));

        return 120;
    }

    private int blossom() {
        // Reuses the SpikeWave3 hitbox, then returns to Idle.
        eventScheduler.addEvent(new EventSeries(
                new TimedEvent(() -> setHitbox(HitboxId.SpikeWave3), 20, 1, shouldCancel),
                new TimedEvent(() -> setHitbox(HitboxId.Idle), 80)
        ));

        // Planting, its own timing and the blocks it replaces are handled by the blossoms object,
        // under the same shouldCancel.
        entity.blossoms().placeAround(level(), eventScheduler, shouldCancel);
        return 120;
    }
}
