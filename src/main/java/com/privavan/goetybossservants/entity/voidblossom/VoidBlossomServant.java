package com.privavan.goetybossservants.entity.voidblossom;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.neutral.AbstractVine;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;
import com.cerbon.bosses_of_mass_destruction.entity.ai.goals.ActionGoal;
import com.cerbon.bosses_of_mass_destruction.entity.ai.goals.CompositeGoal;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.LightBlockRemover;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.VoidBlossomEntity;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox.HitboxId;
import com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox.NetworkedHitboxManager;
import com.cerbon.bosses_of_mass_destruction.entity.util.CompositeEntityTick;
import com.cerbon.bosses_of_mass_destruction.entity.util.IEntityTick;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;
import com.cerbon.cerbons_api.api.static_utilities.MobUtils;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A summoned Void Blossom serving an owner, with blossoms of its own and a Final Stand in which
 * it burrows and surrounds itself with vines.
 */
public class VoidBlossomServant extends VoidBlossomEntity implements BossServant {
    private static final EntityDataAccessor<Byte> BMD_HITBOX = NetworkedHitboxManager.hitbox;

    private static final EntityDataAccessor<Byte> SERVANT_FLAGS =
            SynchedEntityData.m_135353_(VoidBlossomServant.class, EntityDataSerializers.f_135027_);

    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(VoidBlossomServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT =
            SynchedEntityData.m_135353_(VoidBlossomServant.class, EntityDataSerializers.f_135028_);

    private final ServantData servantData =
            new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);

    /**
     * The servant's own field of blossoms.
     */
    private final VoidBlossomServantBlossoms blossoms = new VoidBlossomServantBlossoms(this);

    /**
     * Set when the servant's health crosses one of its milestones while no blossoms are out;
     * cleared through {@link #takeBlossomPending}.
     */
    private boolean blossomPending;

    /**
     * Tick of the last damage taken, for out-of-combat healing.
     */
    private int lastHurtTick;

    /**
     * How long without damage before the servant counts as out of the fight.
     */
    private static final int OUT_OF_COMBAT_TICKS = 100;

    /**
     * How far below the servant to clear light blocks on removal.
     */
    private static final int LIGHT_CLEAR_DEPTH = 4;

    /**
     * The vines grown for the current Final Stand, withered when it ends.
     */
    private final List<AbstractVine> standVines = new ArrayList<>();

    /**
     * Radius of the vine wall grown around the servant.
     */
    private static final int STAND_WALL_RADIUS = 6;

    /**
     * Radius and count of the Poison Quill vines inside the wall.
     */
    private static final double STAND_QUILL_RADIUS = 3.0;
    public static final int STAND_QUILLS = 5;

    /**
     * Warmup of the first wall vine, and the extra warmup spread across the wall.
     */
    private static final int STAND_WALL_AT = 10;
    private static final int STAND_WALL_SWEEP = 24;

    /**
     * Warmup of the first quill, and the extra warmup for each following quill.
     */
    private static final int STAND_QUILLS_AT = 24;
    private static final int STAND_QUILLS_APART = 4;

    /**
     * Ticks to burrow down and to rise back up, on the client. {@link #burrowed} gives the
     * interpolated progress.
     */
    private static final int BURROW_TICKS = 26;
    private static final int RISE_TICKS = 14;
    private float burrowed;
    private float burrowedO;

