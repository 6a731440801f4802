/*
 * Defines one monstrosity entity whose material, read once from its registered type id, selects
 * its stats, size, attacks, belch projectile and special. Each server tick counts down the weld,
 * shield and storm timers, fires the material special when the summon slam lands, drives the
 * current material attack through its behaviour object, and steps the diamond rain, cataclysm and
 * sculk tentacle slam. Attack state is split between sides: the server keeps the behaviour, tick
 * count and cooldowns, while synced data carries the attack id and start time so clients can
 * rewind animations to the live keyframe. Shields, weld and storm likewise pair a server countdown
 * with a synced value, and loading restarts them through the same start methods. The allegiance
 * checks isAlly, canHitWithArea and isFoe decide which entities the area attacks and target goals
 * may touch.
 */
package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.projectiles.ScatterBomb;
import com.Polarice3.Goety.common.entities.util.CameraShake;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.item.MaterialMonstrosityHeadItem;
import com.privavan.goetybossservants.menu.LapisEnchantMenu;
import com.privavan.goetybossservants.mixin.RedstoneMonstrosityAccessor;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

/**
 * Material-tiered variants of Goety's RedstoneMonstrosity. The {@code material} is read from the
 * registered entity type, so one class serves every {@link MonstrosityMaterial}. LAPIS can also hold
 * an enchanted book.
 */
public class MaterialMonstrosity extends RedstoneMonstrosity {

