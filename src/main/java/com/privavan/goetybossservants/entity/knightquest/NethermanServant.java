package com.privavan.goetybossservants.entity.knightquest;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantFollowOwnerGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantWanderGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.mixin.NethermanAccessor;
import com.privavan.goetybossservants.registry.ModRegistry;

import dev.xylonity.knightquest.common.entity.boss.NethermanEntity;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanAttackGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanClonesGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanDarknessGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanFlameGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanIceGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanLavaTeleportGoal;
import dev.xylonity.knightquest.common.entity.boss.ai.NethermanProjectileChargesGoal;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

/**
 * Summoned Netherman servant. It keeps KnightQuest's attack goals, follows servant orders,
 * teleports close to a target it cannot walk to, and on a killing blow goes into a Last
 * Stand (a collapsing hellgate) instead of dying outright.
 */
public class NethermanServant extends NethermanEntity implements BossServant {

    /**
     * These synced keys are shared by servantData and defined together in the data setup below.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(NethermanServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(NethermanServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(NethermanServant.class, EntityDataSerializers.f_135028_);

    /** How far a random teleport may land from where it stood... */
    private static final double HIT_TELEPORT_RANGE = 5;
    /** ...this many tries to land somewhere clear... */
    private static final int HIT_TELEPORT_TRIES = 8;
    /** ...and a spot deeper than this below where it stood is passed over. */
    private static final double HIT_TELEPORT_MAX_DROP = 3;

    /** Charge time given to the short attack goals when they start. */
    private static final int ATTACK_OPENS_AT = 60;
    /** Charge time given to the teleport, clone and projectile goals when they start. */
    private static final int BARRAGE_OPENS_AT = 80;

    private static final Logger LOGGER = LogUtils.getLogger();

    /** How long the target has to stay unreachable before it teleports to it. */
    private static final int UNREACHABLE_TICKS = 40;
    /** How often the path to the target is re-checked. */
    private static final int REACH_CHECK_EVERY = 10;
    /** Quiet time after a reach teleport. */
    private static final int REACH_TELEPORT_COOLDOWN = 60;
    /** How far from the target the teleport lands, at least... */
    private static final double REACH_TELEPORT_MIN = 2;
    /** ...and at most (plus half its width). */
    private static final double REACH_TELEPORT_MAX = 5;
    /** The ground search starts this far above the target's feet... */
    private static final int REACH_TELEPORT_ABOVE = 2;
    /** ...and goes down this far below that. */
    private static final int REACH_TELEPORT_BELOW = 12;
    /**
     * Random spots sampled per reach teleport; only the best one is used.
     */
    private static final int REACH_TELEPORT_TRIES = 48;
    /** The landing spot has to be this much closer to the target, or it does not teleport. */
    private static final double REACH_TELEPORT_GAIN = 4;

    /** The same ground search for spell teleports, from this far above the target... */
    private static final int SPELL_TELEPORT_ABOVE = 4;
    /** ...down this far below that. */
    private static final int SPELL_TELEPORT_BELOW = 8;
    /** Targets farther than this are never teleported to. */
    private static final double REACH_TELEPORT_RANGE = 48.0;

    /** The servant whose summoning goal is ticking, so the minions it spawns can be claimed. */
    @Nullable
    public static NethermanServant summoning;

    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    /** Set when read from a save, so the saved health survives being added to the world. */
    private boolean loadedFromSave;
    /** The hellgate collapsing under the Netherman servant while the Last Stand holds, server side. */
    @Nullable
    private HellgateCollapse hellgate;
    /** Ticks left in the rise after a successful Last Stand. */
    private int risingTicks;
    /** How long the target has had no complete path to it. */
    private int unreachableTicks;
    /** Ticks left before another reach teleport. */
    private int reachCooldown;
    /** Number of reach teleports made. */
    private int reachTeleports;
    /** How far it has sunk into the ground during a Last Stand — 0 clear, 1 buried — client side. */
    private float sunk;
    /**
     * Last tick's sink amount, used for interpolation.
     */
    private float sunkO;
    /** The form last drawn, or -1 before the first: the animations are reset when it changes. */
    private int formDrawn = -1;
    /** How deep it stands below the ground when fully sunk. */
    private static final float SINK_DEPTH = 3.8F;
    /** How long a spell pose is held once the servant can move again. */
    private static final int SPELL_POSE_TICKS = 30;