    public VoidBlossomServant(EntityType<? extends VoidBlossomServant> type, Level level) {
        super(type, level, BMDEntities.mobConfig.voidBlossomConfig);

        this.f_21364_ = 0;
        this.bossBar = null;

        // On death only the light block is removed, instead of the parent's death behaviour
        this.deathServerTick = new CompositeEntityTick(new IEntityTick[]{new LightBlockRemover(this)});

        // Drop the parent's goals
        this.f_21345_.m_262460_(goal -> true);
        this.f_21346_.m_262460_(goal -> true);

        // Goals are added only on a server level. A client copy runs no goals.
        if (!level.m_5776_() && level instanceof ServerLevel) {
            VoidBlossomServantAttacks attacks = new VoidBlossomServantAttacks(this, this.preTickEvents);
            this.f_21345_.m_25352_(1, new CompositeGoal(new Goal[]{
                    attacks.buildAttackGoal(),
                    new ActionGoal(() -> this.m_6084_() && this.m_5448_() != null, null, this::lookAtTarget, null, null)
            }));
            this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
            this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
            this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
            this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
        }
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    VoidBlossomServantBlossoms blossoms() {
        return this.blossoms;
    }

    public List<BlockPos> flowerPositions() {
        return this.blossoms.flowerPositions();
    }

    public boolean isBlossomPending() {
        return this.blossomPending;
    }

    /**
     * Whether any of the servant's blossoms are active.
     */
    public boolean hasBlossomsOut() {
        return this.blossoms.isActive(this.m_9236_());
    }

    /**
     * Clears the pending blossom flag, returning whether it was set.
     */
    boolean takeBlossomPending() {
        boolean pending = this.blossomPending;
        this.blossomPending = false;

        return pending;
    }

    /**
     * Faces the current target.
     */
    private void lookAtTarget() {
        LivingEntity target = this.m_5448_();

        if (target != null) {
            this.f_21365_.m_24964_(MobUtils.eyePos(target));
            this.m_21391_(target, this.m_8085_(), this.m_8132_());
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registered after the parent's entries, in the same order that ServantData reads them.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        BossServant.save(this, tag);
        tag.m_128365_("ServantBlossoms", this.blossoms.save());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        BossServant.read(this, tag);
        // 10 is the NBT compound type, so only compound entries of the list are read.
        this.blossoms.load(this.m_9236_(), tag.m_128437_("ServantBlossoms", 10));
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level,
                                  @NotNull DifficultyInstance difficulty,
                                  @NotNull MobSpawnType reason,
                                  @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);

        // Servants start out staying in place
        this.setStaying(true);

        return result;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        ownedTick();
        // Runs after the parent's tick and ownership tick each tick.
        servantTick();

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            this.blossoms.tick(serverLevel);

            // Blossoms are lost while the servant burns
            if (this.m_6060_()) {
                this.blossoms.removeAll(serverLevel);
            }

            healOutOfCombat();
        } else {
            // Client-side burrow progress for the Final Stand animation
            this.burrowedO = this.burrowed;
            // On the client the progress moves 1/26 per tick while the stand is active and 1/14
            // per tick otherwise, clamped to 0..1. The previous value is kept first, for
            // interpolation.
            this.burrowed = LastStands.active(this)
                    ? Math.min(1.0F, this.burrowed + 1.0F / (float) BURROW_TICKS)
                    : Math.max(0.0F, this.burrowed - 1.0F / (float) RISE_TICKS);
        }
    }

    /**
     * Interpolated burrow progress, from 0 (standing) to 1 (burrowed).
     */
    public float burrowed(float partialTick) {
        return Mth.m_14179_(partialTick, this.burrowedO, this.burrowed);
    }

    /**
     * Heals while it has no target and has not been hurt for a while.
     */
    private void healOutOfCombat() {
        if (this.m_6084_()
                && this.m_5448_() == null
                && this.m_21223_() < this.m_21233_()
                && this.f_19797_ - this.lastHurtTick > OUT_OF_COMBAT_TICKS) {
            this.m_5634_(BMDEntities.mobConfig.voidBlossomConfig.idleHealingPerTick);
        }
    }

    // ------------------------------------------------------------------ BossServant -----------

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Target changes pass through BossServant first. overrideSetTarget is the way back to the
        // parent, and calling setTarget from there would loop.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        // Parent behaviour, bypassing the servant's target handling.
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    // ------------------------------------------------------------------- Summoning ------------

    public int getSummonLimit(LivingEntity owner) {
        // The owner does not affect the limit. It is the same configured value for everyone.
        return ServantConfig.VoidBlossomSummonLimit.get();
    }

    /**
     * Burning while it has fire ticks, or on the client while the fire flag is set, unless it is
     * immune to fire.
     */
    public boolean m_6060_() {
        return !this.m_5825_()
                && (this.m_20094_() > 0 || (this.m_9236_().f_46443_ && this.m_20291_(0)));
    }

