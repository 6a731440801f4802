/*
 * Turns the ReturningKnight boss into an owned servant whose owner, flags and saved state go
 * through ServantData and the BossServant helpers, and which can claim nearby mobs as minions up
 * to a config limit. The attack goal sets the static summoning field while it ticks, then stops
 * the knight's walk once its target is close. When LastStands.tryBegin starts a last stand in
 * m_6667_, beginLastStand hides the knight and raises a HarbingerServant. lastStandTick fails the
 * stand if that Harbinger is gone or dead. endLastStand moves the knight beside it and, on
 * success, starts a countdown in m_8119_ that shows the knight again.
 */
package com.privavan.goetybossservants.entity.soulslike;

import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantFollowOwnerGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantWanderGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.servant.BossServant;
import com.privavan.goetybossservants.entity.servant.LastStand;
import com.privavan.goetybossservants.entity.servant.LastStands;
import com.privavan.goetybossservants.entity.servant.ServantData;
import com.privavan.goetybossservants.entity.servant.ServantMinions;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.soulsweaponry.entity.ai.goal.ReturningKnightGoal;
import net.soulsweaponry.entity.mobs.DarkSorcerer;
import net.soulsweaponry.entity.mobs.Remnant;
import net.soulsweaponry.entity.mobs.ReturningKnight;

import org.jetbrains.annotations.NotNull;

public class ReturningKnightServant extends ReturningKnight implements BossServant {
    /**
     * These three synced entries are passed both to ServantData below and to ServantData.define in
     * m_8097_, so the two places must name the same accessors.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS = SynchedEntityData
            .m_135353_(ReturningKnightServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData
            .m_135353_(ReturningKnightServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT = SynchedEntityData
            .m_135353_(ReturningKnightServant.class, EntityDataSerializers.f_135028_);
    /**
     * HOLD_GAP is a horizontal gap between hitboxes, SPOT_REACH is the largest ring radius
     * standNear searches, and REAPPEAR_TICKS is the countdown set after a won last stand.
     */
    private static final double HOLD_GAP = 1.5D;
    private static final int SPOT_REACH = 4;
    private static final int REAPPEAR_TICKS = 4;

    /** The knight whose attack goal is ticking right now, or null outside of that tick. */
    @Nullable
    public static ReturningKnightServant summoning;

    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    @Nullable
    private HarbingerServant harbinger;
    /**
     * Ticks left until the knight is shown again; 0 means no countdown is running, and m_8119_
     * only counts it down on the server.
     */
    private int reappearIn;