    public NethermanServant(EntityType<? extends NethermanServant> type, Level level) {
        super(type, level);
        // No experience on death.
        this.f_21364_ = 0;
        // No boss bar at all — the player's HUD must not show the Netherman's health.
        ((NethermanAccessor) this).goetybossservants$getBossInfo().m_8321_(false);
    }

    @Override
    public ServantData servantData() {
        return servantData;
    }

    /** KnightQuest's attack goals with their charge times set on start, and the clone and
     *  projectile goals ticked while this servant claims what they spawn, plus servant goals. */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new NethermanAttackGoal(this, 0.5, true));
        this.f_21345_.m_25352_(2, new NethermanLavaTeleportGoal(this) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                // This runs after the super start, so the charge time given here replaces whatever
                // the start set.
                primeAttack(this, BARRAGE_OPENS_AT);
            }
        });
        this.f_21345_.m_25352_(3, new NethermanFlameGoal(this) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                primeAttack(this, ATTACK_OPENS_AT);
            }
        });
        this.f_21345_.m_25352_(2, new NethermanClonesGoal(this) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                primeAttack(this, BARRAGE_OPENS_AT);
            }

            // The minions spawned during this tick are claimed by this servant.
            @Override
            public void m_8037_() {
                NethermanServant.this.whileSummoning(super::m_8037_);
            }
        });
        this.f_21345_.m_25352_(3, new NethermanIceGoal(this) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                primeAttack(this, ATTACK_OPENS_AT);
            }
        });
        this.f_21345_.m_25352_(2, new NethermanProjectileChargesGoal(this) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                primeAttack(this, BARRAGE_OPENS_AT);
            }

            @Override
            public void m_8037_() {
                NethermanServant.this.whileSummoning(super::m_8037_);
            }
        });
        this.f_21345_.m_25352_(3, new NethermanDarknessGoal(this) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                primeAttack(this, ATTACK_OPENS_AT);
            }
        });
        this.f_21345_.m_25352_(4, new ServantPatrolGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    /** Marks this servant as the summoner for the span of the goal's tick (see summoning). */
    private void whileSummoning(Runnable goalTick) {
        summoning = this;
        // The finally clears the static summoner even if the goal tick throws. Otherwise minions
        // spawned later by unrelated code would be claimed by this servant.
        try {
            goalTick.run();
        } finally {
            summoning = null;
        }
    }

    /** Tags a minion spawned by this servant as its own; clones past the configured cap are refused. */
    public boolean claimMinion(Entity minion) {
        // Only Mob minions count against the cap, and projectiles are always claimed. The count is
        // taken before tagging, so a cap of 3 lets three clones through and refuses the fourth. A
        // cap of 0 refuses every clone.
        if (minion instanceof Mob && ServantMinions.count(this) >= ServantConfig.NethermanMaxClones.get()) {
            return false;
        }
        ServantMinions.tag(minion, this, false);
        if (minion instanceof Projectile orb) orb.m_5602_(this);
        return true;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Field initializers run after the super constructor, and the entity constructor calls
        // this method, so servantData is still unset here. That is why define is static and takes
        // the three keys directly.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        BossServant.save(this, tag);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        BossServant.read(this, tag);
        this.loadedFromSave = true;
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty,
            @NotNull MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        // Ready to fight at once, without the boss's opening sequence.
        setIsSummoning(false);
        setNoMovement(false);
        setInvulnerability(false);
        setShouldSearchTarget(true);
        return result;
    }

    @Override
    public void onAddedToWorld() {
        // Health is read before the super call and written back after it, and only for an entity
        // read from a save on the server. Moving the read below the super call would pick up
        // whatever health the super call leaves behind.
        float health = m_21223_();
        super.onAddedToWorld();
        if (loadedFromSave && !m_9236_().f_46443_) {
            m_21153_(health);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        ownedTick();
        servantTick();
        if (m_9236_().f_46443_) {
            formChanged();
            sunkO = sunk;
            // The previous value is kept for interpolation. The servant sinks fully in 30 ticks
            // (1/30 per tick) and rises back out in 20 (0.05 per tick).
            sunk = LastStands.active(this) ? Math.min(1.0F, sunk + 1.0F / HellgateCollapse.SINK_TICKS) : Math.max(0.0F, sunk - 0.05F);
        } else if (m_9236_() instanceof ServerLevel level) {
            if (risingTicks > 0) {
                // With the pre-decrement, the rise is handed 19 down to 0. The call with 0 is the
                // last one.
                HellgateCollapse.rising(level, this, --risingTicks);
            }
            reachTarget(level);
            endSpellPoses();
        }
    }

    /** Resets the animation controllers when the phase or phase switch changes. */
    private void formChanged() {
        // Packs the phase and the two switch states into one number. For example, phase 2 with the
        // phase-3 counter at 160 gives 2*4 + 0 + 2 = 10. Each combination maps to its own value.
        int form = getPhase() * 4 + (getCounterSwitchPhase2() == 130 ? 1 : 0)
                + (getCounterSwitchPhase3() == 160 ? 2 : 0);
        if (form == formDrawn) {
            return;
        }
        // The first form seen only records the value, so nothing is reset when the servant is
        // first drawn.
        if (formDrawn >= 0) {
            AnimatableManager<?> manager = getAnimatableInstanceCache().getManagerForId(m_19879_());
            manager.getAnimationControllers().values().forEach(AnimationController::forceAnimationReset);
            manager.getBoneSnapshotCollection().clear();
        }
        formDrawn = form;
    }

    /** How far below the ground to draw it, eased. */
    public float sinkDepth(float partialTick) {
        float sunk = Mth.m_14179_(partialTick, sunkO, this.sunk);
        // Smoothstep of the interpolated amount. At 0.5 it gives 0.5 * 3.8 = 1.9 blocks, and at 1
        // the full 3.8.
        return sunk * sunk * (3.0F - 2.0F * sunk) * SINK_DEPTH;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        // Passes a target straight to the Netherman, bypassing the servant handling above.
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity) || ServantMinions.isMinionOf(entity, this);
    }

    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.NethermanSummonLimit.get();
    }

    /** A random short teleport that is undone if it drops too far below where it stood. */
    protected boolean teleport() {
        // Never on the client, and never while staying or guarding an area.
        if (!m_9236_().f_46443_ && m_6084_() && !isStaying() && !isGuardingArea()) {
            double startY = m_20186_();
            for (int i = 0; i < HIT_TELEPORT_TRIES; i++) {
                double x = m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0 * HIT_TELEPORT_RANGE;
                double y = startY + this.f_19796_.m_188503_(3);
                double z = m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0 * HIT_TELEPORT_RANGE;
                // The start point is re-read on every try, before the teleport call moves the
                // servant. An undone try then puts it back exactly where it stood.
                double fromX = m_20185_();
                double fromZ = m_20189_();
                if (m_20984_(x, y, z, true)) {
                    // Only a drop is limited; landing up to 2 blocks higher is allowed. A spot
                    // more than 3 below startY is undone and the next try is made from the start
                    // point.
                    if (m_20186_() >= startY - HIT_TELEPORT_MAX_DROP) {
                        return true;
                    }
                    m_6021_(fromX, startY, fromZ);
                }
            }
            // After all 8 tries fail, the servant is back at its start point, or it never moved.
            return false;
        }
        return false;
    }

    /** Teleports near the target once it has had no path to it for long enough. */
    private void reachTarget(ServerLevel level) {
        // The cooldown runs down every tick, even with no target.
        if (reachCooldown > 0) {
            reachCooldown--;
        }
        LivingEntity target = m_5448_();
        // Any reason not to reach, such as a lost target or a Last Stand, starts the count over.
        if (!wouldReachFor(target)) {
            unreachableTicks = 0;
            return;
        }
        if (this.f_19797_ % REACH_CHECK_EVERY == 0) {
            Path path = m_21573_().m_6570_(target, 0);
            // A check runs every 10 ticks and adds 10 when no path reaches the target. Four failed
            // checks in a row reach UNREACHABLE_TICKS, and one good path clears the count.
            unreachableTicks = path != null && path.m_77403_() ? 0 : unreachableTicks + REACH_CHECK_EVERY;
        }
        // It never teleports in the middle of a spell or summoning.
        boolean casting = getNoMovement() || getIsSummoning();
        if (unreachableTicks >= UNREACHABLE_TICKS && reachCooldown <= 0 && !casting) {
            // The count and cooldown are reset whether or not a spot is found, so a failed search
            // also waits 60 ticks. reachTeleports only counts moves that happened.
            unreachableTicks = 0;
            reachCooldown = REACH_TELEPORT_COOLDOWN;
            if (teleportNear(level, target)) {
                reachTeleports++;
            }
        }
    }

    private boolean wouldReachFor(@Nullable LivingEntity target) {
        if (target != null && target.m_6084_() && target.m_9236_() == m_9236_() && m_6084_() && !LastStands.active(this)
                && !isStaying() && !isCommanded() && !m_20159_() && !m_20160_()) {
            // While guarding, a target outside the guarding range around the bound position is not
            // chased. Both sides of the comparison are squared.
            if (isGuardingArea() && getBoundPos() != null
                    && target.m_20238_(Vec3.m_82512_(getBoundPos())) > Mth.m_144944_(IServant.GUARDING_RANGE)) {
                return false;
            }
            double distance = m_20280_(target);
            // This is compared with a squared distance. With a width of 1 and a target width of
            // 0.6, reach is 4 + 0.6 = 4.6.
            double reach = m_20205_() * 2.0 * m_20205_() * 2.0 + target.m_20205_();
            // 48 squared is 2304, so targets farther than 48 blocks are left alone.
            return distance > reach && distance < REACH_TELEPORT_RANGE * REACH_TELEPORT_RANGE;
        }
        return false;
    }

    /** Picks the ground spot around the target closest to it, preferring ones that see it. */
    private boolean teleportNear(ServerLevel level, LivingEntity target) {
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        for (int i = 0; i < REACH_TELEPORT_TRIES; i++) {
            double angle = this.f_19796_.m_188500_() * 6.2831854820251465;
            // Spots lie on a random ring around the target. With a width of 1 the ring runs from
            // 2.5 to 5.5 blocks.
            double distance = REACH_TELEPORT_MIN + m_20205_() * 0.5
                    + this.f_19796_.m_188500_() * (REACH_TELEPORT_MAX - REACH_TELEPORT_MIN);
            int x = Mth.m_14107_(target.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(target.m_20189_() + Math.sin(angle) * distance);
            // Each column is searched from 2 above the target's feet down to 12 below them, 15
            // heights in all.
            BlockPos spot = groundAt(level, x, Mth.m_14107_(target.m_20186_()) + REACH_TELEPORT_ABOVE, z,
                    REACH_TELEPORT_ABOVE + REACH_TELEPORT_BELOW);
            if (spot != null) {
                Vec3 feet = new Vec3(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
                // Squared distance plus a penalty of 400 for a blind spot. That penalty is the
                // square of 20 blocks, so a spot that sees the target beats a blind one far
                // closer.
                double score = feet.m_82557_(target.m_20182_()) + (seesFrom(level, feet, target) ? 0.0 : 400.0);
                if (score < bestScore) {
                    bestScore = score;
                    best = spot;
                }
            }
        }
        if (best == null) {
            return false;
        }
        Vec3 to = new Vec3(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5);
        // The jump must bring it at least 4 blocks closer. Standing 10 away, a spot 7 away gains
        // only 3, so there is no teleport.
        if (Math.sqrt(m_20280_(target)) - to.m_82554_(target.m_20182_()) < REACH_TELEPORT_GAIN) {
            return false;
        }
        // The old position is kept for the departure effects and the game event.
        Vec3 from = m_20182_();
        reachTeleportEffects(level, from);
        // Navigation is stopped before the move, so the old path is not followed from the new
        // spot.
        m_21573_().m_26573_();
        m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
        level.m_214171_(GameEvent.f_238175_, from, GameEvent.Context.m_223717_(this));
        reachTeleportEffects(level, to);
        m_21563_().m_24960_(target, 30.0F, 30.0F);
        return true;
    }

    /** The highest spot in the column with solid dry ground below and room for the body. */
    @Nullable
    private BlockPos groundAt(ServerLevel level, int x, int top, int z, int depth) {
        // The search is top-down and stops above the world's minimum height. Returning the first
        // match gives the highest usable spot.
        for (int y = top; y >= top - depth && y > level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.m_7495_();
            // The block below must have a sturdy top face and hold no fluid.
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP) && level.m_6425_(below).m_76178_()) {
                AABB box = m_6972_(m_20089_()).m_20384_(x + 0.5, y, z + 0.5);
                // The body's box at this spot must lie inside the world border, collide with
                // nothing, and touch no liquid.
                if (level.m_6857_().m_61935_(box) && level.m_45756_(this, box) && !level.m_46855_(box)) {
                    return pos;
                }
            }
        }
        return null;
    }

    private boolean seesFrom(ServerLevel level, Vec3 feet, LivingEntity target) {
        // The ray starts at eye height over the spot, stops at block colliders, and ignores
        // fluids.
        Vec3 eye = feet.m_82520_(0.0, m_20192_(), 0.0);
        return level.m_45547_(new ClipContext(eye, target.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    private void reachTeleportEffects(ServerLevel level, Vec3 at) {
        level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_ + m_20206_() * 0.5, at.f_82481_, 40,
                m_20205_() * 0.5, m_20206_() * 0.4, m_20205_() * 0.5, 0.05);
        level.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, 12, m_20205_() * 0.5, 0.2,
                m_20205_() * 0.5, 0.02);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11852_, m_5720_(), 1.0F, 0.8F);
    }

    /** Teleports to ground at the given column near the target's height, only where the target can be seen. */
    public boolean spellTeleport(double x, double z, boolean broadcast) {
        LivingEntity target = m_5448_();
        // With no target, or on the client, nothing happens.
        if (m_9236_() instanceof ServerLevel level && target != null) {
            BlockPos spot = groundAt(level, Mth.m_14107_(x), Mth.m_14107_(target.m_20186_()) + SPELL_TELEPORT_ABOVE,
                    Mth.m_14107_(z), SPELL_TELEPORT_ABOVE + SPELL_TELEPORT_BELOW);
            if (spot == null) {
                return false;
            }
            Vec3 feet = new Vec3(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
            // Sight is checked before any move, so a blind spot leaves the servant where it is.
            return seesFrom(level, feet, target) && m_20984_(feet.f_82479_, feet.f_82480_, feet.f_82481_, broadcast);
        }
        return false;
    }

    private void backToFirstForm() {
        // The counters and switched flags are cleared so the phase switches can run again after a
        // Last Stand.
        setPhase(1);
        setCounterSwitchPhase2(0);
        setCounterSwitchPhase3(0);
        ((NethermanAccessor) this).goetybossservants$setSwitchedToPhase2(false);
        ((NethermanAccessor) this).goetybossservants$setSwitchedToPhase3(false);
        setNoMovement(false);
        setInvulnerability(false);
        setShouldSearchTarget(true);
    }

    /** Lets go of each spell pose a while after the servant can move again. */
    private void endSpellPoses() {
        // While it cannot move, the pose counters are held, not advanced.
        if (getNoMovement()) {
            return;
        }
        if (getIsDoingFlameAttack()) {
            // The counter climbs once per tick while the pose is on. At 30 the pose ends and the
            // counter returns to 0, ready for the next spell.
            int ticks = getRevertFlameAttack() + 1;
            if (ticks >= SPELL_POSE_TICKS) {
                setIsDoingFlameAttack(false);
                ticks = 0;
            }
            setRevertFlameAttack(ticks);
        }
        if (getIsDoingSpecialAttack2()) {
            int ticks = getRevertSpecialAttack2() + 1;
            if (ticks >= SPELL_POSE_TICKS) {
                setIsDoingSpecialAttack2(false);
                ticks = 0;
            }
            setRevertSpecialAttack2(ticks);
        }
        if (getIsDoingSpecialAttack3()) {
            int ticks = getRevertSpecialAttack3() + 1;
            if (ticks >= SPELL_POSE_TICKS) {
                setIsDoingSpecialAttack3(false);
                ticks = 0;
            }
            setRevertSpecialAttack3(ticks);
        }
    }

    public int reachTeleports() {
        return reachTeleports;
    }

    /** Sets the goal's chargeTime field, looking for it up the goal's class hierarchy. */
    private static void primeAttack(Goal goal, int opensAt) {
        try {
            Class<?> type = goal.getClass();
            // The goals are anonymous subclasses, so chargeTime is looked for up the hierarchy. If
            // no class declares the field, nothing is set and nothing is logged.
            while (type != null) {
                try {
                    Field charge = type.getDeclaredField("chargeTime");
                    charge.setAccessible(true);
                    charge.setInt(goal, opensAt);
                    return;
                } catch (NoSuchFieldException ignored) {
                    type = type.getSuperclass();
                }
            }
        } catch (IllegalAccessException e) {
            LOGGER.warn("Couldn't speed up the Netherman servant's {}",
                    goal.getClass().getSuperclass().getSimpleName(), e);
        }
    }

    public boolean shouldPlayBossMusic(Player listener) {
        return false;
    }

    // No boss loot.
    @Override
    protected void m_7472_(@NotNull DamageSource source, int looting, boolean recentlyHit) {}

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_6935_(@NotNull Player player) {
        return isHostile();
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // A blocked hit returns before the super call, and afterHurt runs only when damage was
        // taken.
        if (BossServant.blocksHurt(this, source)) return false;
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) BossServant.afterHurt(this);
        return hurt;
    }

    @Override
    public void m_21153_(float health) {
        BossServant.logHealing(this, health);
        super.m_21153_(health);
    }

    @Override
    public boolean m_6072_() {
        return !LastStands.active(this) && super.m_6072_();
    }

    // Also immobile while it rises.
    @Override
    protected boolean m_6107_() {
        return super.m_6107_() || this.risingTicks > 0;
    }

    /** On the client, a servant held in its Last Stand does not count as dead. */
    @Override
    public boolean m_21224_() {
        // Only the client is kept from seeing the held servant as dead; the server's answer is
        // unchanged.
        return super.m_21224_() && !(m_9236_().f_46443_ && LastStands.held(this));
    }

    // No death animation while the Last Stand holds it.
    @Override
    protected void m_6153_() {
        if (LastStands.held(this)) return;
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        if (LastStands.killEnds(this)) return;
        super.m_6074_();
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        m_21573_().m_26573_();
        this.risingTicks = 0;
        this.hellgate = new HellgateCollapse(this);
        this.hellgate.begin(level, killer);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        // A missing hellgate fails the Last Stand, as does a tick that reports it is over.
        if (hellgate == null || hellgate.tick(level, stand.ticks(), LastStands.killer(this))) {
            LastStands.fail(this);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // The field is cleared before end is called, so hellgate() returns null during and after
        // the collapse ends.
        HellgateCollapse hellgate = this.hellgate;
        this.hellgate = null;
        if (hellgate != null) hellgate.end(level, success);
        if (success) {
            // For these 20 ticks, the servant is also kept immobile by the override near the end
            // of the class.
            this.risingTicks = HellgateCollapse.RISE_TICKS;
            backToFirstForm();
        } else {
            LastStands.hide(this, true);
        }
    }

    @Nullable
    public HellgateCollapse hellgate() {
        return hellgate;
    }

    public boolean rising() {
        return risingTicks > 0;
    }

    /** A killing blow may start a Last Stand instead; an owned servant that really dies
     *  reports its death and drops a Netherman Soul. */
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // A Last Stand begun on the server skips the normal death entirely.
        if (!m_9236_().f_46443_ && LastStands.tryBegin(this, source)) return;

        // The soul drops only on the call that actually turns the servant dead, and only for a
        // servant with an owner, so repeat calls drop nothing.
        var wasDead = this.f_20890_;
        super.m_6667_(source);

        if (!m_9236_().f_46443_ && !wasDead && this.f_20890_ && getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_((ItemLike) ModRegistry.NETHERMAN_SOUL.get());
        }
    }

}