    /**
     * Synced held book of a LAPIS monstrosity; the empty stack means none, and saving only writes
     * it when non-empty.
     */
    private static final EntityDataAccessor<ItemStack> HELD_BOOK =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135033_);
    /**
     * Synced minion flag; a change refreshes the hitbox on both sides through the synced-data
     * callback, and setConfigurableAttributes halves health while it is set.
     */
    private static final EntityDataAccessor<Boolean> MINION =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135035_);
    /**
     * True while the sculk tentacle slam runs; clients restart tentacleSlamState when it turns
     * true.
     */
    private static final EntityDataAccessor<Boolean> TENTACLE_SLAM =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135035_);
    /** Id of the active {@link MaterialAttack} (0 = none), synced for the client animations. */
    private static final EntityDataAccessor<Integer> MATERIAL_ATTACK =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135028_);
    /** Synced level time the current attack began, so a tracking client can rewind onto its keyframes. */
    private static final EntityDataAccessor<Integer> ATTACK_START =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135028_);
    /** Remaining iron shields, synced for the client. */
    private static final EntityDataAccessor<Integer> SHIELDS =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135028_);
    /** Synced level time the weld ends, or 0 when not welded. */
    private static final EntityDataAccessor<Integer> WELD =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135028_);
    /** Storm state — 0 calm, else the hell sky range plus one. */
    private static final EntityDataAccessor<Integer> STORM =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135028_);
    /** Entity id being pulled, or -1. */
    private static final EntityDataAccessor<Integer> PULL_TARGET =
            SynchedEntityData.m_135353_(MaterialMonstrosity.class, EntityDataSerializers.f_135028_);

    /** Entity event: the right gun fired a shot. */
    public static final byte BARRAGE_SHOT = 95;
    /** Entity event: the left gun fired a shot. */
    public static final byte BARRAGE_SHOT_LEFT = 96;
    /** Turn cap of the guns relative to the body. */
    public static final float BARRAGE_MAX_TURN = 45F;
    /** Share of the head pitch the guns follow. */
    private static final float BARRAGE_PITCH_SHARE = 0.6F;
    /**
     * Cap in degrees on the gun pitch either way; a head pitch of 50 gives 30, which is then
     * clamped to 25.
     */
    private static final float BARRAGE_MAX_PITCH = 25F;

    /** Melee attack tick at which the smash hits the ground. */
    private static final int SMASH_LANDED = 35;
    /** Ticks between stand-still attacks. */
    private static final int ATTACK_GAP = MathHelper.secondsToTicks(4);

    /**
     * NBT key for the entity's own UUID, written on save and read back by takeOwnId.
     */
    private static final String OWN_ID = "MonstrosityId";
    /** Width factor while a player rides it. */
    private static final float RIDDEN_WIDTH = 0.5F;
    /** The summon animation tick where the slam lands. */
    public static final int SLAM_TICK = MathHelper.secondsToTicks(SUMMON_SECONDS_TIME - 1F);
    /** Tentacle slam ticks: the impact and the end. */
    public static final int TENTACLE_IMPACT = 22;
    public static final int TENTACLE_END = 45;
    /**
     * Length in blocks of the tentacle strike lane ahead of tentacleStart, also used for the mire
     * line and the particle row.
     */
    private static final double TENTACLE_REACH = 7D;
    /**
     * Half width of the strike lane; each hit's own half width is added, so a mob 0.6 wide counts
     * up to 1.5 blocks off the line.
     */
    private static final double TENTACLE_HALF_WIDTH = 1.2D;
    /** Sideways offset of the tentacle from the body's centre. */
    private static final double TENTACLE_SIDE = 2.4D;

    /**
     * Filled on the first material() call and null until then, so other code reads it through
     * material().
     */
    @Nullable
    private MonstrosityMaterial material;

    /** Remaining diamond rain ticks. */
    public int rainTicks;
    /** The active NetheriteCataclysm, or null when none falls. */
    @Nullable
    NetheriteCataclysm cataclysm;

    /** The sculk tentacle slam animation. */
    public final AnimationState tentacleSlamState = new AnimationState();
    /**
     * Runs from 1 at slam start up to TENTACLE_END; 0 means no slam, and the server tick only
     * advances it while positive.
     */
    private int tentacleSlamTick;
    /** Alternates the sculk melee between the normal smash and the tentacle slam. */
    private boolean tentacleNext;

    /** Animation states of the material attacks, by ordinal. */
    private final AnimationState[] attackStates = newAttackStates();
    /**
     * Server-side behaviour of the current attack; null while idle and never set on clients, so
     * tickAttacks needs both it and the synced id.
     */
    @Nullable
    private MaterialAttack.Behaviour attackBehaviour;
    /**
     * Ticks elapsed in the current attack; stopAttack resets it to 0 and windDown can jump it
     * forward.
     */
    private int attackTicks;
    /**
     * Per-attack cooldowns in ticks, indexed by ordinal, counted down every server tick and saved
     * with the entity.
     */
    private final int[] attackCooldowns = new int[MaterialAttack.values().length];
    /** Ticks until another material attack may start. */
    private int attackGap = ATTACK_GAP;
    /** Whether a player is riding this steed. */
    private boolean steered;

    /** The LAPIS lull that blocks the slam after a slam or a curse. */
    private int slamGap;
    /** Ticks until the shields drop. */
    private int shieldTicks;
    /** Ticks until the weld ends. */
    private int weldTicks;
    /** Storm timer and its running clock. */
    private int stormTicks;
    /**
     * Counts up once per storm tick whether or not there is a target, and is passed to the storm
     * effect as its clock.
     */
    private int stormClock;
    /** The last shot's tick per gun, for the client spin. */
    private int lastRightShotTick = -1000;
    /**
     * Both start far in the past so a new entity shows no recent shot; the client sets them from
     * the barrage entity events.
     */
    private int lastLeftShotTick = -1000;

    /** Aim point of the current pull, also covered by the culling box. */
    @javax.annotation.Nullable
    public Vec3 pullAim;
    /** Client-side pull visuals. */
    public float pullGirth;
    public boolean pullCaught;

    /**
     * The entity type is already set here, so material() resolves, and the minion flag still holds
     * its default false, so full configured health is applied.
     */
    public MaterialMonstrosity(EntityType<? extends Owned> type, Level level) {
        super((EntityType<? extends RedstoneMonstrosity>) type, level);
        setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
    }

    /**
     * Builds the registration defaults from the material's default stats with a fixed follow range
     * of 32; setConfigurableAttributes later replaces these per entity from the config.
     */
    public static AttributeSupplier.Builder createAttributes(MonstrosityMaterial material) {
        return RedstoneMonstrosity.setCustomAttributes()
                .m_22268_(Attributes.f_22276_, material.defaultHealth)
                .m_22268_(Attributes.f_22281_, material.defaultDamage)
                .m_22268_(Attributes.f_22284_, material.defaultArmor)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Derives the material from the entity type's registry path by stripping the _monstrosity
     * suffix; a path diamond_monstrosity passes diamond to byId. The path must end with that
     * suffix. A null result is not cached, so the lookup repeats on the next call.
     */
    public MonstrosityMaterial material() {
        if (this.material == null) {
            String path = EntityType.m_20613_(this.m_6095_()).m_135815_();
            this.material = MonstrosityMaterial.byId(path.substring(0,
                    path.length() - "_monstrosity".length()));
        }
        return this.material;
    }

    /**
     * Base values change without refilling health, so callers set health to max afterwards.
     * Minions get half the configured health, e.g. 400 becomes 200. DIAMOND keeps its follow range
     * at least as long as its barrage range times the size scale.
     */
    public void setConfigurableAttributes() {
        ServantConfig.MaterialStats stats = ServantConfig.MaterialMonstrosityStats.get(this.material());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_),
                stats.health().get() / (this.isMinion() ? 2.0D : 1.0D));
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), stats.damage().get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), stats.armor().get());
        double follow = ServantConfig.MaterialMonstrosityFollowRange.get();
        if (this.material() == MonstrosityMaterial.DIAMOND) {
            follow = Math.max(follow, MaterialAttack.DIAMOND_BARRAGE.range * this.sizeScale());
        }
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), follow);
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance effect) {
        // Harmful effects never apply; all others follow the default rule.
        return effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL ? false : super.m_7301_(effect);
    }

    @Override
    protected void m_8097_() {
        // Registers every synced value with its default after the parent's; PULL_TARGET starts at
        // -1, which pullTarget reads as no target.
        super.m_8097_();
        this.f_19804_.m_135372_(HELD_BOOK, ItemStack.f_41583_);
        this.f_19804_.m_135372_(MINION, false);
        this.f_19804_.m_135372_(TENTACLE_SLAM, false);
        this.f_19804_.m_135372_(MATERIAL_ATTACK, 0);
        this.f_19804_.m_135372_(ATTACK_START, 0);
        this.f_19804_.m_135372_(SHIELDS, 0);
        this.f_19804_.m_135372_(WELD, 0);
        this.f_19804_.m_135372_(STORM, 0);
        this.f_19804_.m_135372_(PULL_TARGET, -1);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty,
                                 @NotNull MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Re-apply the configured stats and start at full health.
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    /**
     * Because canHitWithArea only lets owned mobs through when they are ownerless or hostile,
     * another owned monstrosity is area-hit only while it is the current target.
     */
    @Override
    public boolean isHostile() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Tracked on both sides every tick; a change refreshes the hitbox because getDimensions
        // narrows the box while a player rides.
        boolean steered = this.m_6688_() instanceof net.minecraft.world.entity.player.Player;
        if (steered != this.steered) {
            this.steered = steered;
            this.m_6210_();
        }
        // Server only: the weld counts down and, on reaching zero, clears the synced end time and
        // plays the release sound.
        if (this.weldTicks > 0 && !this.m_9236_().f_46443_ && --this.weldTicks == 0) {
            this.f_19804_.m_135381_(WELD, 0);
            this.m_5496_(SoundEvents.f_11937_, 1.0F, 0.6F);
        }
        // The storm advances only on the server and only while this monstrosity is alive.
        if (this.stormTicks > 0 && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel storm
                && this.m_6084_()) {
            this.tickStorm(storm);
        }
        // Shield expiry works like the weld: at zero the synced count is cleared with a sound;
        // breakShield zeroes the countdown first so this does not fire after the last shield
        // breaks.
        if (this.shieldTicks > 0 && !this.m_9236_().f_46443_ && --this.shieldTicks == 0) {
            this.f_19804_.m_135381_(SHIELDS, 0);
            this.m_5496_(SoundEvents.f_11677_, 1.5F, 0.6F);
        }
        // The rest of the tick runs on the server only, and only while alive.
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            // The mixin accessor exposes the parent's summon count, summon cool and post-attack
            // cool fields.
            RedstoneMonstrosityAccessor redstone = (RedstoneMonstrosityAccessor) this;
            // A nonzero summon count marks the special as armed, as forceSpecial sets it to 1; it
            // is cleared before perform runs so the special fires once per slam.
            if (this.summonTick == SLAM_TICK && redstone.goetybossservants$getSummonCount() != 0) {
                // The slam lands: perform the material special once.
                redstone.goetybossservants$setSummonCount(0);
                MonstrositySpecials.perform(this);
            }
            if (this.summonTick == SLAM_TICK) {
                // Paired shockwaves from the two hands — the slam's signature impact.
                this.breakGround(new Vec3(this.getXLeft(), this.m_20186_(), this.getZLeft()), 3.5F);
                this.breakGround(new Vec3(this.getXRight(), this.m_20186_(), this.getZRight()), 3.5F);
            }
            // When summonTick reaches 1, a LAPIS monstrosity starts its slam lull, so maySlam
            // blocks another slam for ATTACK_GAP ticks.
            if (this.summonTick == 1 && this.material() == MonstrosityMaterial.LAPIS) {
                this.slamGap = ATTACK_GAP;
            }
            // The smash point lies 5 blocks ahead times the size scale; at material scale 1 a
            // minion breaks ground 2.5 blocks ahead with radius 2.5.
            if (this.isMeleeAttacking() && this.attackTick == SMASH_LANDED) {
                // The melee smash breaks the ground ahead.
                this.breakGround(this.m_20182_().m_82549_(this.getHorizontalLookAngle()
                        .m_82490_(5D * this.sizeScale())), 5.0F);
            }
            // Runs every server tick, also while idle, so cooldowns and gaps keep counting down
            // between attacks.
            this.tickAttacks((net.minecraft.server.level.ServerLevel) this.m_9236_());
            // Each remaining diamond rain tick spawns one step of the rain.
            if (this.rainTicks > 0) {
                --this.rainTicks;
                MonstrositySpecials.diamondRain(this);
            }
            // Drop the cataclysm once it reports it has finished.
            if (this.cataclysm != null && !this.cataclysm.tick(
                    (net.minecraft.server.level.ServerLevel) this.m_9236_())) {
                this.cataclysm = null;
            }
            // The slam only advances while its tick is positive; startTentacleSlam sets it to 1.
            if (this.tentacleSlamTick > 0) {
                this.tickTentacleSlam((net.minecraft.server.level.ServerLevel) this.m_9236_());
            }
        }
    }

    /** Material scale, halved for minions. */
    public float sizeScale() {
        // Material scale times a half for minions; a material scale of 1.5 gives 0.75 for a
        // minion.
        return this.material().scale() * (this.isMinion() ? 0.5F : 1.0F);
    }

    /** Bursts the ground at a point, scaled to this monstrosity's size. */
    public void breakGround(Vec3 at, float horizontal) {
        // Only the server bursts ground. The radius scales with size and the last argument is
        // capped at 1; at scale 2 a horizontal of 3.5 gives radius 7 and a last argument of 1.
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) {
            float scale = this.sizeScale();
            GroundUpheaval.burst(level, at, horizontal * scale, Math.min(1F, scale));
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Removal matches the exact class, so only the parent's summon goal goes; the replacement
        // also waits for no running material attack, the LAPIS lull and
        // MonstrositySpecials.worthUsing.
        this.f_21345_.m_262460_(goal -> goal.getClass() == RedstoneMonstrosity.SummonGoal.class);
        this.f_21345_.m_25352_(1, new RedstoneMonstrosity.SummonGoal(this) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !MaterialMonstrosity.this.isAttacking()
                        && MaterialMonstrosity.this.maySlam()
                        && MonstrositySpecials.worthUsing(MaterialMonstrosity.this);
            }
        });
        // The parent's belch goal is swapped for one that yields to smashes, summons, tentacle
        // slams and material attacks.
        this.f_21345_.m_262460_(goal -> goal.getClass() == RedstoneMonstrosity.BelchGoal.class);
        this.f_21345_.m_25352_(3, new MaterialBelchGoal());
        // Shares priority 1 with the summon goal; it claims MOVE and LOOK to hold the body still.
        this.f_21345_.m_25352_(1, new AttackGoal());
        // Added at target priority 2 so the monstrosity picks up whatever its owner just struck.
        this.f_21346_.m_25352_(2, new OwnerStrikeGoal());
    }

    // ---- material attacks ----

    private static AnimationState[] newAttackStates() {
        // One animation state per attack, indexed by ordinal. It runs as a field initializer,
        // after the super constructor, which is why getAllAnimations null-checks the array.
        AnimationState[] states = new AnimationState[MaterialAttack.values().length];
        for (int i = 0; i < states.length; i++) {
            states[i] = new AnimationState();
        }
        return states;
    }

    /** The attack currently being wound up, locked in, or wound down — null when none. */
    @Nullable
    public MaterialAttack currentAttack() {
        // Reads the synced id, so it works on both sides; id 0 means no attack and gives null.
        return MaterialAttack.byId(this.f_19804_.m_135370_(MATERIAL_ATTACK));
    }

    public boolean isAttacking() {
        return this.currentAttack() != null;
    }

    /** Grows the culling box while attacking or shielded, and covers the pulled entity and aim point. */
    @Override
    public AABB m_6921_() {
        // While attacking or shielded the box grows by 8 blocks times the size scale on every
        // side, e.g. 4 blocks for a minion at material scale 1.
        AABB self = !this.isAttacking() && this.shields() <= 0 ? super.m_6921_()
                : super.m_6921_().m_82400_(8.0D * this.sizeScale());
        Entity grab = this.pullTarget();
        if (grab != null) {
            // The union keeps the monstrosity rendered while the pulled entity is in view, even
            // when it lies outside the grown box.
            self = self.m_82367_(grab.m_20191_());
        }
        // The aim point only counts during an attack and is padded by 1 block.
        if (this.pullAim != null && this.isAttacking()) {
            self = self.m_82367_(new AABB(this.pullAim, this.pullAim).m_82400_(1.0D));
        }
        return self;
    }

    public AnimationState attackState(MaterialAttack attack) {
        return this.attackStates[attack.ordinal()];
    }

    /** Ticks into the current attack. */
    public int attackTicks() {
        return this.attackTicks;
    }

    /** Remaining cooldown for one attack (0 when it's ready). */
    public int attackCooldown(MaterialAttack attack) {
        return this.attackCooldowns[attack.ordinal()];
    }

    /**
     * Server only. Any running attack is stopped first, so its end hook, cooldown and gap apply;
     * the new attack then starts whatever the gap, because only tryOwnAttack checks attackGap.
     */
    public void startAttack(MaterialAttack attack) {
        if (!(this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level)) {
            return;
        }
        this.stopAttack(level);
        this.attackBehaviour = attack.behaviour();
        this.attackTicks = 0;
        // The start time is synced before the id; the client callback reacts to either key and
        // computes how far into the attack it is.
        this.f_19804_.m_135381_(ATTACK_START, (int) level.m_46467_());
        this.f_19804_.m_135381_(MATERIAL_ATTACK, attack.id());
        // Stand-still attacks reset the animation state and stop navigation before the behaviour's
        // start hook runs.
        if (attack.standStill) {
            this.setAnimationState(0);
            this.m_21573_().m_26573_();
        }
        this.attackBehaviour.start(this, level);
    }

    /**
     * Decrements every cooldown and both gaps first, then advances the attack. The behaviour sees
     * ticks 1 to length: an attack of length 40 gets 40 behaviour ticks and stops on the tick it
     * reaches 40.
     */
    private void tickAttacks(net.minecraft.server.level.ServerLevel level) {
        for (int i = 0; i < this.attackCooldowns.length; i++) {
            if (this.attackCooldowns[i] > 0) {
                --this.attackCooldowns[i];
            }
        }
        if (this.attackGap > 0) {
            --this.attackGap;
        }
        if (this.slamGap > 0) {
            --this.slamGap;
        }
        MaterialAttack attack = this.currentAttack();
        if (attack == null || this.attackBehaviour == null) {
            return;
        }
        // Navigation is stopped every tick, not just at start, so other goals cannot walk a
        // stand-still attack away.
        if (attack.standStill) {
            this.m_21573_().m_26573_();
        }
        ++this.attackTicks;
        this.attackBehaviour.tick(this, level, this.attackTicks);
        if (this.attackTicks >= attack.length) {
            this.stopAttack(level);
        }
    }

    /** Clears the gap so the next attack may start at once. */
    public void skipAttackGap() {
        this.attackGap = 0;
    }

    /** Ends the in-flight attack from outside the tick loop. */
    public void endAttack() {
        // Does nothing on clients; the synced id is only cleared by the server.
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) {
            this.stopAttack(level);
        }
    }

    /** Fast-forwards an in-flight attack so only {@code ticksLeft} remain. */
    public void windDown(int ticksLeft) {
        // Never lengthens an attack: with length 60, at tick 10 and ticksLeft 15 it jumps to tick
        // 45, but at tick 50 it changes nothing.
        MaterialAttack attack = this.currentAttack();
        if (attack == null || this.attackTicks >= attack.length - ticksLeft) {
            return;
        }
        this.attackTicks = attack.length - ticksLeft;
        // The start time is moved back by the new tick count so clients rewind the animation to
        // the same keyframe.
        this.f_19804_.m_135381_(ATTACK_START, (int) this.m_9236_().m_46467_() - this.attackTicks);
    }

    /** Tells the clients that a barrage gun fired. */
    public void shotFired(boolean left) {
        // Broadcasts an entity event; handleEntityEvent on the client records the shot tick for
        // that gun.
        this.m_9236_().m_7605_(this, left ? BARRAGE_SHOT_LEFT : BARRAGE_SHOT);
    }

    /** Ticks since the last shot from that gun. */
    public float ticksSinceShot(float ageInTicks, boolean left) {
        // Compares against client tickCount values, so ageInTicks must come from the same clock; a
        // new entity reads at least 1000.
        return ageInTicks - (left ? this.lastLeftShotTick : this.lastRightShotTick);
    }

    /** Facing the guns follow: the head turn clamped to the barrage's turn cap around the body. */
    public float barrageFacing() {
        // The head-body difference is wrapped into -180 to 180 before clamping; body 170 and head
        // -170 differ by -340, which wraps to 20, so the guns face 190.
        return this.f_20883_ + Mth.m_14036_(Mth.m_14177_(this.f_20885_ - this.f_20883_),
                -BARRAGE_MAX_TURN, BARRAGE_MAX_TURN);
    }

    /** The gun pitch: a share of the head pitch, within the pitch cap. */
    public static float barrageGunPitch(float headPitch) {
        // With a share of 0.6, a head pitch of 30 gives 18 and a pitch of 60 gives 36, clamped to
        // 25.
        return Mth.m_14036_(headPitch * BARRAGE_PITCH_SHARE, -BARRAGE_MAX_PITCH, BARRAGE_MAX_PITCH);
    }

    /** A gun's current muzzle position. */
    public Vec3 barrageMuzzle(boolean left) {
        return DiamondAttacks.muzzle(this, this.barrageFacing(), barrageGunPitch(this.m_146909_()), left);
    }

    /**
     * Does nothing while idle. It runs the end hook, clears the synced id so clients stop moving
     * attack animations, and starts this attack's own cooldown.
     */
    private void stopAttack(net.minecraft.server.level.ServerLevel level) {
        MaterialAttack attack = this.currentAttack();
        if (attack == null) {
            return;
        }
        if (this.attackBehaviour != null) {
            this.attackBehaviour.end(this, level);
        }
        this.attackBehaviour = null;
        this.attackTicks = 0;
        this.f_19804_.m_135381_(MATERIAL_ATTACK, 0);
        this.attackCooldowns[attack.ordinal()] = MathHelper.secondsToTicks(attack.cooldownSeconds);
        // Cast-in-place attacks get the full gap and a short recovery; others re-engage after a second.
        this.attackGap = attack.standStill ? ATTACK_GAP : MathHelper.secondsToTicks(1);
        // Only stand-still attacks set the half-second post-attack cool through the accessor.
        if (attack.standStill) {
            ((RedstoneMonstrosityAccessor) this).goetybossservants$setPostAttackCool(
                    MathHelper.secondsToTicks(0.5F));
        }
        // The LAPIS curse also starts the slam lull, so maySlam refuses a slam right after it.
        if (attack == MaterialAttack.LAPIS_CURSE) {
            this.slamGap = ATTACK_GAP;
        }
    }

    /** Whether the slam may be used — LAPIS waits out its lull. */
    public boolean maySlam() {
        return this.material() != MonstrosityMaterial.LAPIS || this.slamGap <= 0;
    }

    /** A dying monstrosity ends its attack and its storm. */
    @Override
    public void m_6667_(@NotNull net.minecraft.world.damagesource.DamageSource source) {
        // On the server the attack end hook and the storm end run before the parent death
        // handling.
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) {
            this.stopAttack(level);
            this.endStorm();
        }
        super.m_6667_(source);
    }

    /** Holds the body still during stand-still attacks and tentacle slams, and sometimes starts an attack. */
    private class AttackGoal extends Goal {
        /**
         * Claiming MOVE and LOOK pauses lower-priority movement and look goals while it holds.
         */
        AttackGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        private boolean holding() {
            MaterialAttack attack = MaterialMonstrosity.this.currentAttack();
            // Reads as a running stand-still attack, or any tentacle slam.
            return attack != null && attack.standStill || MaterialMonstrosity.this.isTentacleSlamming();
        }

        @Override
        public boolean m_8045_() {
            return this.holding();
        }

        @Override
        public void m_8056_() {
            MaterialMonstrosity.this.m_21573_().m_26573_();
        }

        @Override
        public boolean m_8036_() {
            // Starting a moving attack returns false, so this goal does not hold and that attack
            // runs alongside normal movement.
            MaterialMonstrosity mob = MaterialMonstrosity.this;
            if (this.holding()) {
                return true;
            }
            // Only one check in three tries an attack.
            if (mob.f_19796_.m_188503_(3) != 0) {
                return false;
            }
            MaterialAttack attack = mob.tryOwnAttack(mob.m_5448_());
            return attack != null && attack.standStill;
        }
    }

    /** Starts a random ready attack of this material that can reach the target; null when none did. */
    @Nullable
    private MaterialAttack tryOwnAttack(@Nullable LivingEntity target) {
        // Refuses when material attacks are disabled in config, the gap is still running, an
        // attack is already on, the target is missing or dead, or a smash, belch, summon,
        // activation or the other listed state is in progress.
        if (!ServantConfig.MaterialAttacksEnabled.get() || this.attackGap > 0 || this.isAttacking()
                || target == null || !target.m_6084_() || this.m_20160_() || this.isMeleeAttacking()
                || this.isBelching() || this.isSummoning() || this.isActivating()) {
            return null;
        }
        List<MaterialAttack> ready = new ArrayList<>();
        for (MaterialAttack attack : MaterialAttack.values()) {
            // Only attacks of this material whose cooldown has reached zero are candidates.
            if (attack.material == this.material() && this.attackCooldowns[attack.ordinal()] <= 0) {
                MaterialAttack.Behaviour behaviour = attack.behaviour();
                // The behaviour may adjust the scaled base range, and the target's half width is
                // added; a base of 10 at size scale 0.5 against a target 0.6 wide gives 5.3 if the
                // behaviour keeps the range.
                if (this.m_20270_(target) <= behaviour.range(this, attack.range * this.sizeScale())
                        + target.m_20205_() / 2.0D && behaviour.worthUsing(this, target)) {
                    ready.add(attack);
                }
            }
        }
        if (ready.isEmpty()) {
            return null;
        }
        // Picks uniformly among the ready attacks and starts it at once.
        MaterialAttack attack = ready.get(this.f_19796_.m_188503_(ready.size()));
        this.startAttack(attack);
        return attack;
    }

    /** Targets whatever the owner struck within the last 100 ticks. */
    private class OwnerStrikeGoal extends TargetGoal {
        /**
         * Tick of the strike already acted on, so one strike is taken only once; -1 before any.
         */
        private int taken = -1;

        OwnerStrikeGoal() {
            super(MaterialMonstrosity.this, false);
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Nullable
        private OwnerStrikes.Strike strike() {
            LivingEntity owner = MaterialMonstrosity.this.getTrueOwner();
            OwnerStrikes.Strike strike = OwnerStrikes.last(owner);
            return strike == null || owner == null || strike.at() == this.taken
                    || owner.f_19797_ - strike.at() > OwnerStrikes.FRESH ? null : strike;
        }

        @Override
        public boolean m_8036_() {
            OwnerStrikes.Strike strike = this.strike();
            // Skips victims that are already the target or allies, and applies the standard
            // target-validity check with default conditions.
            return strike != null && strike.victim() != MaterialMonstrosity.this.m_5448_()
                    && !MaterialMonstrosity.this.isAlly(strike.victim())
                    && this.m_26150_(strike.victim(), TargetingConditions.f_26872_);
        }

        @Override
        public void m_8056_() {
            // The strike is read again at start, and its tick is recorded before the target is
            // set.
            OwnerStrikes.Strike strike = this.strike();
            if (strike != null) {
                this.taken = strike.at();
                MaterialMonstrosity.this.m_6710_(strike.victim());
            }
            super.m_8056_();
        }
    }

    @Override
    public void m_7822_(byte id) {
        if (id == 61) {
            // Summon event: restart the summon animation.
            this.summonAnimationState.m_216977_(this.f_19797_);
            // The summon animation restarts at the current tick and the other animations are
            // stopped.
            this.stopMostAnimation(this.summonAnimationState);
        } else if (id == BARRAGE_SHOT) {
            this.lastRightShotTick = this.f_19797_;
        } else if (id == BARRAGE_SHOT_LEFT) {
            this.lastLeftShotTick = this.f_19797_;
        } else {
            super.m_7822_(id);
        }
    }

    // ---- iron shields ----

    public int shields() {
        return this.f_19804_.m_135370_(SHIELDS);
    }

    /**
     * Sets the synced count and the server countdown; the tick clears the shields only if ticks is
     * positive.
     */
    public void raiseShields(int count, int ticks) {
        this.f_19804_.m_135381_(SHIELDS, count);
        this.shieldTicks = ticks;
    }

    /**
     * Removes one shield; when none remain the countdown is zeroed so the tick does not later play
     * the expiry sound as well.
     */
    private void breakShield() {
        int left = this.shields() - 1;
        this.f_19804_.m_135381_(SHIELDS, left);
        if (left <= 0) {
            this.shieldTicks = 0;
        }
        this.m_5496_(SoundEvents.f_12347_, 1.5F, 0.8F);
        this.m_5496_(SoundEvents.f_11668_, 0.6F, 1.6F);
        if (this.m_9236_() instanceof ServerLevel level) {
            // Sends 30 item-break particles around mid-body, spread over about 0.7 of the width
            // sideways.
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42740_)),
                    this.m_20185_(), this.m_20227_(0.45D), this.m_20189_(), 30,
                    this.m_20205_() * 0.7D, 0.6D, this.m_20205_() * 0.7D, 0.15D);
        }
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // The shield path needs a shield, the server side, a living body, a source it is not
        // invulnerable to, and a source outside the checked damage tag.
        if (this.shields() > 0 && !this.m_9236_().f_46443_ && this.m_6084_() && !this.m_6673_(source)
                && !source.m_269533_(DamageTypeTags.f_268738_)) {
            // Only a hit outside the invulnerability window can break a shield; weak hits bounce off.
            boolean fresh = this.f_19802_ <= 10;
            // Hits at or below the ignore threshold deal nothing and return false; the clink only
            // plays when fresh.
            if (amount <= ServantConfig.IronShieldIgnoreUpTo.get()) {
                if (fresh) {
                    this.m_5496_(SoundEvents.f_12346_, 0.8F, 1.2F);
                }
                return false;
            }
            // Breaking needs a fresh hit at or above the break threshold; the damage still goes
            // through the parent first, and a shield breaks only if the hit landed and one is
            // left.
            boolean breaks = fresh && amount >= ServantConfig.IronShieldBreakAt.get();
            boolean hurt = super.m_6469_(source, amount);
            if (hurt && breaks && this.shields() > 0) {
                this.breakShield();
            }
            return hurt;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_6475_(@NotNull DamageSource source, float amount) {
        // While shielded, the amount is capped at Goety's damage cap and then cut by the
        // configured reduction; with a cap of 20 and a reduction of 0.5, a hit of 30 becomes 10.
        if (this.shields() > 0 && !source.m_269533_(DamageTypeTags.f_268738_)) {
            amount = Math.min(amount, AttributesConfig.RedstoneMonstrosityDamageCap.get().floatValue())
                    * (1.0F - ServantConfig.IronShieldReduction.get().floatValue());
        }
        super.m_6475_(source, amount);
    }

    // ---- storm ----

    public int stormTicksLeft() {
        return this.stormTicks;
    }

    public boolean isStorming() {
        return this.f_19804_.m_135370_(STORM) > 0;
    }

    /**
     * Stored as range plus one so that 0 means calm; a configured range of 3 syncs 4 and reads
     * back 3.
     */
    public int hellSkyRange() {
        return Math.max(0, this.f_19804_.m_135370_(STORM) - 1);
    }

    /**
     * Resets the clock and reads the sky range from config at start, so a changed config applies
     * from the next storm.
     */
    public void startStorm(int ticks) {
        this.stormTicks = ticks;
        this.stormClock = 0;
        this.f_19804_.m_135381_(STORM, ServantConfig.NetheriteHellSkyRange.get() + 1);
    }

    /**
     * The sound plays only if a storm was running, so calling it while calm, as on death, stays
     * silent.
     */
    private void endStorm() {
        boolean was = this.isStorming();
        this.stormTicks = 0;
        this.f_19804_.m_135381_(STORM, 0);
        if (was) {
            this.m_5496_(SoundEvents.f_11937_, 2.0F, 0.5F);
        }
    }

    /** The storm only runs down while there is no living target. */
    private void tickStorm(ServerLevel level) {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            --this.stormTicks;
        }
        NetheriteAttacks.storm(this, level, ++this.stormClock);
        if (this.stormTicks <= 0) {
            this.endStorm();
        }
    }

    // ---- weld ----

    public boolean isWelded() {
        return this.weldTicks() > 0;
    }

    /** Remaining weld ticks; the client derives them from the synced end time. */
    public int weldTicks() {
        // The server returns its counter; clients subtract the game time from the synced end time,
        // clamped at 0, so an end of 1200 at time 1150 gives 50.
        if (!this.m_9236_().f_46443_) {
            return this.weldTicks;
        }
        int until = this.f_19804_.m_135370_(WELD);
        return until == 0 ? 0 : Math.max(0, until - (int) this.m_9236_().m_46467_());
    }

    /**
     * Syncs the absolute end time, so clients count down without further updates.
     */
    public void startWeld(int ticks) {
        this.weldTicks = ticks;
        this.f_19804_.m_135381_(WELD, (int) this.m_9236_().m_46467_() + ticks);
    }

    // ---- pull ----

    @Nullable
    public Entity pullTarget() {
        // Looks the synced id up in this side's level; null for -1 or when that entity is not
        // loaded here.
        int id = this.f_19804_.m_135370_(PULL_TARGET);
        return id < 0 ? null : this.m_9236_().m_6815_(id);
    }

    public void setPullTarget(@Nullable Entity entity) {
        this.f_19804_.m_135381_(PULL_TARGET, entity == null ? -1 : entity.m_19879_());
    }

    public double pullReach(Entity target) {
        // Reach is 20 blocks times the size scale plus the target's half width, e.g. 20.3 at scale
        // 1 against a target 0.6 wide.
        return 20.0D * this.sizeScale() + target.m_20205_() / 2.0D;
    }

    public Vec3 pullShoulder() {
        return SculkAttacks.shoulder(this);
    }

    // ---- tentacle slam ----

    public boolean isTentacleSlamming() {
        return this.f_19804_.m_135370_(TENTACLE_SLAM);
    }

    @Override
    public boolean isBelching() {
        // Also reports belching during tentacle slams and stand-still attacks, so any check
        // against isBelching, tryOwnAttack's guard among them, sees these as busy.
        MaterialAttack attack = this.currentAttack();
        return super.isBelching() || this.isTentacleSlamming() || attack != null && attack.standStill;
    }

    @Override
    public boolean m_7327_(@NotNull Entity target) {
        // No smash is dealt while a slam or a material attack runs.
        if (this.isTentacleSlamming() || this.isAttacking()) {
            return false;
        }
        // Sometimes a material attack replaces the smash.
        if (!this.m_9236_().f_46443_ && target == this.m_5448_() && !this.isMeleeAttacking()
                && this.f_19796_.m_188500_() < ServantConfig.MaterialAttackInsteadOfSmash.get()
                && this.tryOwnAttack(this.m_5448_()) != null) {
            return true;
        }
        // SCULK alternates on each eligible server call: every second call starts a tentacle slam,
        // and the others fall through to the parent smash.
        if (this.material() == MonstrosityMaterial.SCULK && !this.m_9236_().f_46443_ && !this.isMeleeAttacking()) {
            this.tentacleNext = !this.tentacleNext;
            if (this.tentacleNext) {
                this.startTentacleSlam();
                return true;
            }
        }
        return super.m_7327_(target);
    }

    public void startTentacleSlam() {
        // Starts at tick 1 because the server tick only advances the slam while its counter is
        // positive.
        this.tentacleSlamTick = 1;
        this.f_19804_.m_135381_(TENTACLE_SLAM, true);
        this.setAnimationState(0);
        this.m_21573_().m_26573_();
        this.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 2.0F, 0.6F);
        this.m_5496_(SoundEvents.f_215750_, 2.0F, 0.7F);
    }

    private void tickTentacleSlam(ServerLevel level) {
        LivingEntity target = this.m_5448_();
        // For ticks 1 to 15 it turns up to 12 degrees a tick toward lining the tentacle up with
        // the target; after that it holds its yaw, which fixes the impact direction.
        if (target != null && this.tentacleSlamTick < 16) {
            this.turnTentacleTo(target, 12.0F);
        } else {
            this.face(this.m_146908_());
        }
        this.m_21573_().m_26573_();
        if (this.tentacleSlamTick == TENTACLE_IMPACT) {
            this.tentacleImpact(level);
        }
        // The check follows the increment, so the slam runs for 45 ticks before the flag clears
        // and a half-second post-attack cool is set.
        if (++this.tentacleSlamTick > TENTACLE_END) {
            this.tentacleSlamTick = 0;
            this.f_19804_.m_135381_(TENTACLE_SLAM, false);
            ((RedstoneMonstrosityAccessor) this).goetybossservants$setPostAttackCool(
                    MathHelper.secondsToTicks(0.5F));
        }
    }

    /**
     * 2.4 blocks to the right of centre and 1.5 ahead, at foot height.
     */
    public Vec3 tentacleStart() {
        return this.m_20182_().m_82549_(MobUtil.getHorizontalRightLookAngle(this).m_82490_(TENTACLE_SIDE))
                .m_82549_(this.getHorizontalLookAngle().m_82490_(1.5D));
    }

    /** Turns so the side-mounted tentacle, not the body's centre, lines up with the target. */
    void turnTentacleTo(LivingEntity target, float maxTurn) {
        // Aims the body so that a line from the side-mounted tentacle meets the target: the
        // bearing minus asin(side / distance). At distance 4.8, asin(0.5) is 30 degrees; closer
        // than the 2.4 offset, a fixed 60 is used.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        // atan2(-dx, dz) gives the Minecraft yaw in radians, and the factor converts it to
        // degrees.
        float toTarget = (float) (Mth.m_14136_(-dx, dz) * 57.2957763671875D);
        float aside = distance > TENTACLE_SIDE
                ? (float) (Math.asin(TENTACLE_SIDE / distance) * 57.2957763671875D) : 60.0F;
        // Moves the yaw at most maxTurn degrees per call toward the wanted angle.
        this.face(Mth.m_14148_(this.m_146908_(), toTarget - aside, maxTurn));
    }

    /**
     * Sets the entity, body and head yaw together so that none of them pulls the others back.
     */
    private void face(float yaw) {
        this.m_146922_(yaw);
        this.m_5618_(yaw);
        this.m_5616_(yaw);
    }

    private void tentacleImpact(ServerLevel level) {
        Vec3 start = this.tentacleStart();
        Vec3 dir = this.getHorizontalLookAngle();
        LivingEntity target = this.m_5448_();
        if (target != null) {
            // Bend toward the target if it is roughly ahead.
            Vec3 to = target.m_20182_().m_82546_(start).m_82542_(1.0D, 0.0D, 1.0D);
            // The offset is flattened, must be more than 1 block away, and must lie within about
            // 37 degrees of the facing, since its dot product with the facing exceeds 0.8.
            if (to.m_82556_() > 1.0D && to.m_82541_().m_82526_(dir) > 0.8D) {
                dir = to.m_82541_();
            }
        }
        float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875D);
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        // The broad box runs from the start to the lane's end, grown 2.2 sideways and 3
        // vertically, and canHitWithArea filters the entities in it.
        AABB area = new AABB(start, start.m_82549_(dir.m_82490_(TENTACLE_REACH))).m_82377_(2.2D, 3.0D, 2.2D);
        for (LivingEntity hit : level.m_6443_(LivingEntity.class, area, this::canHitWithArea)) {
            double dx = hit.m_20185_() - start.f_82479_;
            double dz = hit.m_20189_() - start.f_82481_;
            // dir is flat and of unit length, so along is the distance ahead and across the
            // distance to the side; a mob 3 ahead and 1 aside gives along 3 and across 1, inside
            // the 1.5 limit for a mob 0.6 wide.
            double along = dx * dir.f_82479_ + dz * dir.f_82481_;
            double across = Math.abs(dx * dir.f_82481_ - dz * dir.f_82479_);
            // Only entities that actually took the damage are launched.
            if (along >= -1.0D && along <= TENTACLE_REACH + 0.5D
                    && across <= TENTACLE_HALF_WIDTH + hit.m_20205_() / 2.0D
                    && hit.m_6469_(this.getServantAttack(), damage)) {
                MonstrositySpecials.launch(hit, start, 0.2D, 0.5D);
            }
        }
        SculkMire.line(level, this, start, yaw, TENTACLE_REACH);
        BlockParticleOption sculk = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220855_.m_49966_());
        // i runs from 0 to 7 inclusive, so particles appear at eight points one block apart.
        for (int i = 0; i <= TENTACLE_REACH; i++) {
            Vec3 at = start.m_82549_(dir.m_82490_(i));
            level.m_8767_(sculk, at.f_82479_, at.f_82480_ + 0.2D, at.f_82481_, 10, 0.6D, 0.1D, 0.6D, 0.15D);
            level.m_8767_(ParticleTypes.f_235900_, at.f_82479_, at.f_82480_ + 0.3D, at.f_82481_, 3,
                    0.5D, 0.1D, 0.5D, 0.02D);
        }
        CameraShake.cameraShake(level, start, 15.0F, 0.2F, 0, 10);
        this.m_5496_(ModSounds.REDSTONE_MONSTROSITY_SMASH.get(), 2.0F, 0.5F);
        this.m_5496_(SoundEvents.f_215778_, 2.0F, 0.5F);
    }

    @Override
    @NotNull
    public List<AnimationState> getAllAnimations() {
        // Only the tentacle state and the stand-still attack states are added; moving attack
        // animations stay out of this list.
        List<AnimationState> states = super.getAllAnimations();
        // Called from the super constructor too, before these fields are set.
        if (this.tentacleSlamState != null) {
            states.add(this.tentacleSlamState);
        }
        if (this.attackStates != null) {
            for (MaterialAttack attack : MaterialAttack.values()) {
                if (attack.standStill) {
                    states.add(this.attackStates[attack.ordinal()]);
                }
            }
        }
        return states;
    }

    /** Belch goal that yields to melee smashes, summons, tentacle slams and material attacks. */
    private class MaterialBelchGoal extends Goal {
        /**
         * attackTime counts belch ticks from 1, and seeTime counts consecutive ticks with the
         * target in sight.
         */
        private int attackTime;
        private int seeTime;

        MaterialBelchGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        private MaterialMonstrosity mob() {
            return MaterialMonstrosity.this;
        }

        @Override
        public boolean m_8036_() {
            // Needs the belch cooldown done, a live target that is not close but within 13 blocks,
            // and no smash, summon, tentacle slam or material attack running.
            LivingEntity target = this.mob().m_5448_();
            return this.mob().belchCool <= 0 && target != null && target.m_6084_()
                    && !this.mob().targetClose(target) && this.mob().m_20270_(target) <= 13.0F
                    // never override a melee smash or the summon.
                    && !this.mob().isMeleeAttacking() && !this.mob().isSummoning()
                    && !this.mob().isTentacleSlamming() && !this.mob().isAttacking();
        }

        @Override
        public boolean m_8045_() {
            // A belch already under way, with attackTime above 0, keeps going after the target
            // conditions lapse, unless another action takes over or the cooldown has started.
            return this.m_8036_() || !this.mob().isMeleeAttacking() && !this.mob().isSummoning()
                    && !this.mob().isTentacleSlamming() && !this.mob().isAttacking()
                    && this.attackTime > 0 && this.mob().belchCool <= 0;
        }

        @Override
        public void m_8041_() {
            // Stopping resets both counters and the belching flag, so an interrupted belch starts
            // from tick 1 next time.
            this.mob().setBelching(false);
            this.seeTime = 0;
            this.attackTime = 0;
        }

        @Override
        public boolean m_183429_() {
            // Ticking every tick keeps the belch timeline in exact ticks.
            return true;
        }

        @Override
        public void m_8037_() {
            MaterialMonstrosity mob = this.mob();
            // Pauses without advancing the timeline while another action runs.
            if (mob.isMeleeAttacking() || mob.isSummoning() || mob.isTentacleSlamming() || mob.isAttacking()) {
                return;
            }
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                this.seeTime = mob.m_21574_().m_148306_(target) ? this.seeTime + 1 : 0;
                // Within 32 blocks, 1024 squared, and with the target seen for at least 5 ticks in
                // a row it stands still; otherwise it walks toward the target.
                if (mob.m_20280_(target) <= 1024.0D && this.seeTime >= 5) {
                    mob.m_21573_().m_26573_();
                } else {
                    mob.m_21573_().m_5624_(target, 1.0D);
                }
                MobUtil.instaLook(mob, target);
            }
            // Timeline: tick 1 plays the arm sound and starts the belch animation, ticks 6 to 16
            // glow, tick 17 fires, and from tick 37 it ends with an 8-second cooldown.
            ++this.attackTime;
            if (this.attackTime == 1) {
                mob.m_5496_(ModSounds.REDSTONE_MONSTROSITY_ARM.get(), mob.m_6121_() * 0.7F, mob.m_6100_());
                mob.setBelching(true);
                mob.setAnimationState(RedstoneMonstrosity.BELCH);
            } else if (this.attackTime > 5 && this.attackTime < 17) {
                mob.makeBigGlow();
            } else if (this.attackTime == 17) {
                mob.belch();
            } else if (this.attackTime >= 37) {
                mob.setBelching(false);
                ((RedstoneMonstrosityAccessor) mob).goetybossservants$setPostAttackCool(
                        MathHelper.secondsToTicks(0.5F));
                this.attackTime = 0;
                mob.belchCool = MathHelper.secondsToTicks(8);
            }
        }
    }

    /** Lobs eight projectiles toward a point ten blocks ahead. */
    public void belch() {
        // Aims 10 blocks along the full look vector, pitch included; each of the eight projectiles
        // gets its own random spread in lob.
        Vec3 aim = this.m_20182_().m_82549_(this.m_20154_().m_82490_(10.0D));
        for (int i = 0; i < 8; ++i) {
            this.m_9236_().m_7967_(this.lob(
                    this.material() == MonstrosityMaterial.SCULK
                            ? SculkGlob.create(this)
                            : this.scatterBomb(), aim));
        }
        this.m_5496_(ModSounds.REDSTONE_MONSTROSITY_BELCH.get(), this.m_6121_(), 0.7F);
        this.m_5496_(ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), this.m_6121_() - 1.5F, 0.9F);
        if (this.material() == MonstrosityMaterial.SCULK) {
            this.m_5496_(net.minecraft.sounds.SoundEvents.f_215750_, 2.0F, 0.5F);
        }
    }

    private ScatterBomb scatterBomb() {
        ScatterBomb bomb = new ScatterBomb(this, this.m_9236_()) {
            @Override
            protected void m_6532_(@NotNull net.minecraft.world.phys.HitResult result) {
                super.m_6532_(result);
                // Checks that the monstrosity, not the bomb, is alive, so bombs landing after its
                // death break no ground.
                if (!this.m_9236_().f_46443_ && MaterialMonstrosity.this.m_6084_()) {
                    // The scattered volley cracks open the ground where each bomb lands.
                    MaterialMonstrosity.this.breakGround(this.m_20182_(), 3.0F);
                }
            }
        };
        // Each bomb starts 4.5 blocks above the monstrosity's feet.
        bomb.m_6034_(this.m_20185_(), this.m_20186_() + 4.5D, this.m_20189_());
        return bomb;
    }

    /** Aims a projectile in an arc toward a point with random spread, slower when the target is close. */
    private <T extends Projectile> T lob(T projectile, Vec3 aim) {
        double dx = aim.f_82479_ - this.m_20185_();
        double dz = aim.f_82481_ - this.m_20189_();
        // Height is measured from just below the eyes.
        double dy = aim.f_82480_ - (this.m_20188_() - 0.1D);
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float velocity = 1.0F;
        LivingEntity target = this.m_5448_();
        // Within 13 blocks the speed is distance over 13, floored at 0.25; 6.5 blocks gives 0.5
        // and 2 blocks gives 0.25.
        if (target != null && target.m_20270_(this) <= 13.0F) {
            velocity = Math.max(0.25F, target.m_20270_(this) / 13.0F);
        }
        // Adding the horizontal distance to dy lifts a level shot to a 45-degree arc; the vector
        // is normalised, the random spread is added, and then it is scaled by the speed.
        Vec3 motion = new Vec3(dx, dy + horizontal, dz).m_82541_()
                .m_82520_(this.f_19796_.m_216328_(0.0D, 0.516825D),
                        this.f_19796_.m_216328_(0.0D, 0.0861375D),
                        this.f_19796_.m_216328_(0.0D, 0.516825D))
                .m_82490_(velocity);
        projectile.m_20256_(motion);
        projectile.m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * 57.2957763671875D));
        projectile.m_146926_((float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * 57.2957763671875D));
        // The previous rotation is set to match, so the first rendered frame does not turn from
        // zero.
        projectile.f_19859_ = projectile.m_146908_();
        projectile.f_19860_ = projectile.m_146909_();
        return projectile;
    }

    public boolean isMinion() {
        return this.f_19804_.m_135370_(MINION);
    }

    /** Marks this monstrosity as a half-size minion with halved health. */
    public void setMinion(boolean minion) {
        // Order matters: the flag first, since sizeScale and the health split read it, then the
        // hitbox, then the attributes, then the refill to the new max.
        this.f_19804_.m_135381_(MINION, minion);
        this.m_6210_();
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_()); // re-derive max health for the new (halved) scale
    }

    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pose) {
        // A minion is half size; a steered one is also narrower.
        EntityDimensions dims = this.isMinion() ? super.m_6972_(pose).m_20388_(0.5F) : super.m_6972_(pose);
        if (!this.steered) {
            return dims;
        }
        float width = dims.f_20377_ * RIDDEN_WIDTH;
        // The result keeps the fixed or scalable kind of the original dimensions.
        return dims.f_20379_ ? EntityDimensions.m_20398_(width, dims.f_20378_)
                : EntityDimensions.m_20395_(width, dims.f_20378_);
    }

    @Override
    public boolean m_6109_() {
        // A riding player decides who controls the movement.
        if (this.m_6688_() instanceof net.minecraft.world.entity.player.Player rider) {
            return rider.m_7578_();
        }
        return super.m_6109_();
    }

    public boolean isSteered() {
        return this.steered;
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // A minion change resizes the hitbox on clients as well.
        if (MINION.equals(key)) {
            this.m_6210_();
        }
        // Client only: the slam animation restarts when the flag turns true.
        if (TENTACLE_SLAM.equals(key) && this.m_9236_().f_46443_ && this.isTentacleSlamming()) {
            this.tentacleSlamState.m_216977_(this.f_19797_);
            this.stopMostAnimation(this.tentacleSlamState);
        }
        // Either key may arrive first; the elapsed time since ATTACK_START is clamped to 0 through
        // length, so a start of 1000 at game time 1030 makes a client that begins tracking
        // mid-attack play from tick 30.
        if ((MATERIAL_ATTACK.equals(key) || ATTACK_START.equals(key))
                && this.m_9236_().f_46443_) {
            MaterialAttack attack = this.currentAttack();
            if (attack != null) {
                AnimationState state = this.attackState(attack);
                int elapsed = Mth.m_14045_((int) this.m_9236_().m_46467_()
                        - this.f_19804_.m_135370_(ATTACK_START), 0, attack.length);
                state.m_216977_(this.f_19797_ - elapsed); // join mid-attack at the live keyframe
                if (attack.standStill) {
                    this.stopMostAnimation(state);
                }
            } else {
                // When the attack ends, moving attack states stop here; the stand-still states are
                // not touched.
                for (MaterialAttack each : MaterialAttack.values()) {
                    if (!each.standStill) {
                        this.attackState(each).m_216973_();
                    }
                }
            }
        }
    }

    /** Kills this monstrosity outright when its lifespan runs out. */
    public void lifeSpanDamage() {
        // Does nothing if already dead; otherwise health drops to 0 and die runs with a source
        // from the entity's damage sources.
        if (this.m_21224_()) {
            return;
        }
        this.m_21153_(0.0F);
        this.m_6667_(this.m_269291_().m_269064_());
    }

    // Minions drop no loot.
    @Override
    protected void m_6668_(@NotNull DamageSource damageSource) {
        // Only non-minions drop their loot.
        if (!this.isMinion()) {
            super.m_6668_(damageSource);
        }
    }

    // Always false for minions.
    @Override
    public boolean m_6149_() {
        return !this.isMinion() && super.m_6149_();
    }

    /** Starts the summon slam at once, with its special armed. */
    public void forceSpecial() {
        ((RedstoneMonstrosityAccessor) this).goetybossservants$setSummonCool(0);
        this.summonTick = MathHelper.secondsToTicks(SUMMON_SECONDS_TIME);
        ((RedstoneMonstrosityAccessor) this).goetybossservants$setSummonCount(1);
        this.setAnimationState(RedstoneMonstrosity.SUMMON);
    }

    public ItemStack getHeldBook() {
        return this.f_19804_.m_135370_(HELD_BOOK);
    }

    public void setHeldBook(ItemStack book) {
        this.f_19804_.m_135381_(HELD_BOOK, book);
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the true owner gets the book, heal and refusal handling; everyone else gets the
        // parent behaviour.
        if (this.getTrueOwner() != player) {
            return super.m_6071_(player, hand);
        }
        // LAPIS tries the book handling first and continues only when it passes.
        if (this.material() == MonstrosityMaterial.LAPIS) {
            InteractionResult bookResult = handleBook(player, hand, stack);
            if (bookResult != InteractionResult.PASS) {
                return bookResult;
            }
        }
        // A block matching the material heals a sixteenth of max health.
        if (stack.m_41720_() instanceof net.minecraft.world.item.BlockItem blockItem
                && this.material().isFill(blockItem.m_40614_().m_49966_())) {
            // At full health the matching block is neither used nor consumed.
            if (this.m_21223_() >= this.m_21233_()) {
                return InteractionResult.PASS;
            }
            if (!this.m_9236_().f_46443_) {
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                // Heals a sixteenth of max health, e.g. 25 of 400; creative players keep the
                // block.
                this.m_5634_(this.m_21233_() / 16.0F);
                this.m_5496_(SoundEvents.f_12009_, 1.0F, 1.0F);
                if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    for (int i = 0; i < 7; ++i) {
                        // With a count of 0, the three values after it act as a motion instead of
                        // a spread.
                        serverLevel.m_8767_(ModParticleTypes.HEAL_EFFECT.get(), this.m_20208_(1.0D),
                                this.m_20187_(), this.m_20262_(1.0D), 0, 0.0D, 0.0D, 0.0D, 0.5D);
                    }
                }
            }
            // Returns success on the client and consume on the server.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        // Redstone blocks are refused.
        if (stack.m_204117_(net.minecraftforge.common.Tags.Items.STORAGE_BLOCKS_REDSTONE)) {
            // Redstone storage blocks return PASS before the parent handler, so the owner gets no
            // parent interaction with them.
            return InteractionResult.PASS;
        }
        return super.m_6071_(player, hand);
    }

    /**
     * The extra buffer carries the entity id so the client-side menu can find this monstrosity.
     */
    public void openEnchanting(ServerPlayer player) {
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (id, inventory, opener) -> new LapisEnchantMenu(id, inventory, this),
                this.m_5446_()), buffer -> buffer.m_130130_(this.m_19879_()));
        this.m_5496_(SoundEvents.f_11713_, 1.0F, 1.0F);
    }

    private InteractionResult handleBook(Player player, InteractionHand hand, ItemStack stack) {
        // Sneaking opens the enchanting menu.
        if (player.m_6144_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                this.openEnchanting(serverPlayer);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        // Any other item passes on to the heal and parent handling.
        if (!stack.m_150930_(Items.f_42690_)) {
            return InteractionResult.PASS;
        }
        if (!this.m_9236_().f_46443_) {
            java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> usable =
                    LapisBuffs.usableEnchantments(stack);
            // A book with no usable enchantments is refused with a red message and is not taken.
            if (usable.isEmpty()) {
                player.m_5661_(Component.m_237115_("info.goetybossservants.lapis_book.refused")
                        .m_130940_(ChatFormatting.RED), true);
                return InteractionResult.CONSUME;
            }
            // One book is copied in, the stack shrinks unless the player is in creative, and the
            // previous book goes to the inventory or is dropped.
            ItemStack old = this.getHeldBook();
            this.setHeldBook(stack.m_255036_(1));
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            if (!old.m_41619_() && !player.m_36356_(old)) {
                player.m_36176_(old, false);
            }
            this.m_5496_(SoundEvents.f_11887_, 1.0F, 1.0F);
            // The usable enchantment names are joined with commas into the confirmation message.
            Component names = usable.entrySet().stream()
                    .map(entry -> entry.getKey().m_44700_(entry.getValue()).m_6881_()
                            .m_130940_(ChatFormatting.AQUA))
                    .reduce((left, right) -> left.m_7220_(Component.m_237113_(", ")).m_7220_(right))
                    .orElse(Component.m_237119_());
            player.m_5661_(Component.m_237110_("info.goetybossservants.lapis_book.held",
                    names), true);
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag nbt) {
        super.m_7380_(nbt);
        // The entity's own UUID, re-adopted on load by takeOwnId.
        nbt.m_128362_(OWN_ID, this.m_20148_());
        // Saves the countdowns and states that the tick or load must restore; the synced shield
        // count is saved next to its countdown.
        nbt.m_128405_("DiamondRain", this.rainTicks);
        nbt.m_128379_("Minion", this.isMinion());
        nbt.m_128385_("AttackCooldowns", this.attackCooldowns);
        nbt.m_128405_("Shields", this.shields());
        nbt.m_128405_("ShieldTicks", this.shieldTicks);
        nbt.m_128405_("WeldTicks", this.weldTicks);
        nbt.m_128405_("StormTicks", this.stormTicks);
        if (!this.getHeldBook().m_41619_()) {
            nbt.m_128365_("HeldBook", this.getHeldBook().m_41739_(new CompoundTag()));
        }
    }

    /** Adopts the saved {@code MonstrosityId} as this entity's UUID, unless this entity is already in
     *  the level or another entity in any level holds that UUID. */
    private void takeOwnId(CompoundTag nbt) {
        if (!nbt.m_128403_(OWN_ID) || !(this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level)) {
            return;
        }
        // Loading into an entity already present in the level keeps its current UUID.
        if (level.m_6815_(this.m_19879_()) == this) {
            return; // already live in the level
        }
        java.util.UUID own = nbt.m_128342_(OWN_ID);
        if (own.equals(this.m_20148_())) {
            return;
        }
        // Every level of the server is searched, so a UUID used in another dimension is not taken.
        for (net.minecraft.server.level.ServerLevel other : level.m_7654_().m_129785_()) {
            if (other.m_8791_(own) != null) {
                return; // another entity holds it — renaming would collide
            }
        }
        this.m_20084_(own);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag nbt) {
        super.m_7378_(nbt);
        // Runs after the parent load, so the saved own UUID replaces any UUID the parent read.
        this.takeOwnId(nbt);
        this.rainTicks = nbt.m_128451_("DiamondRain");
        // A missing key gives an empty array; copying the shorter length loads whatever entries
        // fit this set of attacks.
        int[] cooldowns = nbt.m_128465_("AttackCooldowns");
        System.arraycopy(cooldowns, 0, this.attackCooldowns, 0,
                Math.min(cooldowns.length, this.attackCooldowns.length));
        // Shields are only restored with a positive countdown, so the shields always have an
        // expiry.
        if (nbt.m_128451_("ShieldTicks") > 0) {
            this.raiseShields(nbt.m_128451_("Shields"), nbt.m_128451_("ShieldTicks"));
        }
        if (nbt.m_128451_("WeldTicks") > 0) {
            this.startWeld(nbt.m_128451_("WeldTicks"));
        }
        if (nbt.m_128451_("StormTicks") > 0) {
            this.startStorm(nbt.m_128451_("StormTicks"));
        }
        // The minion flag is set directly rather than through setMinion, so the loaded health is
        // kept and not refilled.
        if (nbt.m_128471_("Minion")) {
            this.f_19804_.m_135381_(MINION, true);
            this.m_6210_(); // derive the small box from the restored flag
        }
        this.setHeldBook(nbt.m_128441_("HeldBook")
                ? ItemStack.m_41712_(nbt.m_128469_("HeldBook")) : ItemStack.f_41583_);
    }

    /** After five seconds of dying, an owned non-minion drops its head, and any held book drops too. */
    @Override
    protected void m_6153_() {
        // The body lies for five seconds before it is removed.
        ++this.deathTime;
        if (this.deathTime >= MathHelper.secondsToTicks(5)) {
            this.m_21373_();
            if (!this.m_9236_().f_46443_) {
                // Only an owned non-minion leaves a head, carrying the owner and any custom name.
                if (this.getOwnerId() != null && !this.isMinion()) {
                    ItemStack head = MaterialMonstrosityHeadItem.create(this.material());
                    MaterialMonstrosityHeadItem.setOwner(head, this.getOwnerId(), this.getTrueOwner());
                    if (this.m_7770_() != null) {
                        MaterialMonstrosityHeadItem.setCustomName(head, this.m_7770_().getString());
                    }
                    net.minecraft.world.entity.item.ItemEntity drop = this.m_19983_(head);
                    if (drop != null) {
                        drop.m_32064_();
                    }
                }
                // The held book drops as a copy and is then cleared, so it cannot drop twice.
                if (!this.getHeldBook().m_41619_()) {
                    this.m_19983_(this.getHeldBook().m_41777_());
                    this.setHeldBook(ItemStack.f_41583_);
                }
            }
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
        // The hurt flash and the death rotation are applied again on every dying tick.
        this.f_20916_ = 1;
        this.m_146922_(this.deathRotation);
        this.m_5618_(this.deathRotation);
    }

    // ---- allegiance ----

    /** Whether this monstrosity treats {@code entity} as its own side: itself, its owner, its Risen,
     *  mobs owned or mastered by it or its owner, servant minions of allies, its owner's pets, and
     *  allies of a monstrosity that owns it. */
    public boolean isAlly(Entity entity) {
        // The Risen, owned-master, servant-minion and owner-monstrosity branches recurse through
        // isAlly; the master != this and boss != entity checks stop direct self-loops.
        if (entity == this || this.getOwnerId() != null && this.getOwnerId().equals(entity.m_20148_())) {
            return true;
        }
        if (RisenMobs.isRisen(entity)) {
            MaterialMonstrosity master = RisenMobs.master(entity);
            if (this.m_20148_().equals(RisenMobs.masterId(entity))
                    || master != null && master != this && this.isAlly(master)) {
                return true;
            }
        }
        if (entity instanceof IOwned owned) {
            if (owned.getOwnerId() != null
                    && (owned.getOwnerId().equals(this.getOwnerId())
                    || owned.getOwnerId().equals(this.m_20148_()))) {
                return true;
            }
            LivingEntity master = owned.getMasterOwner();
            if (master != null && master != entity
                    && (master == this || master.m_20148_().equals(this.getOwnerId()))) {
                return true;
            }
        }
        // Servant minions follow the allegiance of the mob that summoned them.
        Mob boss = ServantMinions.isMinion(entity) ? ServantMinions.summoner(entity) : null;
        if (boss != null && boss != entity && this.isAlly(boss)) {
            return true;
        }
        // && binds tighter than ||, so this reads: a pet of the same owner, or an entity that a
        // different owning monstrosity counts as its ally.
        return entity instanceof net.minecraft.world.entity.OwnableEntity ownable
                && (ownable.m_21805_() != null && ownable.m_21805_().equals(this.getOwnerId()))
                || this.getTrueOwner() instanceof MaterialMonstrosity master
                && (master != this && master.isAlly(entity));
    }

    /** Whether area attacks may hit {@code entity}: a living, attackable non-ally that is either the
     *  target, an owned mob without an owner or turned hostile, or a non-player without an owner. */
    public boolean canHitWithArea(LivingEntity entity) {
        // Living, attackable, not an armor stand, and no ally by this monstrosity's rules or by
        // MobUtil.areAllies; the current target then always qualifies.
        if (entity.m_6084_() && entity.m_6097_() && !(entity instanceof ArmorStand) && !this.isAlly(entity)
                && !MobUtil.areAllies(this, entity)) {
            if (entity == this.m_5448_()) {
                return true;
            }
            if (entity instanceof IOwned owned) {
                return owned.getOwnerId() == null || owned.isHostile();
            }
            // Players are never area-hit unless targeted, and neither are pets that have an owner.
            return !(entity instanceof Player) && (!(entity instanceof OwnableEntity pet) || pet.m_21805_() == null);
        }
        return false;
    }

    /** Whether {@code entity} is an enemy: the target, whoever last hurt this mob, an owned-targetable
     *  mob, or anything fighting one of this monstrosity's allies. */
    public boolean isFoe(LivingEntity entity) {
        // Anything area attacks may not hit is never a foe.
        if (!this.canHitWithArea(entity)) {
            return false;
        }
        if (entity == this.m_5448_() || entity == this.m_21188_()
                || MobUtil.isOwnedTargetable(this, entity)) {
            return true;
        }
        LivingEntity engagedWith = entity instanceof Mob mob ? mob.m_5448_() : null;
        // Mobs without a target are checked through their brain's attack-target memory instead.
        if (engagedWith == null && entity.m_6274_().m_21874_(MemoryModuleType.f_26372_)) {
            engagedWith = entity.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
        }
        return engagedWith != null && (this.isAlly(engagedWith) || MobUtil.areAllies(this, engagedWith));
    }

    @Nullable
    public static MaterialMonstrosity create(Level level, MonstrosityMaterial material) {
        return ((EntityType<MaterialMonstrosity>) ModRegistry.MONSTROSITIES.get(material).get())
                .m_20615_(level);
    }
}
