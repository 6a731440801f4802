/*
 * A servant version of the Mira Monstrosity boss that a player can own, ride and heal. It plugs
 * into Goety's servant API through servant(), which drives per-tick owner and servant logic and
 * saves owner and servant data. Six boolean states are packed into one synced byte and the variant
 * into a synced int, so clients see both. Target changes pass through pacify and guard-area
 * filters before reaching the inherited target setter. On death the owned servant drops a head
 * item that records its owner, variant and name.
 */
package com.privavan.goetybossservants.entity;

import com.Polarice3.Goety.api.entities.IAutoRideable;
import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ai.ServantHurtByTargetGoal;
import com.Polarice3.Goety.common.entities.ai.SummonTargetGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantFollowOwnerGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantPatrolGoal;
import com.Polarice3.Goety.common.entities.ai.servant.ServantWanderGoal;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.config.MobsConfig;
import com.Polarice3.Goety.utils.EntityFinder;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jerotes.meowhem.entity.Boss.MiraMonstrosityEntity;
import com.jerotes.meowhem.goal.MiraMonstrosityMeleeAttackGoal;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.item.MiraMonstrosityHeadItem;
import com.privavan.goetybossservants.mixin.MiraMonstrosityAccessor;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PlayerRideable;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class MiraMonstrosityServant extends MiraMonstrosityEntity implements IAutoRideable, PlayerRideable {
    /**
     * Bit field holding the six FLAG_ masks below; for example wandering plus autonomous is stored
     * as 1 | 32 = 33. Every mask is at most 32, so the combined value always fits in a byte.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS = SynchedEntityData.m_135353_(MiraMonstrosityServant.class,
            EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(MiraMonstrosityServant.class, EntityDataSerializers.f_135028_);
    private static final int FLAG_WANDERING = 1;
    private static final int FLAG_STAYING = 2;
    private static final int FLAG_UPGRADED = 4;
    private static final int FLAG_HOSTILE = 8;
    private static final int FLAG_NATURAL = 16;
    private static final int FLAG_AUTONOMOUS = 32;

    /**
     * The fields from here on are plain Java fields, so unlike the flags and variant they are not
     * synced to clients by this class.
     */
    @Nullable
    private LivingEntity priorityTarget;
    @Nullable
    private LivingEntity commandPosEntity;
    @Nullable
    private BlockPos commandPos;
    @Nullable
    private BlockPos priorityPos;
    @Nullable
    private BlockPos boundPos;
    /**
     * Starting dimension key as a string; setBoundPos replaces it with the current level's
     * dimension.
     */
    private String boundDim = Level.f_46428_.m_135782_().toString();
    private List<GlobalPos> patrolList = new ArrayList<>();
    private int patrolIndex;
    private int priorityTime;
    private int commandTick;
    private int killChance;
    private int noHealTime;
    private long ticketTime;
    private boolean limitedLifespan;
    private int limitedLifeTicks;
    private int hasSummonCheck;
    private int revivingTime;
    private int pacifyTime;

    /**
     * Config attributes are applied before health is assigned, so the servant spawns with the
     * configured base values already in place.
     */
    public MiraMonstrosityServant(EntityType<? extends MiraMonstrosityServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        this.setWander(true);
    }

    /**
     * Called from the constructor and again after loading, so saved servants pick up config
     * changes.
     */
    public void setConfigurableAttributes() {
        setBase(Attributes.f_22276_, ServantConfig.MiraMonstrosityHealth.get());
        setBase(Attributes.f_22281_, ServantConfig.MiraMonstrosityDamage.get());
        setBase(Attributes.f_22284_, ServantConfig.MiraMonstrosityArmor.get());
        setBase(Attributes.f_22277_, ServantConfig.MiraMonstrosityFollowRange.get());
    }

    /**
     * Attributes the entity lacks are skipped instead of throwing.
     */
    private void setBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null)
            instance.m_22100_(value);
    }

    /**
     * Every call into the Goety servant API in this class goes through this cast.
     */
    public IServant servant() {
        return (IServant) this;
    }

    /**
     * Movement goals go in one selector and targeting goals in the other; lower numbers win, so
     * melee (1) outranks patrol (2), follow (5) and wander (8). Both owner-hurt target goals share
     * priority 1.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MiraMonstrosityMeleeAttackGoal(this, true));
        this.f_21345_.m_25352_(2, new ServantPatrolGoal(this, 1.25));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    /**
     * Defaults: every flag cleared and variant 0, which byOrdinal maps to MIRA.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SERVANT_FLAGS, (byte) 0);
        this.f_19804_.m_135372_(VARIANT, 0);
    }

    /**
     * True when any bit of mask is set; with flags 33, mask 2 gives 0 and returns false.
     */
    private boolean getFlag(int mask) {
        return (this.f_19804_.m_135370_(SERVANT_FLAGS) & mask) != 0;
    }

    /**
     * Sets the bits with OR or clears them with AND NOT; other bits stay as they were.
     */
    private void setFlag(int mask, boolean value) {
        int flags = this.f_19804_.m_135370_(SERVANT_FLAGS);
        flags = value ? flags | mask : flags & ~mask;
        this.f_19804_.m_135381_(SERVANT_FLAGS, (byte) flags);
    }

    /**
     * An out-of-range synced value falls back to MIRA instead of throwing.
     */
    public MiraVariant getVariant() {
        return MiraVariant.byOrdinal(this.f_19804_.m_135370_(VARIANT));
    }

    public void setVariant(MiraVariant variant) {
        this.f_19804_.m_135381_(VARIANT, variant.ordinal());
    }

    @Override
    protected Component m_5677_() {
        return this.getVariant().getTypeName();
    }

    /**
     * The variant is stored by string id rather than ordinal, so saved data does not depend on
     * enum order.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("MiraVariant", this.getVariant().getId());
        tag.m_128379_("Autonomous", this.isAutonomous());
        this.servant().saveOwnedData(tag);
        this.servant().saveServantData(tag);
    }

    /**
     * A missing or unknown variant id loads as MIRA. Attributes are reapplied after servant data
     * is read, and wander is forced on.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        this.setVariant(MiraVariant.byId(tag.m_128461_("MiraVariant")));
        this.setAutonomous(tag.m_128471_("Autonomous"));
        this.servant().readOwnedData(tag);
        this.servant().readServantData(tag);
        this.setConfigurableAttributes();
        this.setWander(true);
    }

    @Nullable
    public UUID getGoetyOwnerId() {
        return this.m_21805_();
    }

    public void setOwnerId(@Nullable UUID uuid) {
        this.setOwnerUUID(uuid);
        this.setTame(uuid != null);
    }

    public int getOwnerClientId() {
        return this.getOwnerId();
    }

    public void setOwnerClientId(int id) {
        this.setOwnerId(id);
    }

    /**
     * Wild Rage cuts the owner link entirely. The server resolves the saved UUID; the client uses
     * the synced entity id, where -1 or below means no owner and the entity itself is never
     * returned.
     */
    @Nullable
    public LivingEntity getTrueOwner() {
        if (this.m_21023_(GoetyEffects.WILD_RAGE.get())) {
            return null;
        } else if (!this.m_9236_().f_46443_) {
            UUID uuid = this.m_21805_();
            return uuid == null ? null : EntityFinder.getLivingEntityByUuiD(this.m_9236_(), uuid);
        } else {
            int id = this.getOwnerId();
            return id <= -1 ? null : this.m_9236_().m_6815_(id) instanceof LivingEntity owner && owner != this ? owner
                    : null;
        }
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        return getTrueOwner();
    }

    public boolean isHostile() {
        return this.getFlag(FLAG_HOSTILE);
    }

    public void setHostile(boolean flag) {
        this.setFlag(FLAG_HOSTILE, flag);
    }

    public boolean isNatural() {
        return this.getFlag(FLAG_NATURAL);
    }

    public void setNatural(boolean flag) {
        this.setFlag(FLAG_NATURAL, flag);
    }

    public boolean hasLifespan() {
        return this.limitedLifespan;
    }

    public void setHasLifespan(boolean value) {
        this.limitedLifespan = value;
    }

    public int getLifespan() {
        return this.limitedLifeTicks;
    }

    public void setLifespan(int value) {
        this.limitedLifeTicks = value;
    }

    public int getHasSummonCheck() {
        return this.hasSummonCheck;
    }

    public void setHasSummonCheck(int value) {
        this.hasSummonCheck = value;
    }

    public int getRevivingTime() {
        return this.revivingTime;
    }

    public void setRevivingTime(int time) {
        this.revivingTime = time;
    }

    public int getPacifyTick() {
        return this.pacifyTime;
    }

    public void setPacifyTick(int time) {
        this.pacifyTime = time;
    }

    /**
     * With an owner, anything allied to that owner, the owner itself, servants sharing the owner
     * stack, and ownable entities with the same owner count as allies. Without an owner it falls
     * back to the inherited check plus isAllyWith.
     */
    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        LivingEntity owner = this.getTrueOwner();
        return owner != null ? owner.m_7307_(entity) || entity.m_7307_(owner) || entity == owner
                || (entity instanceof IOwned owned && MobUtil.ownerStack(this.servant(), owned))
                || (entity instanceof OwnableEntity ownable && ownable.m_269323_() == owner)
                || (entity instanceof LivingEntity living && this.servant().isAllyWith(living))
                : super.m_7307_(entity) || (entity instanceof LivingEntity living && this.servant().isAllyWith(living));
    }

    /**
     * Returns false for every player.
     */
    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    public boolean isWandering() {
        return this.getFlag(FLAG_WANDERING);
    }

    public void setWandering(boolean flag) {
        this.setFlag(FLAG_WANDERING, flag);
    }

    /**
     * The stored flag alone is not enough: an active command position or a controlling passenger
     * overrides staying.
     */
    public boolean isStaying() {
        return this.getFlag(FLAG_STAYING) && !this.isCommanded() && this.m_6688_() == null;
    }

    public void setStaying(boolean flag) {
        this.setFlag(FLAG_STAYING, flag);
    }

    public boolean isUpgraded() {
        return this.getFlag(FLAG_UPGRADED);
    }

    public void setUpgraded(boolean flag) {
        this.setFlag(FLAG_UPGRADED, flag);
    }

    public boolean canUpdateMove() {
        return true;
    }

    public boolean isCommanded() {
        return this.commandPos != null;
    }

    /**
     * Each call restarts the 10-second command timer. Passing false keeps the tracked entity,
     * which is how setCommandPosEntity reuses this method.
     */
    public void setCommandPos(BlockPos pos, boolean removeEntity) {
        if (removeEntity)
            this.commandPosEntity = null;
        this.commandPos = pos;
        this.setCommandTick(MathHelper.secondsToTicks(10));
    }

    @Nullable
    public BlockPos getCommandPos() {
        return this.commandPos;
    }

    /**
     * Passing null clears only the entity; any existing command position and timer stay.
     */
    public void setCommandPosEntity(@Nullable LivingEntity livingEntity) {
        this.commandPosEntity = livingEntity;
        if (livingEntity != null) {
            this.setCommandPos(livingEntity.m_20183_(), false);
        }
    }

    @Nullable
    public LivingEntity getCommandPosEntity() {
        return this.commandPosEntity;
    }

    public int getCommandTick() {
        return this.commandTick;
    }

    public void setCommandTick(int time) {
        this.commandTick = time;
    }

    @Nullable
    public BlockPos getBoundPos() {
        return this.boundPos;
    }

    /**
     * The dimension is recorded from the current level even when pos is null.
     */
    public void setBoundPos(@Nullable BlockPos pos) {
        this.boundPos = pos;
        this.boundDim = this.m_9236_().m_46472_().m_135782_().toString();
    }

    public String getBoundDim() {
        return this.boundDim;
    }

    public void setBoundDim(String boundDim) {
        this.boundDim = boundDim;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect the route.
     */
    public List<GlobalPos> getPatrolRoute() {
        return this.patrolList;
    }

    public void setPatrolRoute(List<GlobalPos> route) {
        this.patrolList = route;
    }

    public int getPatrolIndex() {
        return this.patrolIndex;
    }

    public void setPatrolIndex(int index) {
        this.patrolIndex = index;
    }

    @Nullable
    public LivingEntity getPriorityTarget() {
        return this.priorityTarget;
    }

    /**
     * Uses overrideSetTarget, so the pacify and guard-area filters in the target setter do not
     * apply. A non-null target sets a 100-tick priority window and snapshots its position; null
     * clears only the target.
     */
    public void setPriorityTarget(@Nullable LivingEntity target) {
        this.overrideSetTarget(target);
        this.priorityTarget = target;
        if (target != null) {
            this.setPriorityTime(100);
            this.setPriorityPos(target.m_20183_());
        }
    }

    public int getPriorityTime() {
        return this.priorityTime;
    }

    public void setPriorityTime(int time) {
        this.priorityTime = time;
    }

    @Nullable
    public BlockPos getPriorityPos() {
        return this.priorityPos;
    }

    public void setPriorityPos(@Nullable BlockPos pos) {
        this.priorityPos = pos;
    }

    public int getNoHealTime() {
        return this.noHealTime;
    }

    public void setNoHealTime(int time) {
        this.noHealTime = time;
    }

    public int getKillChance() {
        return this.killChance;
    }

    public void setKillChance(int chance) {
        this.killChance = chance;
    }

    public long getTicketTime() {
        return this.ticketTime;
    }

    public void setTicketTime(long time) {
        this.ticketTime = time;
    }

    /**
     * Decrements first, so a ticket time of 1 returns 0.
     */
    public long decreaseTicketTime() {
        return --this.ticketTime;
    }

    /**
     * While pacified every target is dropped. When guarding and not prioritizing, a target is
     * accepted only if its squared distance to the bound position is within the squared guarding
     * range; null is always accepted, and an out-of-range target leaves the current one unchanged.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        if (this.getPacifyTick() > 0) {
            this.overrideSetTarget(null);
            return;
        }
        if (this.servant().isGuardingArea() && !this.servant().isPrioritizing()) {
            if (target == null || target.m_20238_(this.servant().vec3BoundPos()) <= Mth.m_144944_(IServant.GUARDING_RANGE)) {
                this.overrideSetTarget(target);
            }
            return;
        }
        this.overrideSetTarget(target);
    }

    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    /**
     * Two-step dismissal: the first call arms the counter at 60 and tells the player; a call while
     * the counter is still positive deals Float.MAX_VALUE dismissal damage.
     */
    public void tryKill(Player player) {
        if (this.killChance <= 0) {
            this.killChance = 60;
            player.m_5661_(Component.m_237110_("info.goety.servant.tryKill", this.m_5446_()), true);
        } else {
            this.m_6469_(ModDamageSource.getDamageSource(this.m_9236_(), ModDamageSource.DISMISSED), Float.MAX_VALUE);
        }
    }

    /**
     * Server side only: the sitting pose is kept in line with isStaying, and wander is forced back
     * on every tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.servant().ownedTick();
        this.servant().servantTick();
        if (!this.m_9236_().f_46443_) {
            boolean staying = this.isStaying();
            if (this.isInSittingPose() != staying) {
                this.setOrderedToSit(staying);
                this.setInSittingPose(staying);
            }
            if (!this.isWander()) {
                this.setWander(true);
            }
        }
    }

    /**
     * The boss bar is reached through the accessor because the inherited field is not exposed.
     */
    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
        super.m_6457_(player);
        ((MiraMonstrosityAccessor) this).goetybossservants$getBossEvent().m_6539_(player);
    }

    /**
     * Null means no boss music for the servant.
     */
    public SoundEvent getBossMusic() {
        return null;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, @NotNull DamageSource damageSource) {
        return false;
    }

    /**
     * With master immunity on, damage from a non-hostile owned entity sharing this servant's owner
     * is refused while this servant is also non-hostile and owned. Every accepted hit restarts the
     * no-heal timer from the configured seconds.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        if (MobsConfig.ServantsMasterImmune.get()) {
            if (source.m_7639_() instanceof IOwned owned) {
                if (!owned.isHostile() && !this.isHostile() && this.getTrueOwner() != null
                        && owned.getTrueOwner() == this.getTrueOwner()) {
                    return false;
                }
            }
        }
        boolean result = super.m_6469_(source, amount);
        if (result) {
            this.setNoHealTime(MathHelper.secondsToTicks(MobsConfig.ServantHealHalt.get()));
        }
        return result;
    }

    @Override
    public void m_6153_() {
        // Runs only on the single tick the counter equals 39, so the head drops once, and only
        // when an owner UUID is set.
        if (!this.m_9236_().f_46443_ && this.f_20919_ == 39 && this.m_21805_() != null) {
            ItemStack skull = new ItemStack(ModRegistry.MIRA_MONSTROSITY_HEAD_ITEM.get());
            MiraMonstrosityHeadItem.setOwner(skull, this.m_21805_(), this.getTrueOwner());
            MiraMonstrosityHeadItem.setVariant(skull, this.getVariant());
            if (this.m_7770_() != null)
                MiraMonstrosityHeadItem.setCustomName(skull, this.m_7770_().getString());
            ItemEntity itemEntity = this.m_19983_(skull);
            if (itemEntity != null)
                itemEntity.m_32064_();
        }
        super.m_6153_();
    }

    @Override
    @NotNull
    protected InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // The client only reports a result for the owner; the effects below run on the server.
        if (this.m_9236_().f_46443_) {
            return this.getTrueOwner() == player ? InteractionResult.SUCCESS : InteractionResult.PASS;
        }
        ItemStack stack = player.m_21120_(hand);
        if (this.getTrueOwner() != null && player == this.getTrueOwner()) {
            // Only when below max health: a redstone block heals a quarter of max health, the
            // other item one thirty-second; with 400 max health that is 100 versus 12.5. One item
            // is used up unless the player's f_35937_ ability flag is set.
            boolean isRedstoneBlock = stack.m_150930_(ModBlocks.REINFORCED_REDSTONE_BLOCK.get().m_5456_());
            if ((isRedstoneBlock || stack.m_150930_(Items.f_42164_)) && this.m_21223_() < this.m_21233_()) {
                if (!player.m_150110_().f_35937_)
                    stack.m_41774_(1);
                if (isRedstoneBlock) {
                    this.m_5634_(this.m_21233_() / 4.0F);
                    this.m_5496_(SoundEvents.f_12009_, 1.0F, 1.25F);
                } else {
                    this.m_5634_(this.m_21233_() / 4.0F / 8.0F);
                    this.m_5496_(SoundEvents.f_12009_, 0.25F, 0.75F);
                }
                // Seven heal particles with small random motion around the body.
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 7; ++i) {
                        double dx = serverLevel.f_46441_.m_188583_() * 0.02;
                        double dy = serverLevel.f_46441_.m_188583_() * 0.02;
                        double dz = serverLevel.f_46441_.m_188583_() * 0.02;
                        serverLevel.m_8767_(ModParticleTypes.HEAL_EFFECT.get(), this.m_20208_(1.0D),
                                this.m_20187_(), this.m_20262_(1.0D), 0, dx, dy, dz, 0.5D);
                    }
                }
                return InteractionResult.SUCCESS;
            }
            // If someone other than the owner is riding, the first interaction only ejects them.
            if (this.m_146895_() != null && this.m_146895_() != player) {
                this.m_146895_().m_8127_();
                return InteractionResult.SUCCESS;
            }
            // Wands are passed on so their own use handles the click instead of mounting.
            if (stack.m_41720_() instanceof IWand)
                return InteractionResult.PASS;
            // The owner takes the servant's facing before mounting so the camera does not snap.
            player.m_146922_(this.m_146908_());
            player.m_146926_(this.m_146909_());
            player.m_20329_(this);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /**
     * Turning autonomy on also forces wandering and clears staying if it was not already
     * wandering; turning it off changes only the flag.
     */
    public void setAutonomous(boolean flag) {
        this.setFlag(FLAG_AUTONOMOUS, flag);
        if (flag) {
            this.m_216990_(SoundEvents.f_11686_);
            if (!this.isWandering()) {
                this.setWandering(true);
                this.setStaying(false);
            }
        }
    }

    public boolean isAutonomous() {
        return this.getFlag(FLAG_AUTONOMOUS);
    }

    // An autonomous servant keeps control for itself instead of handing it to a rider.
    @Nullable
    @Override
    public LivingEntity m_6688_() {
        // No controller when m_21525_ is true. A mob passenger steers unless the ride-autonomous
        // config is on; any other living passenger steers only while not autonomous.
        if (this.m_21525_())
            return null;
        Entity passenger = this.m_146895_();
        if (passenger instanceof Mob mob)
            return MobsConfig.ServantRideAutonomous.get() ? null : mob;
        if (passenger instanceof LivingEntity living && !this.isAutonomous())
            return living;
        return null;
    }

    /**
     * Reports false whenever autonomous, whatever the inherited check says.
     */
    @Override
    public boolean m_20160_() {
        return !this.isAutonomous() && super.m_20160_();
    }

    @Override
    public boolean m_6109_() {
        return this.m_21515_();
    }

    /**
     * Passengers are placed at the full height of the entity.
     */
    @Override
    public double m_6048_() {
        return this.m_20206_();
    }

    /**
     * True during a special action whose rush tick is at most 10, or while the attack tick is
     * positive; rider steering pauses then so attack motion is not overridden.
     */
    private boolean isBusyAttacking() {
        return (this.specialAction() && this.getRushUseTick() <= 10) || this.getAttackTick() > 0;
    }

    @Override
    public void m_7023_(@NotNull Vec3 travelVector) {
        if (!this.m_6084_())
            return;
        LivingEntity livingEntity = this.m_6688_();
        // Player steering: yaw follows the rider, pitch is halved, and body and head yaw are kept
        // equal.
        if (livingEntity instanceof Player player && !isAutonomous() && !isBusyAttacking()) {
            this.m_146922_(livingEntity.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.m_146926_(livingEntity.m_146909_() * 0.5F);
            this.m_19915_(this.m_146908_(), this.m_146909_());
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.f_20883_;
            float speed = m_245547_(player);
            float strafe = livingEntity.f_20900_ * speed;
            float forward = livingEntity.f_20902_ * speed;
            // Reverse input runs at a quarter speed; forward input -1 with speed 0.3 gives -0.3,
            // then -0.075.
            if (forward <= 0.0F)
                forward *= 0.25F;
            this.m_7910_((float) this.m_21133_(Attributes.f_22279_));
            // The vertical part of the incoming vector is kept so gravity and jumps still apply.
            super.m_7023_(new Vec3(strafe, travelVector.f_82480_, forward));
            this.f_20903_ = 0;
            this.m_267651_(false);
            return;
        }
        // AI movement, autonomous mode, non-player riders and busy attacks all use the inherited
        // movement.
        super.m_7023_(travelVector);
    }
}
