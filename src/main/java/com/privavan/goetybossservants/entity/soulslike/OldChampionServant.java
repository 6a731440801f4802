/*
 * Turns the Draugr boss into an owned servant that, when dealt a lethal blow on the server, can
 * enter a held last stand instead of dying. LastStands drives the stand through beginLastStand,
 * lastStandTick and endLastStand, and these share three fields: frenziedShade, bodyGone and
 * reappearIn. beginLastStand raises a shade with FrenziedShadeServant.rise. lastStandTick fails
 * the stand once the shade is gone, and otherwise hides the body after SHADE_TAKES_OVER_AT ticks.
 * endLastStand moves the body beside the shade, fades the shade and shows the body again; after a
 * success it waits a short countdown first. Ownership, targeting, saving and damage filtering go
 * through BossServant and ServantData.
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
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.soulsweaponry.entity.ai.goal.DraugrBossGoal;
import net.soulsweaponry.entity.mobs.DraugrBoss;
import net.soulsweaponry.registry.ParticleRegistry;
import net.soulsweaponry.registry.SoundRegistry;
import net.soulsweaponry.util.CustomDeathHandler;

import org.jetbrains.annotations.NotNull;

/**
 * The Old Champion, bound as a servant {@link DraugrBoss}.
 */
public class OldChampionServant extends DraugrBoss implements BossServant {

