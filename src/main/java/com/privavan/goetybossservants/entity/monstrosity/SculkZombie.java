package com.privavan.goetybossservants.entity.monstrosity;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

// a sculk-risen copy of a dead mob, fighting for the Material Monstrosity that raised it
public class SculkZombie extends Summoned{
    private static final EntityDataAccessor<String> SOURCE = SynchedEntityData.m_135353_(SculkZombie.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<CompoundTag> LOOK = SynchedEntityData.m_135353_(SculkZombie.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<Float> WIDTH = SynchedEntityData.m_135353_(SculkZombie.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEIGHT = SynchedEntityData.m_135353_(SculkZombie.class, EntityDataSerializers.f_135029_);
    /*risen_at stores the common level game time it completes at (server side),
     * rather than a decrementing counter — clients predict the rise freely from it. */
    private static final EntityDataAccessor<Integer> RISEN_AT = SynchedEntityData.m_135353_(SculkZombie.class,
            EntityDataSerializers.f_135028_);
    /**
     * at 20 ticks a second the rise takes one and a half seconds
     */
    public static final int RISE_TICKS = 30;
    @Nullable
    public LivingEntity puppet;
    public boolean puppetFailed;
    public boolean puppetTickFailed;

    public SculkZombie(EntityType<? extends Owned> type, Level level) {
        super((EntityType) type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    /*raises a zombie from the dead one: look, death position, size and stats all follow from it
     * (health 6 to 200, move speed 0.23 to 0.35, armor +2)*/
    public static void rise(ServerLevel level, MaterialMonstrosity owner, LivingEntity from) {
        var type = (SculkZombie) ModRegistry.SCULK_ZOMBIE.get().m_20615_(level);
        // creating the entity can return null, and then nothing rises
        if (type == null) {
            return;
        }
        var look = new CompoundTag();
        // saving the dead one may throw; the riser then goes on with an empty look that only
        // carries the source UUID
        try {
            from.m_7380_(look);
        } catch (RuntimeException ignored) {
            look = new CompoundTag();
        }
        look.m_128362_("SourceUUID", from.m_20148_());
        //a tamed animal keeps its past owner in there; a puppet answers to the monstrosity now
        if (from instanceof TamableAnimal tame && tame.m_21824_()) {
            look.m_128362_("Owner", Util.f_137441_);
        }
        type.f_19804_.m_135381_(SOURCE, EntityType.m_20613_(from.m_6095_()).toString());
        type.f_19804_.m_135381_(LOOK, lookOf(look));
        type.f_19804_.m_135381_(WIDTH, from.m_20205_());
        type.f_19804_.m_135381_(HEIGHT, from.m_20206_());
        type.f_19804_.m_135381_(RISEN_AT, (int) level.m_46467_() + RISE_TICKS);
        // the size must be refreshed before placing, so the ground check below tests the dead
        // one's box rather than the default one
        type.m_6210_();
        placeWhereFell(level, type, from);
        type.f_20883_ = from.f_20883_;
        type.f_20885_ = from.f_20885_;
        type.setTrueOwner(owner);
        //stats follow the dead one's base values, clamped
        var ceiling = Math.max(6.0D, Math.min(200.0D, from.m_21233_()));
        var weapon = from.m_21051_(Attributes.f_22281_);
        // with no attack attribute, damage is 15% of the health ceiling kept within 2 to 12, e.g.
        // 40 health gives 6; with one, only the floor of 2 applies
        var reach = weapon != null ? Math.max(2.0D, weapon.m_22115_()) : Math.max(2.0D, Math.min(12.0D, ceiling * 0.15D));
        var runner = from.m_21051_(Attributes.f_22279_);
        MobUtil.setBaseAttributes(type.m_21051_(Attributes.f_22276_), ceiling);
        MobUtil.setBaseAttributes(type.m_21051_(Attributes.f_22281_), reach);
        MobUtil.setBaseAttributes(type.m_21051_(Attributes.f_22279_), Math.max(0.23D, Math.min(0.35D, runner != null ? runner.m_22115_() : 0.23D)));
        // the dead one's armor value on top of the 2 the type starts with
        MobUtil.setBaseAttributes(type.m_21051_(Attributes.f_22284_), 2.0D + from.m_21230_());
        // the max health just changed, so current health is topped up to it
        type.m_21153_(type.m_21233_());
        type.m_6518_(level, level.m_6436_(type.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        type.setLimitedLife(MathHelper.secondsToTicks(ServantConfig.SculkZombieSeconds.get()));
        level.m_7967_(type);
        type.m_5496_(SoundEvents.f_215740_, 2.0F, 0.8F);
        level.m_8767_(ParticleTypes.f_235898_, type.m_20185_(), type.m_20186_() + 0.3D, type.m_20189_(), 12,
                from.m_20205_() * 0.5D, 0.2D, from.m_20205_() * 0.5D, 0.03D);
    }

    /*the recorded head-to-toe of the dead one*/
    public static CompoundTag lookOf(CompoundTag saved) {
        return RiseData.look(saved);
    }

    /*puts the riser where the dead one fell, down on the ground if it died in the air*/
    static void placeWhereFell(ServerLevel level, Entity riser, LivingEntity dead) {
        riser.m_7678_(dead.m_20185_(), dead.m_20186_(), dead.m_20189_(), dead.m_146908_(), 0.0F);
        // on the ground or in water it keeps the exact spot
        if (dead.m_20096_() || dead.m_20069_()) {
            return;
        }
        var ground = Ground.floorAt(level, dead.m_20185_(), BlockFinder.moveDownToGround(dead), dead.m_20189_());
        // it only drops to the floor when the box moved down there is free of collisions;
        // otherwise it stays where the dead one was
        if (level.m_45756_(riser, riser.m_20191_().m_82386_(0.0D, ground - dead.m_20186_(), 0.0D))) {
            riser.m_7678_(dead.m_20185_(), ground, dead.m_20189_(), dead.m_146908_(), 0.0F);
        }
    }

    public static int count(ServerLevel level, MaterialMonstrosity owner) {
        // counts living risers within 96 blocks of the owner's box that belong to this owner
        return level.m_6443_(SculkZombie.class, owner.m_20191_().m_82400_(96.0D),
                puppet -> puppet.m_6084_() && owner.m_20148_().equals(puppet.getOwnerId())).size();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // defaults until rise or a load sets the real values
        this.f_19804_.m_135372_(SOURCE, "minecraft:zombie");
        this.f_19804_.m_135372_(LOOK, new CompoundTag());
        this.f_19804_.m_135372_(WIDTH, 0.0F);
        this.f_19804_.m_135372_(HEIGHT, 0.0F);
        this.f_19804_.m_135372_(RISEN_AT, 0);
    }

    /*client only; the puppet hooks keep the common entity free of client imports,
     * so a server without the client never touches a render class.
     * the default hooks do nothing until the client installs its own*/
    public static PuppetHooks CLIENT = new PuppetHooks() {};

    public interface PuppetHooks {
        default void tick(SculkZombie riser) {}

        default boolean event(SculkZombie riser, byte id) {
            return false;
        }
    }

    /*the type of the dead one it copies; falls back when the saved id is unknown*/
    public EntityType<?> sourceType() {
        var id = ResourceLocation.m_135820_(this.f_19804_.m_135370_(SOURCE));
        // an id that cannot be parsed or is not registered gives the fallback type
        return id == null ? EntityType.f_20501_ : BuiltInRegistries.f_256780_.m_6612_(id).orElse(EntityType.f_20501_);
    }

    /*the dead one's saved data, synced so the client puppet can take its look*/
    public CompoundTag look() {
        return this.f_19804_.m_135370_(LOOK);
    }

    /*0 just risen, 1 altogether, counted off the shared game time*/
    public float risen(float partialTicks) {
        // e.g. risen at 1030, game time 1015, partial 0: 15 ticks left, so 1 - 15/30 = 0.5; once
        // past 1030 it stays clamped at 1
        var left = this.f_19804_.m_135370_(RISEN_AT) - ((int) this.m_9236_().m_46467_() + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, 1.0F - left / (float) RISE_TICKS));
    }

    private boolean rising() {
        return risen(0.0F) < 1.0F;
    }

    /*copies this entity's shared flags onto the puppet body*/
    public void showStateOn(Entity look) {
        look.m_20088_().m_135381_(f_19805_, this.f_19804_.m_135370_(f_19805_));
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(8, new WanderGoal(this, 1.0, 10.0F));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    /*the collision box takes the size of the dead one*/
    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pose) {
        var width = this.f_19804_.m_135370_(WIDTH);
        var height = this.f_19804_.m_135370_(HEIGHT);
        // a width of 0 is the unset default, and then the normal size is used
        return width > 0.0F ? EntityDimensions.m_20395_(width, height) : super.m_6972_(pose);
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // synced size arrives after spawn on the client, so the box is rebuilt whenever it changes
        if (WIDTH.equals(key) || HEIGHT.equals(key)) {
            this.m_6210_();
        }
        // a new source or look invalidates the client puppet; clearing puppetFailed lets the
        // client try building it again
        if (SOURCE.equals(key) || LOOK.equals(key)) {
            dropPuppet();
            puppetFailed = false;
        }
    }

    /*frozen while it is still coming out of the floor*/
    @Override
    protected boolean m_6107_() {
        return super.m_6107_() || rising();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // takes no damage at all while rising, without reaching the normal damage handling
        return !rising() && super.m_6469_(source, amount);
    }

    /*tells clients about a landed hit so the puppet can show it*/
    @Override
    public boolean m_7327_(@NotNull Entity target) {
        var hurt = super.m_7327_(target);
        if (hurt) {
            // byte 4 is sent only when the hit actually landed
            this.m_9236_().m_7605_(this, (byte) 4);
        }
        return hurt;
    }

    @Override
    public void m_7822_(byte id) {
        // id 4 is the landed-hit event: when the client hook takes it, the vanilla handling is
        // skipped, otherwise it falls through as usual
        if (id != 4 || !SculkZombie.CLIENT.event(this, id)) {
            super.m_7822_(id);
        }
        // id 3 still runs the vanilla handling above and is then also handed to the hook, so the
        // puppet can react to the death too
        if (id == 3) {
            SculkZombie.CLIENT.event(this, id);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // the puppet is only driven on the client side
            SculkZombie.CLIENT.tick(this);
        }
    }

    /*the client-side puppet goes with the entity*/
    @Override
    public void m_142036_() {
        super.m_142036_();
        dropPuppet();
    }

    private void dropPuppet() {
        if (puppet != null) {
            // the puppet is discarded, not just forgotten, so it does not linger
            puppet.m_146870_();
            puppet = null;
        }
        puppetTickFailed = false;
    }

    /*never loses air*/
    @Override
    protected int m_7302_(int air) {
        return air;
    }

    @Override
    public boolean m_6779_(@NotNull LivingEntity target) {
        // never targets what the owning monstrosity counts as an ally; any other owner defers to
        // the normal check
        return !(getTrueOwner() instanceof MaterialMonstrosity monstrosity) || !monstrosity.isAlly(target)
                ? super.m_6779_(target) : false;
    }

    /*the lifespan ran out: dies at once*/
    public void lifeSpanDamage() {
        // already dying, so death is not triggered a second time
        if (this.m_21224_()) {
            return;
        }
        this.m_21153_(0.0F);
        this.m_6667_(this.m_269291_().m_269064_());
    }

    /*drops nothing*/
    @Override
    protected void m_6668_(@NotNull DamageSource source) {
    }

    /*and no experience either*/
    @Override
    public boolean m_6149_() {
        return false;
    }

    @Override
    protected @NotNull Component m_5677_() {
        return Component.m_237110_("entity.goetybossservants.sculk_zombie.of", this.sourceType().m_20676_());
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_215753_;
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource damageSource) {
        return SoundEvents.f_215735_;
    }

    protected SoundEvent m_5592_()
    {
        return SoundEvents.f_215740_;
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        // the rise time is not written, so a reloaded riser reads 0 and counts as fully risen at
        // once
        compound.m_128359_("SourceType", this.f_19804_.m_135370_(SOURCE));
        compound.m_128365_("SourceLook", this.look());
        compound.m_128350_("SourceWidth", this.f_19804_.m_135370_(WIDTH));
        compound.m_128350_("SourceHeight", this.f_19804_.m_135370_(HEIGHT));
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        // tags without a SourceType keep the defaults from m_8097_
        if (compound.m_128441_("SourceType")) {
            this.f_19804_.m_135381_(SOURCE, compound.m_128461_("SourceType"));
            // the stored look is passed through lookOf again on load
            this.f_19804_.m_135381_(LOOK, lookOf(compound.m_128469_("SourceLook")));
            this.f_19804_.m_135381_(WIDTH, compound.m_128457_("SourceWidth"));
            this.f_19804_.m_135381_(HEIGHT, compound.m_128457_("SourceHeight"));
        }
    }
}