    public ReturningKnightServant(EntityType<? extends ReturningKnightServant> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 0;
        this.bossBar.m_8321_(false);
        this.m_274367_(2.0F);
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The attack goal marks this knight as the summoner while it ticks.
        this.f_21345_.m_25352_(2, new ReturningKnightGoal(this) {
            @Override
            public void m_8037_() {
                // The try/finally clears summoning even if the parent tick throws, so the field
                // never keeps pointing at this knight after its goal tick; being one static, it
                // can mark only one knight at a time.
                summoning = ReturningKnightServant.this;
                try {
                    super.m_8037_();
                } finally {
                    summoning = null;
                }
                // Runs after the parent tick, so the stop it issues comes after whatever that tick
                // ordered.
                holdPositionWhenClose();
            }
        });
        this.f_21345_.m_25352_(3, new ServantPatrolGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    // Stops moving once the gap between the knight's and the target's hitboxes is below HOLD_GAP.
    private void holdPositionWhenClose() {
        LivingEntity target = this.m_5448_();
        if (target == null || !this.m_21573_().m_26571_()) return;
        // Horizontal centre distance minus the mean of the two widths; e.g. centres 3.0 apart with
        // widths 1.4 and 0.6 give 3.0 - 1.0 = 2.0, so the knight keeps moving, while centres 2.0
        // apart give 1.0, below 1.5, so it stops.
        double surfaceGap = Math.sqrt(Math.pow(target.m_20185_() - this.m_20185_(), 2)
                + Math.pow(target.m_20189_() - this.m_20189_(), 2))
                - (this.m_20205_() + target.m_20205_()) / 2.0D;
        if (surfaceGap < HOLD_GAP) {
            this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D);
        }
    }

    @Override
    public boolean m_5912_() {
        // On the client the answer comes only from f_267362_ reaching 0.15, not from the parent.
        if (this.m_9236_().f_46443_) {
            return this.f_267362_.m_267731_() >= 0.15F;
        } else {
            return super.m_5912_();
        }
    }

    /** Whether the knight already has as many minions as the config allows. */
    public boolean minionsFull() {
        // The config value is read on each call, so a lowered limit counts as full at once for
        // knights already over it.
        return ServantMinions.count(this) >= ServantConfig.ReturningKnightMaxMinions.get();
    }

    /** Tags the minion as this knight's and hands tamable minions to the knight's owner;
     *  false once the minion limit is reached. */
    public boolean claimMinion(Mob minion) {
        // Checked first, so a full knight neither tags the minion nor changes its owner.
        if (minionsFull()) return false;
        ServantMinions.tag(minion, this, minion instanceof DarkSorcerer);
        // An ownerless knight still tags tamable minions but skips the m_7105_ and m_21816_ calls.
        if (minion instanceof TamableAnimal tamable && this.getOwnerId() != null) {
            tamable.m_7105_(true);
            tamable.m_21816_(this.getOwnerId());
        }
        return true;
    }

    /** Removes the follow, stroll and sit goals from remnant minions and makes them stand. */
    public static void adjustMinionGoals(Mob minion) {
        if (minion instanceof Remnant remnant) {
            remnant.f_21345_.m_262460_(g -> g instanceof FollowOwnerGoal
                    || g instanceof WaterAvoidingRandomStrollGoal
                    || g instanceof SitWhenOrderedToGoal);
            remnant.m_21839_(false);
            remnant.m_21837_(false);
        }
    }


    @Override
    protected void m_8024_() {
        // The parent method is not called, so this config-gated block breaking is all this
        // override does.
        if (ServantConfig.BossesBreakBlocks.get()) this.breakSurroundingBlocks();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The parent's entries are defined first, then the three servant entries.
        ServantData.define(this.f_19804_, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        // Servant state is written after the parent's data and read back in the same order in
        // m_7378_.
        BossServant.save(this, compound);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        BossServant.read(this, compound);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.ownedTick();
        this.servantTick();
        // Shows the knight again once the countdown after a won last stand runs out.
        if (this.reappearIn > 0 && !this.m_9236_().f_46443_ && --this.reappearIn == 0) {
            LastStands.hide(this, false);
        }
    }

    @Override
    public void m_6710_(@Nullable LivingEntity entitylivingbaseIn) {
        // This override never calls super, so overrideSetTarget is the only route to the parent
        // method.
        BossServant.handleSetTarget(this, entitylivingbaseIn);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity entitylivingbaseIn) {
        super.m_6710_(entitylivingbaseIn);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entityIn) {
        // Allied if the parent says so, if BossServant.isAlliedTo agrees, or if the entity is one
        // of this knight's minions.
        return super.m_7307_(entityIn) || BossServant.isAlliedTo(this, entityIn)
                || ServantMinions.isMinionOf(entityIn, this);
    }

    public int getSummonLimit(LivingEntity summoner) {
        return ServantConfig.ReturningKnightSummonLimit.get();
    }

    public int getXp() {
        return 0;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6935_(@NotNull Player playerEntity) {
        return this.isHostile();
    }

    /**
     * @return false while a last stand is active
     */
    @Override
    public boolean m_6072_() {
        // The result does not consult the parent: it is true whenever no last stand is active.
        return !LastStands.active(this);
    }

    @Override
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Blocked damage returns false before the parent runs, so afterHurt is skipped too.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }
        boolean result = super.m_6469_(source, amount);
        // afterHurt runs only when the parent reports that the hit took effect.
        if (result) {
            BossServant.afterHurt(this);
        }
        return result;
    }

    @Override
    public void m_6153_() {
        // A held stand skips the parent entirely. A hidden knight is removed on the server with
        // reason KILLED, without the parent's handling. Otherwise the parent runs.
        if (LastStands.held(this)) {
            return;
        }
        if (LastStands.hidden(this)) {
            if (!this.m_9236_().f_46443_) {
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
            return;
        }
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // When LastStands.killEnds returns true, the parent m_6074_ is skipped.
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance effect) {
        // During a last stand every effect is refused without asking the parent.
        return !LastStands.active(this) && super.m_7301_(effect);
    }

    /* ── Last Stand ── */

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Clearing reappearIn drops any countdown left from an earlier stand, so it cannot show
        // the knight partway through this one. The Harbinger is raised before the knight is
        // hidden.
        this.m_21573_().m_26573_();
        this.m_21219_();
        this.setDeath(true);
        this.reappearIn = 0;
        this.harbinger = HarbingerServant.rise(level, this, killer);
        LastStands.hide(this, true);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        HarbingerServant harbinger = this.harbinger;
        // A null, removed or dead Harbinger fails the stand; otherwise this tick does nothing and
        // leaves the stand's length to LastStands.
        if (harbinger == null || harbinger.m_213877_() || harbinger.m_21224_()) {
            LastStands.fail(this);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        HarbingerServant harbinger = this.harbinger;
        // The field is cleared before use, so harbinger() returns null from here on whatever the
        // outcome.
        this.harbinger = null;
        if (harbinger != null) {
            standNear(level, harbinger);
            // The knight is moved beside the Harbinger either way, but only a Harbinger still
            // present and alive is faded.
            if (!harbinger.m_213877_() && !harbinger.m_21224_()) {
                harbinger.fade(level);
            }
        }
        // The knight stays hidden here even on success; the reappearIn countdown in m_8119_ shows
        // it later.
        LastStands.hide(this, true);
        if (success) {
            this.setDeath(false);
            this.reappearIn = REAPPEAR_TICKS;
        }
    }

    @Nullable
    public HarbingerServant harbinger() {
        return this.harbinger;
    }

    /**
     * Moves the knight to the nearest free standing spot around the Harbinger, searching
     * rings of growing radius, and turns it to the Harbinger's facing.
     */
    private void standNear(ServerLevel level, HarbingerServant harbinger) {
        BlockPos centre = BlockPos.m_274446_(harbinger.m_20182_());
        // Rings are square shells: ring 0 is the centre column and ring r has 8r columns, so ring
        // 4 has 32. The max check skips the inner cells.
        for (int ring = 0; ring <= SPOT_REACH; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) {
                        continue;
                    }
                    // In each column, offsets grow from the centre height. The lower spot is tried
                    // first, down to 24 blocks below, and the upper one only when it fails and dy
                    // is 1 to 16. The first fit wins, and if none fits the knight is not moved.
                    for (int dy = 0; dy <= 24; dy++) {
                        BlockPos down = centre.m_7918_(dx, -dy, dz);
                        BlockPos up = centre.m_7918_(dx, dy, dz);
                        var at = fitsAt(level, down) ? down
                                : (dy > 0 && dy <= 16 && fitsAt(level, up) ? up : null);
                        if (at != null) {
                            float yaw = harbinger.f_20883_;
                            // Feet go to the block centre, e.g. block (10, 64, -3) gives (10.5,
                            // 64, -2.5). The Harbinger's f_20883_ goes to m_7678_ and m_5616_ and
                            // is copied into this knight's f_20883_.
                            this.m_7678_(at.m_123341_() + 0.5D, at.m_123342_(), at.m_123343_() + 0.5D, yaw, 0.0F);
                            this.m_5616_(yaw);
                            this.f_20883_ = yaw;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A spot fits when the block below passes m_60634_ for this knight, the box has no collision
     * and m_46855_ is false. The box uses the STANDING pose, so a fit does not depend on the
     * knight's current pose.
     */
    private boolean fitsAt(ServerLevel level, BlockPos feet) {
        BlockPos below = feet.m_7495_();
        if (!level.m_8055_(below).m_60634_(level, below, this)) {
            return false;
        }
        AABB box = this.m_6972_(Pose.STANDING)
                .m_20393_(Vec3.m_82539_(feet));
        return level.m_45756_(this, box) && !level.m_46855_(box);
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // Only the server can start a last stand, and when one begins the parent's death handling
        // never runs.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return; // A last stand began instead of dying.
        }
        // f_20890_ is read before the parent call, so a repeated call on an already-dead knight
        // neither reports again nor drops a second soul.
        boolean wasDead = this.f_20890_;
        super.m_6667_(source);
        // Only an owned knight that actually died just now reports its death and drops its soul.
        if (!this.m_9236_().f_46443_ && !wasDead && this.f_20890_ && this.getOwnerId() != null) {
            LastStands.died(this, source);
            this.m_19998_(ModRegistry.RETURNING_KNIGHT_SOUL.get());
        }
    }
}