    /**
     * These three keys are both handed to servantData and registered by ServantData.define in
     * m_8097_, so the same keys must be used in both places.
     */
    private static final EntityDataAccessor<Byte> SERVANT_FLAGS = SynchedEntityData.m_135353_(OldChampionServant.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(OldChampionServant.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> OWNER_CLIENT = SynchedEntityData.m_135353_(OldChampionServant.class, EntityDataSerializers.f_135028_);

    /**
     * Whichever {@code OldChampionServant} is in the middle of dying on the server, if any. Set only
     * for the duration of the super death call.
     */
    public static @Nullable OldChampionServant dying;

    /** Ticks into the last stand after which the body is hidden and the shade takes over. */
    private static final int SHADE_TAKES_OVER_AT = 20;
    /** How many rings out from the shade to search for a spot to stand on. */
    private static final int SPOT_REACH = 4;
    /** Ticks to stay hidden after a successful last stand before showing again. */
    private static final int REAPPEAR_TICKS = 4;

    private final ServantData servantData = new ServantData(this, SERVANT_FLAGS, OWNER, OWNER_CLIENT);
    /** The shade standing on this one's death. Set only while held. */
    private @Nullable FrenziedShadeServant frenziedShade;
    /** Whether the body has been hidden yet, or whether it is only the shade that has come up. */
    private boolean bodyGone;
    /** Counts down before showing again after a successful last stand. */
    private int reappearIn;

    public OldChampionServant(EntityType<? extends OldChampionServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.bossBar.m_8321_(false);
        this.m_274367_(1.25F);
    }

    @Override
    public ServantData servantData() {
        return this.servantData;
    }

    /**
     * The boss's own attack goal, at priority 2, outranks patrolling, following the owner and
     * wandering. The target goals pick up enemies tied to the owner or to this servant.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new DraugrBossGoal(this));
        this.f_21345_.m_25352_(3, new ServantPatrolGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new ServantFollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
        this.f_21345_.m_25352_(8, new ServantWanderGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new Owned.OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new ServantHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new SummonTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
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
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        this.setState(States.IDLE);
        this.setShielding(true);
        return result;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.ownedTick();
        this.servantTick();
        // Only the server counts down. reappearIn is nonzero only after a successful stand.
        // Because it decrements before testing, the value 4 shows the body on the fourth tick
        // after endLastStand.
        if (this.reappearIn > 0 && !this.m_9236_().f_46443_) {
            // Show the body again once the countdown runs out.
            if (--this.reappearIn == 0) {
                LastStands.hide(this, false);
            }
        }
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Targeting is routed through BossServant.handleSetTarget. overrideSetTarget is the only
        // way left to reach the inherited setter, since this override hides it.
        BossServant.handleSetTarget(this, target);
    }

    @Override
    public void overrideSetTarget(@Nullable LivingEntity target) {
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        return super.m_7307_(entity) || BossServant.isAlliedTo(this, entity);
    }

    public int getSummonLimit(LivingEntity owner) {
        return ServantConfig.OldChampionSummonLimit.get();
    }

    public int getXp() {
        return 0;
    }

    public boolean hasBossMusic() {
        return false;
    }

    protected boolean m_8028_() {
        return false;
    }

    public boolean m_6935_(@NotNull Player player) {
        return this.isHostile();
    }

    public boolean m_6072_() {
        // Answers false for the whole time a last stand is active.
        return !LastStands.active(this);
    }

    public boolean m_6573_(@NotNull Player player) {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // A hit that blocksHurt rejects never reaches the inherited handler. afterHurt runs only
        // when that handler reports that the hit landed.
        if (BossServant.blocksHurt(this, source)) {
            return false;
        }
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            BossServant.afterHurt(this);
        }
        return hurt;
    }

    @Override
    public void m_6153_() {
        // The death tick is held while the last stand is on.
        if (LastStands.held(this)) {
            return;
        }
        super.m_6153_();
    }

    @Override
    public void m_6074_() {
        // When LastStands.killEnds returns true, the kill is absorbed and the inherited kill is
        // skipped.
        if (LastStands.killEnds(this)) {
            return;
        }
        super.m_6074_();
    }

    @Override
    public LastStand.Mode lastStandMode() {
        return LastStand.Mode.HELD;
    }

    @Override
    public void beginLastStand(ServerLevel level, LivingEntity killer) {
        // Posture, shield, state, bodyGone and reappearIn are all reset, so a stand that starts
        // soon after another begins from a known state. The body stays visible here; lastStandTick
        // hides it later.
        this.m_21573_().m_26573_();
        this.setPostureBroken(false);
        this.setShielding(false);
        this.setState(States.DEATH);
        this.bodyGone = false;
        this.reappearIn = 0;
        LastStands.hide(this, false);

        CustomDeathHandler.deathExplosionEvent(level, this.m_20182_(), (SoundEvent) SoundRegistry.NIGHTFALL_SPAWN_EVENT.get(),
                new ParticleOptions[]{ParticleTypes.f_123755_, ParticleTypes.f_123745_, (ParticleOptions) ParticleRegistry.BLACK_FLAME.get()});

        // The returned shade is the stand's only link to its outcome. If it is null, the first
        // lastStandTick fails the stand.
        this.frenziedShade = FrenziedShadeServant.rise(level, this, killer);
    }

    @Override
    public void lastStandTick(ServerLevel level, LastStand stand) {
        FrenziedShadeServant shade = this.frenziedShade;
        // A shade that was never raised, has been removed, or is dead fails the stand on that
        // tick.
        if (shade == null || shade.m_213877_() || shade.m_21224_()) {
            LastStands.fail(this);
            return;
        }
        // bodyGone makes the hide happen only once. Every tick from 20 on passes the count test,
        // but only the first one sets the flag, sends entity event 60 and hides the body.
        if (!this.bodyGone && stand.ticks() >= SHADE_TAKES_OVER_AT) {
            this.bodyGone = true;
            level.m_7605_(this, (byte) 60);
            LastStands.hide(this, true);
        }
    }

    @Override
    public void endLastStand(ServerLevel level, boolean success) {
        // The field is cleared before either branch runs, so frenziedShade() returns null from
        // here on.
        FrenziedShadeServant shade = this.frenziedShade;
        this.frenziedShade = null;

        if (success) {
            if (shade != null) {
                // On success the body moves beside the shade, and the shade fades unless it has
                // already been removed. The body then stays hidden until the countdown in m_8119_
                // shows it.
                this.standNear(level, shade);
                if (!shade.m_213877_()) {
                    shade.fade(level);
                }
            }
            this.setState(States.IDLE);
            this.setShielding(true);
            LastStands.hide(this, true);
            this.reappearIn = REAPPEAR_TICKS;
        } else {
            // If the body was already hidden, move it to where the shade is before showing it again.
            if (shade != null && this.bodyGone) {
                // A stand that fails before tick 20 never hid the body, so the body stays where it
                // fell.
                this.standNear(level, shade);
            }
            // The shade is faded only while it still exists and is alive. A shade that died on its
            // own is left alone.
            if (shade != null && !shade.m_213877_() && !shade.m_21224_()) {
                shade.fade(level);
            }
            if (this.bodyGone) {
                LastStands.hide(this, false);
            }
        }

        // Cleared so the next stand starts with the body counted as visible.
        this.bodyGone = false;
    }

    /** The shade, for exactly as long as it is up. */
    public @Nullable FrenziedShadeServant frenziedShade() {
        return this.frenziedShade;
    }

    /**
     * Moves to the nearest spot around the shade where this fits, searching outward ring by ring,
     * first downward and then upward at each column.
     */
    private void standNear(ServerLevel level, FrenziedShadeServant shade) {
        // Ring r holds the columns whose larger offset is exactly r. Ring 0 is the shade's own
        // column and ring 1 is the 8 columns around it, so rings 0 to 4 cover 81 columns. Each
        // column checks depths 0 to 24 and takes the first fit. If nothing fits, the body is not
        // moved.
        BlockPos centre = BlockPos.m_274446_(shade.m_20182_());
        for (int ring = 0; ring <= SPOT_REACH; ring++) {
            for (int x = -ring; x <= ring; x++) {
                for (int z = -ring; z <= ring; z++) {
                    // This skips inner cells already searched. For example, (1,1) is skipped in
                    // ring 2 because its larger offset is 1.
                    if (Math.max(Math.abs(x), Math.abs(z)) != ring) {
                        continue;
                    }
                    for (int down = 0; down <= 24; down++) {
                        BlockPos feet = centre.m_7918_(x, -down, z);
                        BlockPos up = centre.m_7918_(x, down, z);
                        BlockPos standing = null;
                        if (this.fitsAt(level, feet)) {
                            standing = feet;
                        } else if (down > 0 && down <= 16 && this.fitsAt(level, up)) {
                            standing = up;
                        }
                        if (standing != null) {
                            // The body is centred on the block with pitch zero, and the shade's
                            // yaw is copied to all three rotations so they agree.
                            this.m_7678_(standing.m_123341_() + 0.5D, standing.m_123342_(), standing.m_123343_() + 0.5D, shade.m_146908_(), 0.0F);
                            this.m_5616_(shade.m_146908_());
                            this.f_20883_ = shade.m_146908_();
                            return;
                        }
                    }
                }
            }
        }
    }

    /** Whether this can stand with its feet at {@code feet}. */
    private boolean fitsAt(ServerLevel level, BlockPos feet) {
        BlockPos below = feet.m_7495_();
        // The block under the feet must be one this entity can stand on. The standing-pose box,
        // placed at the feet block, must also pass both level checks on the box.
        if (!level.m_8055_(below).m_60634_(level, below, this)) {
            return false;
        }
        AABB box = this.m_6972_(Pose.STANDING)
                .m_20393_(Vec3.m_82539_(feet));
        return level.m_45756_(this, box) && !level.m_46855_(box);
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        // On the server a lethal blow may start a last stand instead of dying.
        if (!this.m_9236_().f_46443_ && LastStands.tryBegin(this, source)) {
            return;
        }
        // wasDead is read before the inherited call. A call on a body that is already dead
        // therefore drops no second soul.
        boolean wasDead = this.f_20890_;
        // The client runs only the inherited death handling, with no last stand, marker or drop.
        if (this.m_9236_().f_46443_) {
            super.m_6667_(source);
            return;
        }
        // dying marks this instance only while the inherited death routine runs. The finally block
        // clears it even if that call throws.
        dying = this;
        try {
            super.m_6667_(source);
        } finally {
            dying = null;
        }
        // Only an owned servant that actually died on this call drops its soul.
        if (!wasDead && this.f_20890_ && this.getOwnerId() != null) {
            // LastStands.died is told about the death before the soul item is dropped at this
            // entity.
            LastStands.died(this, source);
            this.m_19998_((ItemLike) ModRegistry.OLD_CHAMPION_SOUL.get());
        }
    }

}