    // Never despawns, is never removed for distance and cannot be leashed
    public void m_6043_() {
    }

    public boolean m_6785_(double distance) {
        return false;
    }

    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    // ----------------------------------------------------------------- Damage -----------------

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }

        // Read before the parent applies the damage; afterwards health has already dropped.
        float before = this.m_21223_() / this.m_21233_();
        boolean hurt = super.m_6469_(source, amount);

        if (hurt) {
            // Not written to the tag, so after loading it starts again at 0. Healing needs more
            // than 100 ticks since this value, so at least 101 ticks.
            this.lastHurtTick = this.f_19797_;
            BossServant.afterHurt(this);

            float after = this.m_21223_() / this.m_21233_();

            // Health milestones are ignored during the Final Stand
            if (!LastStands.active(this)) {
                for (float milestone : new float[]{0.75F, 0.5F, 0.25F}) {
                    // Crossing one milestone takes health from above it to at or below it. The
                    // killing blow never counts, because after must stay above zero. A hit from
                    // 0.8 to 0.4 crosses both 0.75 and 0.5 but still sets only the one flag. The
                    // |= keeps a flag that is already pending.
                    if (before > milestone && after <= milestone && after > 0.0F) {
                        // A blossom is owed only while none are out
                        this.blossomPending |= !this.blossoms.isActive(this.m_9236_());
                    }
                }
            }
        }

        return hurt;
    }

    @Override
    protected boolean m_6107_() {
        // Held in place during the Final Stand
        return super.m_6107_() || LastStands.active(this);
    }

    /**
     * Not while the Final Stand is active.
     */
    @Override
    public boolean m_6072_() {
        return !LastStands.active(this) && super.m_6072_();
    }

    @Override
    protected void m_6153_() {
        // The death animation waits while the Final Stand holds the servant
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // A kill may end the Final Stand instead
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    // ---------------------------------------------------------------- Final Stand -------------

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.ALIVE;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Any owed blossom is dropped
        this.blossomPending = false;

        // Start the burrow animation
        level.m_7605_(this, (byte) 9);

        this.setHitbox(HitboxId.SpikeWave3);

        this.m_5496_(BMDSounds.VOID_BLOSSOM_BURROW.get(), 2.0F, 0.8F);

        this.blossoms.hold();

        // Blossoms around the servant last while it lives and the stand holds
        this.blossoms.placeAround(level, this.preTickEvents, () -> !this.m_6084_() || !LastStands.active(this));

        growStandVines(level, killer);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        this.setHitbox(HitboxId.SpikeWave3);

        // Regenerates the configured percent of max health per second
        this.m_5634_(this.m_21233_()
                * ServantConfig.VoidBlossomStandRegenPercent.get().floatValue()
                / 100.0F / 20.0F);

        // Particles every half second
        if (stand.ticks() % 10 == 0) {
            level.m_8767_(ParticleTypes.f_123748_,
                    this.m_20185_(), this.m_20186_() + 0.6D, this.m_20189_(),
                    3, 0.8D, 0.3D, 0.8D, 0.0D);
        }

        // Reaching full health is what ends the stand successfully.
        if (this.m_21223_() >= this.m_21233_()) {
            LastStands.succeed(this);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // Vines go before the blossoms are released. Both happen on success and on failure.
        witherStandVines(level);
        this.blossoms.release(level);

        // Back to the idle hitbox for either ending
        this.setHitbox(HitboxId.Idle);

        if (success) {
            // Rise back up
            level.m_7605_(this, (byte) 10);
            this.m_5496_(BMDSounds.SPIKE_WAVE_INDICATOR.get(), 2.0F, 0.7F);
        }
    }

    private void setHitbox(HitboxId hitbox) {
        this.m_20088_().m_135381_(NetworkedHitboxManager.hitbox, hitbox.getId());
    }

    /**
     * Grows a wall of quick-growing vines around the servant, spreading outward from the killer's
     * direction, and a ring of Poison Quill vines targeting the killer.
     */
    private void growStandVines(ServerLevel level, LivingEntity killer) {
        // Drops references left from an earlier stand before growing new vines.
        this.standVines.clear();

        // Angle of the killer in the horizontal plane, measured the same way as in ring, so the
        // wall and the quills start on the killer's side. The killer must not be null. A killer
        // standing on the servant's own x and z gives 0.
        double facing = Math.atan2(killer.m_20189_() - this.m_20189_(), killer.m_20185_() - this.m_20185_());

        List<BlockPos> wall = ring(STAND_WALL_RADIUS, facing);

        for (int i = 0; i < wall.size(); i++) {
            // Each vine's extra warmup grows with its distance around the ring from the killer's
            // side, reaching the full sweep at the far side, so the wall closes from the killer's
            // side outward in both directions. Integer division rounds down. With 40 cells, i = 10
            // gives min(10, 30) * 48 / 40 = 12, so that vine warms up for 10 + 12 = 22 ticks. i =
            // 0 gets 10 and i = 20 gets 34.
            int sweep = Math.min(i, wall.size() - i) * 2 * STAND_WALL_SWEEP / wall.size();
            growVine(level, ModEntityType.QUICK_GROWING_VINE.get(), wall.get(i), STAND_WALL_AT + sweep, null);
        }

        for (int i = 0; i < STAND_QUILLS; i++) {
            // Quills are spaced a fifth of a turn apart, starting toward the killer. Rounding at
            // radius 3 puts the first at (3, 0) and the second at (1, 3). Their warmups run 24,
            // 28, 32, 36, 40.
            double angle = facing + Math.PI * 2.0D * i / STAND_QUILLS;
            BlockPos column = this.m_20183_().m_7918_(
                    (int) Math.round(Math.cos(angle) * STAND_QUILL_RADIUS),
                    0,
                    (int) Math.round(Math.sin(angle) * STAND_QUILL_RADIUS)
            );

            growVine(level, ModEntityType.POISON_QUILL_VINE.get(), column, STAND_QUILLS_AT + i * STAND_QUILLS_APART, killer);
        }
    }

    /**
     * Every column at the given radius around the servant, ordered by angle from {@code start}.
     */
    private List<BlockPos> ring(int radius, double start) {
        // A set, because the eight mirrored points coincide where z is 0 or x equals z, and the
        // same column must not get two vines.
        Set<BlockPos> cells = new HashSet<>();
        BlockPos centre = this.m_20183_();

        // Midpoint circle, so the ring closes without gaps
        int x = radius;
        int z = 0;
        // Integer midpoint decision term. A negative value keeps x for the next step; otherwise x
        // steps inward.
        int error = 1 - radius;

        while (x >= z) {
            for (int[] cell : new int[][]{{x, z}, {z, x}, {-z, x}, {-x, z}, {-x, -z}, {-z, -x}, {z, -x}, {x, -z}}) {
                cells.add(centre.m_7918_(cell[0], 0, cell[1]));
            }

            z++;

            if (error < 0) {
                error += 2 * z + 1;
            } else {
                x--;
                error += 2 * (z - x) + 1;
            }
        }

        List<BlockPos> ring = new ArrayList<>(cells);
        ring.sort(Comparator.comparingDouble(cell -> {
            double angle = Math.atan2(cell.m_123343_() - centre.m_123343_(), cell.m_123341_() - centre.m_123341_()) - start;
            // Java's % keeps the sign of the dividend, so adding a full turn and taking the
            // remainder again maps every angle into [0, 2π). For example, -π/2 becomes 3π/2. The
            // cell in the start direction sorts first.
            return ((angle % (Math.PI * 2.0D)) + Math.PI * 2.0D) % (Math.PI * 2.0D);
        }));

        return ring;
    }

    private void growVine(ServerLevel level, EntityType<? extends AbstractVine> type, BlockPos column, int warmup, @Nullable LivingEntity target) {
        BlockPos at = vineGround(level, column);

        if (at == null) {
            return;
        }

        Vec3 foot = Vec3.m_82539_(at);

        // A column with a body standing in it gets no vine there
        AABB box = type.m_20680_().m_20393_(foot);
        // The servant itself and other vines do not block a column. Only another living body does.
        if (!level.m_6443_(LivingEntity.class, box, entity -> entity != this && !(entity instanceof AbstractVine)).isEmpty()) {
            return;
        }

        AbstractVine vine = type.m_20615_(level);
        if (vine == null) {
            return;
        }

        vine.setTrueOwner(this);
        vine.m_6034_(foot.f_82479_, foot.f_82480_, foot.f_82481_);
        vine.m_6518_(level, level.m_6436_(at), MobSpawnType.MOB_SUMMONED, null, null);

        // Setting up the spawn can remove the vine, so this is checked before it is configured or
        // added.
        if (vine.m_213877_()) {
            return;
        }

        // Lives a little longer than the longest Final Stand; withered when the stand ends
        vine.setWarmup(warmup);
        // Kept 10 longer than the configured longest stand, so the vines outlive the stand unless
        // withered.
        vine.setLifeSpan(ServantConfig.LastStandMaxSeconds.get() + 10);

        if (target != null) {
            vine.m_6710_(target);
        }

        ServantMinions.tag(vine, this, false);

        // Only vines the level accepted are tracked, so withering never touches a vine that never
        // spawned.
        if (level.m_7967_(vine)) {
            this.standVines.add(vine);
        }
    }

    /**
     * The nearest free spot with solid ground below it, searched up to three blocks above and
     * below the column. Null when there is none.
     */
    @Nullable
    private static BlockPos vineGround(ServerLevel level, BlockPos column) {
        // Nearest offsets first, alternating up then down, so at equal distance the spot above
        // wins.
        for (int dy : new int[]{0, 1, -1, 2, -2, 3, -3}) {
            BlockPos pos = column.m_6630_(dy);

            // Free means no collision shape and no fluid at the spot, with a block below whose top
            // face is sturdy.
            if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                    && level.m_6425_(pos).m_76178_()
                    && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
                return pos;
            }
        }

        return null;
    }

    /**
     * Withers the stand's vines: those not yet active are discarded, the rest burrow with a burst
     * of dead leaves.
     */
    private void witherStandVines(ServerLevel level) {
        BlockParticleOption deadLeaves = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50036_.m_49966_());

        for (AbstractVine vine : this.standVines) {
            if (!vine.m_6084_()) {
                continue;
            }

            // Vines still warming up are discarded without a burst of leaves. Active ones burrow.
            if (vine.activeTick < 1) {
                vine.m_146870_();
                continue;
            }

            vine.setLifeSpan(0);
            vine.burrow();

            level.m_8767_(deadLeaves, vine.m_20185_(), vine.m_20186_() + 2.0D, vine.m_20189_(), 12, 0.3D, 1.2D, 0.3D, 0.0D);
        }

        // Cleared so a later end or a new stand never touches these vines again.
        this.standVines.clear();
    }

    // -------------------------------------------------------------------- Death ---------------

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // A lethal blow may start the Final Stand instead
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }

        // Compared with the state after the parent runs, so the soul drops and the stand is
        // notified only on the first real death, and only for an owned servant.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);

        if (!this.m_9236_().f_46443_
                && !wasDead
                && this.f_20890_
                && this.getOwnerId() != null) {
            LastStands.died(this, source);
            // Owned servants drop their soul
            this.m_19998_(ModRegistry.VOID_BLOSSOM_SOUL.get());
        }
    }

    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        // Blossoms and light go with the servant when it is removed for good
        if (!this.m_9236_().f_46443_) {
            if (reason.m_146965_()) {
                this.blossoms.removeAll(this.m_9236_());
                removeLight();
            }
        }

        super.m_142687_(reason);
    }

    /**
     * Removes light blocks from below the servant up to just above its feet.
     */
    private void removeLight() {
        BlockPos pos = this.m_20183_();

        // From four blocks below the feet up to one above, six positions in all.
        for (int dy = -LIGHT_CLEAR_DEPTH; dy <= 1; dy++) {
            BlockPos at = pos.m_6630_(dy);

            // Only light blocks are replaced with air. Other blocks stay.
            if (this.m_9236_().m_8055_(at).m_60713_(Blocks.f_152480_)) {
                this.m_9236_().m_46597_(at, Blocks.f_50016_.m_49966_());
            }
        }
    }
}
