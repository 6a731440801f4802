/*
 * Drives a night lich servant's combat by picking one spell per attack cycle and running it
 * through timed events on a shared scheduler. The goal from buildAttackGoal calls chooseMove each
 * time the cooldown ends. chooseMove takes a queued rage move first, or else draws a weighted
 * random move. It broadcasts that move's byte to clients and returns the chosen action's cooldown
 * in ticks. Each action schedules delayed sounds, projectiles, summons or a teleport, and almost
 * every scheduled event is dropped once shouldCancel turns true.
 */
package com.privavan.goetybossservants.entity.lich;

import com.cerbon.bosses_of_mass_destruction.config.mob.LichConfig;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.CooldownAction;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IActionStop;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.IActionWithCooldown;
import com.cerbon.bosses_of_mass_destruction.entity.ai.action.ThrowProjectileAction;
import com.cerbon.bosses_of_mass_destruction.entity.ai.goals.ActionGoal;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.CometAction;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.CometRageAction;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.MinionAction;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.VolleyAction;
import com.cerbon.bosses_of_mass_destruction.entity.custom.lich.VolleyRageAction;
import com.cerbon.bosses_of_mass_destruction.entity.spawn.CompoundTagEntityProvider;
import com.cerbon.bosses_of_mass_destruction.entity.spawn.IMobSpawner;
import com.cerbon.bosses_of_mass_destruction.entity.spawn.ISpawnPredicate;
import com.cerbon.bosses_of_mass_destruction.entity.spawn.MobEntitySpawnPredicate;
import com.cerbon.bosses_of_mass_destruction.entity.spawn.MobPlacementLogic;
import com.cerbon.bosses_of_mass_destruction.entity.spawn.RangedSpawnPosition;
import com.cerbon.bosses_of_mass_destruction.entity.spawn.SimpleMobSpawner;
import com.cerbon.bosses_of_mass_destruction.entity.util.ProjectileThrower;
import com.cerbon.bosses_of_mass_destruction.particle.BMDParticles;
import com.cerbon.bosses_of_mass_destruction.projectile.MagicMissileProjectile;
import com.cerbon.bosses_of_mass_destruction.projectile.comet.CometProjectile;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.general.event.TimedEvent;
import com.cerbon.cerbons_api.api.general.random.WeightedRandom;
import com.cerbon.cerbons_api.api.static_utilities.MathUtils;
import com.cerbon.cerbons_api.api.static_utilities.MobUtils;
import com.cerbon.cerbons_api.api.static_utilities.ParticleUtils;
import com.cerbon.cerbons_api.api.static_utilities.SoundUtils;
import com.cerbon.cerbons_api.api.static_utilities.VecUtils;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantMinions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class NightLichServantAttacks {
    private final NightLichServant entity;
    private final LichConfig config;
    private final EventScheduler eventScheduler;
    /**
     * True when the lich is dead or dying, has no target, or is in its last stand. The attack goal
     * stops on it, and the events scheduled here use it to cancel themselves, so a lost target
     * also drops pending projectiles and summons.
     */
    private final Supplier<Boolean> shouldCancel;
    /**
     * Every action returns the number of ticks to wait before chooseMove runs again.
     */
    private final Map<Byte, IActionWithCooldown> actions;
    /**
     * Moves queued here run in FIFO order ahead of any random pick. They never update lastMove.
     */
    private final List<Byte> priorityMoves = new ArrayList<>();
    /**
     * Holds only randomly drawn moves and is used just to block two minion summons in a row.
     */
    private byte lastMove;

    public NightLichServantAttacks(NightLichServant entity, LichConfig config, EventScheduler eventScheduler) {
        this.entity = entity;
        this.config = config;
        this.eventScheduler = eventScheduler;
        this.shouldCancel = () -> entity.m_21224_() || entity.m_5448_() == null || LastStands.active(entity);
        // Move ids double as the entity event bytes broadcast to clients
        this.actions = Map.of(
                (byte) 5, this::comet,
                (byte) 6, this::volley,
                (byte) 7, this::minions,
                (byte) 8, this::minionRage,
                (byte) 9, this::teleport,
                (byte) 11, this::volleyRage,
                (byte) 12, this::cometRage
        );
    }

    /**
     * Queues comet rage, then volley rage, then minion rage, one per attack cycle, before random
     * selection resumes.
     */
    public void queueRage() {
        this.priorityMoves.addAll(List.of((byte) 12, (byte) 11, (byte) 8));
    }

    public ActionGoal buildAttackGoal() {
        CooldownAction attackAction = new CooldownAction(this::chooseMove, 80);
        // When the goal is cancelled, broadcasts entity event 6 and stops the cooldown action.
        IActionStop onCancel = () -> {
            entity.m_9236_().m_7605_(entity, (byte) 6);
            attackAction.stop();
        };
        // The goal stays active only while shouldCancel is false.
        return new ActionGoal(() -> !shouldCancel.get(), null, attackAction, null, onCancel);
    }

    /**
     * Returns 20 ticks without broadcasting anything when there is no target, so the next attempt
     * comes soon.
     */
    private int chooseMove() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 20;

        byte move;
        if (!priorityMoves.isEmpty()) {
            move = priorityMoves.remove(0);
        } else {
            WeightedRandom<Byte> random = new WeightedRandom<>();
            random.add(1d, (byte) 5);
            random.add(1d, (byte) 6);
            // Never summon minions twice in a row
            random.add(lastMove == 7 ? 0 : 2, (byte) 7);
            random.add(teleportWeight(target), (byte) 9);
            move = random.next();
            lastMove = move;
        }

        // The move byte is sent before the action runs, so clients get it even if the action only
        // schedules events.
        entity.m_9236_().m_7605_(entity, move);
        return actions.get(move).perform();
    }

    /**
     * Gives 0 while staying or guarding, or else 4 if the target is out of sight plus 8 if it is
     * closer than 6 blocks. For example, an unseen target 3 blocks away gives 12, so teleport wins
     * 12 of 16 weight (with minions allowed). A visible target 10 blocks away gives 0, and
     * teleport is never drawn.
     */
    private double teleportWeight(LivingEntity target) {
        if (entity.isStaying() || entity.isGuardingArea())
            return 0;

        double outOfSightWeight = entity.m_142582_(target) ? 0 : 4;
        double tooCloseWeight = (entity.m_20182_().m_82554_(target.m_20182_()) < 6) ? 8 : 0;

        return outOfSightWeight + tooCloseWeight;
    }

    /**
     * The cast assumes the attacks only run on the server side.
     */
    private ServerLevel level() {
        return (ServerLevel) entity.m_9236_();
    }

    /**
     * Builds a factory that, for a launch offset, spawns a comet at the lich's eyes plus that
     * offset. The comet makes a mob explosion of the configured strength where it lands.
     */
    private Function<Vec3, ProjectileThrower> cometThrower() {
        return locOffset -> new ProjectileThrower(() -> {
            CometProjectile projectile = new CometProjectile(entity, entity.m_9236_(), pos -> entity.m_9236_().m_254849_(entity, pos.f_82479_, pos.f_82480_, pos.f_82481_, config.comet.explosionStrength, Level.ExplosionInteraction.MOB), List.of(MinionAction.summonEntityType));
            MobUtils.setPos(projectile, MobUtils.eyePos(entity).m_82549_(locOffset));
            return new ProjectileThrower.ProjectileData(projectile, 1.6f, 0f, 0.2);
        });
    }

    private Function<Vec3, ProjectileThrower> missileThrower() {
        // The effect, duration and amplifier are read from config once per call. If the id
        // resolves to no registered effect, missiles still fly but apply nothing on hit.
        Optional<MobEffect> effect = Optional.ofNullable(ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.m_135820_(config.missile.mobEffectId)));
        int duration = config.missile.mobEffectDuration;
        int amplifier = config.missile.mobEffectAmplifier;
        return locOffset -> new ProjectileThrower(() -> {
            // The minion type list is empty when MinionAction has no summon type.
            MagicMissileProjectile projectile = new MagicMissileProjectile(entity, entity.m_9236_(), hit -> effect.ifPresent(e -> hit.m_7292_(new MobEffectInstance(e, duration, amplifier))), MinionAction.summonEntityType != null ? List.of(MinionAction.summonEntityType) : List.of());
            MobUtils.setPos(projectile, MobUtils.eyePos(entity).m_82549_(locOffset));
            return new ProjectileThrower.ProjectileData(projectile, 1.6f, 0f, 0.2);
        });
    }

    /**
     * Plays the prepare sound at tick 10 and throws one comet at tick 60, inside the 80-tick
     * cooldown.
     */
    private int comet() {
        if (entity.m_5448_() == null)
            return 80;

        ServerLevel level = level();
        eventScheduler.addEvent(new TimedEvent(() -> SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.COMET_PREPARE.get(), SoundSource.HOSTILE, 3, 64, null), 10, 1, shouldCancel));
        eventScheduler.addEvent(new TimedEvent(() -> {
            // The thrower is built when the event fires, so the comet spawns at the lich's
            // position at tick 60.
            ThrowProjectileAction throwAction = new ThrowProjectileAction(entity, cometThrower().apply(CometAction.getCometLaunchOffset()));
            throwAction.perform();
            SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.COMET_SHOOT.get(), SoundSource.HOSTILE, 3, 64, null);
        }, 60, 1, shouldCancel));
        return 80;
    }

    /**
     * Fires one comet per offset, 30 ticks apart from tick 60. Each is aimed at the target's
     * bounding-box centre read when it fires, not when it was queued.
     */
    private int cometRage() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 240;

        ServerLevel level = level();
        List<Vec3> offsets = CometRageAction.getRageCometOffsets(entity);
        for (int i = 0; i < offsets.size(); i++) {
            Vec3 offset = offsets.get(i);
            eventScheduler.addEvent(new TimedEvent(() -> {
                cometThrower().apply(offset).throwProjectile(target.m_20191_().m_82399_());
                SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.COMET_SHOOT.get(), SoundSource.HOSTILE, 3, 64, null);
            }, 60 + i * 30, 1, shouldCancel));
        }

        SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.RAGE_PREPARE.get(), SoundSource.HOSTILE, 1, 64, null);
        // A fixed 240 ticks no matter how many offsets CometRageAction returns.
        return 240;
    }

    private int volley() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 80;

        ServerLevel level = level();
        Function<Vec3, ProjectileThrower> missileLauncher = missileThrower();
        // Fires the whole volley at tick 46. The prepare sound below is queued second but fires
        // first, at tick 10, since only the delays set the order.
        eventScheduler.addEvent(new TimedEvent(() -> {
            Vec3 aim = target.m_20191_().m_82399_();
            for (Vec3 vec : VolleyAction.getMissileLaunchOffsets(entity)) {
                // planeProject drops the offset's vertical part, so missiles spread horizontally
                // around the aim point while launching from offset heights.
                missileLauncher.apply(vec).throwProjectile(aim.m_82549_(VecUtils.planeProject(vec, VecUtils.yAxis)));
            }
            SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.MISSILE_SHOOT.get(), SoundSource.HOSTILE, 3, 64, null);
        }, 46, 1, shouldCancel));
        eventScheduler.addEvent(new TimedEvent(() -> SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.MISSILE_PREPARE.get(), SoundSource.HOSTILE, 4, 64, null), 10, 1, shouldCancel));
        return 80;
    }

    private int volleyRage() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 80;

        ServerLevel level = level();
        Function<Vec3, ProjectileThrower> missileLauncher = missileThrower();
        // Only the count is taken now. Each volley's offsets are fetched again when it fires, so
        // they follow the lich's state at that moment.
        int volleys = VolleyRageAction.getRageMissileVolleys(entity).size();
        SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.MISSILE_PREPARE.get(), SoundSource.HOSTILE, 4, 64, null);
        for (int i = 0; i < volleys; i++) {
            int volley = i;
            eventScheduler.addEvent(new TimedEvent(() -> {
                Vec3 aim = target.m_20191_().m_82399_();
                for (Vec3 vec : VolleyRageAction.getRageMissileVolleys(entity).get(volley)) {
                    // Unlike volley, the full offset is added to the aim point here, vertical part
                    // included.
                    missileLauncher.apply(vec).throwProjectile(aim.m_82549_(vec));
                }
                SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.MISSILE_SHOOT.get(), SoundSource.HOSTILE, 3, 64, null);
            }, 60 + volley * 30, 1, shouldCancel));
        }
        // Ends 30 ticks after the last volley. For example, 3 volleys fire at ticks 60, 90 and
        // 120, and the cooldown is 150.
        return 60 + volleys * 30;
    }

    private int minions() {
        if (entity.m_5448_() == null)
            return 80;

        // One summon attempt at tick 40, inside an 80-tick cooldown.
        eventScheduler.addEvent(new TimedEvent(this::summonOne, 40, 1, shouldCancel));
        return 80;
    }

    private int minionRage() {
        // Summons come at steadily shrinking intervals
        List<Integer> delays = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Each delay is a 40-tick step per index, less three times MathUtils.consecutiveSum(0,
            // i).
            delays.add(40 + i * 40 - MathUtils.consecutiveSum(0, i) * 3);
        }

        // The delays are computed even without a target, so a cooldown is returned either way, but
        // nothing is scheduled.
        if (entity.m_5448_() != null) {
            for (int delay : delays) {
                eventScheduler.addEvent(new TimedEvent(this::summonOne, delay, 1, shouldCancel));
            }
        }

        // The cooldown runs 40 ticks past the last scheduled summon.
        return delays.get(delays.size() - 1) + 40;
    }

    private void summonOne() {
        LivingEntity target = entity.m_5448_();
        // The minion cap is checked here and again just before spawning, because minion rage
        // queues several summons that can fill the cap in between.
        if (target != null && ServantMinions.count(entity) < ServantConfig.NightLichMaxMinions.get()) {
            ServerLevel level = level();
            // Copies MinionAction's summon NBT so that setting the id to phantom leaves the shared
            // tag unchanged.
            CompoundTag tag = MinionAction.summonNbt.m_6426_();
            tag.m_128359_("id", "minecraft:phantom");
            SimpleMobSpawner spawner = new SimpleMobSpawner(level);
            CompoundTagEntityProvider provider = new CompoundTagEntityProvider(tag, level);
            MobEntitySpawnPredicate predicate = new MobEntitySpawnPredicate(level);

            // Show a summoning circle first, then spawn the minion if there is still room
            IMobSpawner summonCircleFirst = (pos, summon) -> {
                ParticleUtils.spawnParticle(level, BMDParticles.MAGIC_CIRCLE.get(), pos, Vec3.f_82478_, 0, 0);
                SoundUtils.playSound(level, pos, BMDSounds.MINION_RUNE.get(), SoundSource.HOSTILE, 1, 64, null);
                eventScheduler.addEvent(
                        new TimedEvent(() -> {
                            // A second cap check after the 40-tick circle delay. The minion is
                            // tagged as this servant's before it is spawned.
                            if (ServantMinions.count(entity) < ServantConfig.NightLichMaxMinions.get()) {
                                ServantMinions.tag(summon, entity, false);
                                spawner.spawn(pos, summon);
                                entity.m_5496_(BMDSounds.MINION_SUMMON.get(), 0.7f, 1);
                            }
                        }, 40, 1, shouldCancel)
                );
            };

            // Looks for a spot 4 to 8 blocks from the target's current position, with up to 30
            // placement attempts.
            MobPlacementLogic placer = new MobPlacementLogic(new RangedSpawnPosition(target.m_20182_(), 4, 8), provider, predicate, summonCircleFirst);
            placer.tryPlacement(30);
        }
    }

    /**
     * Tries up to 100 spots around the target that are standable and have line of sight. Returns
     * 80 ticks whether or not any placement succeeds.
     */
    private int teleport() {
        LivingEntity target = entity.m_5448_();
        if (target == null)
            return 80;

        MobEntitySpawnPredicate canStand = new MobEntitySpawnPredicate(this.level());
        // Sight is checked from the candidate spot at eye height, not from the lich's current position.
        ISpawnPredicate canStandAndSee = (pos, e) -> canStand.canSpawn(pos, e) && this.level().m_45547_(new ClipContext(pos.m_82520_(0, e.m_20192_(), 0), target.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS;
        // Fall back to the surface above the target if no spot with line of sight is found
        if (!teleportLogic(target, target.m_20182_(), canStandAndSee).tryPlacement(100)) {
            // The fallback centres on the highest motion-blocking, non-leaf block in the target's
            // column and only requires a standable spot.
            Vec3 safe = VecUtils.asVec3(this.level().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274446_(target.m_20182_())));
            teleportLogic(target, safe, canStand).tryPlacement(100);
        }

        return 80;
    }

    private MobPlacementLogic teleportLogic(LivingEntity target, Vec3 around, ISpawnPredicate predicate) {
        ServerLevel level = level();
        // The provider returns the lich itself, so candidate spots are tested against its own
        // size. Distance runs from 20 to 35 around the centre.
        return new MobPlacementLogic(new RangedSpawnPosition(around, 20, 35), () -> entity, predicate,
                (pos, e) -> eventScheduler.addEvent(new TimedEvent(() -> {
                    SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.TELEPORT_PREPARE.get(), SoundSource.HOSTILE, 3, 64, null);

                    // Collision stays off for the 30-tick wind-up and is restored right after the
                    // move.
                    entity.collides = false;
                    // Once started, this inner event is cancelled only by a last stand, not by
                    // losing the target.
                    eventScheduler.addEvent(new TimedEvent(() -> {
                        e.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                        e.m_9236_().m_7605_(e, (byte) 10);
                        // The teleport sound plays at the new position, since the position is read
                        // after teleportTo.
                        SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.LICH_TELEPORT.get(), SoundSource.HOSTILE, 2, 64, null);

                        entity.collides = true;
                    }, 30, 1, () -> LastStands.active(entity)));
                }, 10, 1, shouldCancel))
        );
    }
}
