// Stand-in for Minecraft 1.20.1's Entity: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private boolean canUpdate = true;

    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19812_;

    public boolean f_19794_;
    public boolean f_19811_;

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean silent;
    private boolean shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private Entity.RemovalReason removalReason;
    private Component customName;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private int remainingFireTicks;
    private float maxUpStep;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public float f_19859_;
    public float f_19860_;
    public float f_19789_;
    public int f_19802_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(f_19805_, (byte) 0);
        this.m_8097_();
    }

    protected void m_8097_() {
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public void m_6074_() {
        m_142687_(Entity.RemovalReason.KILLED);
    }

    public AABB m_20191_() {
        return m_6972_(pose).m_20384_(position);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public float m_20205_() {
        return m_6972_(pose).f_20377_;
    }


    public Vec3 m_20182_() {
        return position;
    }

    public Pose m_20089_() {
        return pose;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_5618_(float arg0) {}

    public void m_5616_(float arg0) {}

    public void m_5496_(SoundEvent arg0, float arg1, float arg2) {}

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public void m_146870_() {
        m_142687_(Entity.RemovalReason.DISCARDED);
    }

    public float m_20206_() {
        return m_6972_(pose).f_20378_;
    }

    public void m_6021_(double x, double y, double z) {
        m_6027_(x, y, z);
    }

    public void m_246865_(Vec3 motion) {
        m_20256_(deltaMovement.m_82549_(motion));
    }


    public float m_146908_() {
        return yRot;
    }

    public int f_19797_;

    public double m_20189_() {
        return position.f_82481_;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    public SoundSource m_5720_() { return null; }

    public boolean m_5825_() { return false; }

    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public int m_20094_() {
        return remainingFireTicks;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public ItemEntity m_19998_(ItemLike item) {
        return m_19983_(new ItemStack(item));
    }


    public double m_20238_(Vec3 pos) {
        return position.m_82557_(pos);
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** On the ground when set so, or when the feet rest on the top of a solid block. */
    public boolean m_20096_() {
        double y = m_20186_();
        // Also true when the feet rest on a solid block's top face and the flag is unset, where
        // the game's method returns only the flag that movement sets.
        return onGround || y == Math.floor(y) && solid(BlockPos.m_274561_(m_20185_(), y - 1, m_20189_()));
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20208_(double arg0) { return 0.0D; }

    public double m_20187_() { return 0.0D; }

    public double m_20262_(double arg0) { return 0.0D; }

    public double m_20227_(double arg0) { return 0.0D; }

    public void m_6210_() {}

    protected static final EntityDataAccessor<Byte> f_19805_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);

    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    public Vec3 m_20318_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, f_19854_, m_20185_()), Mth.m_14139_(partialTick, f_19855_, m_20186_()),
                Mth.m_14139_(partialTick, f_19856_, m_20189_()));
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public float m_5686_(float arg0) { return 0.0F; }

    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public void m_146850_(GameEvent arg0) {}

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float m_6080_() { return 0.0F; }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED;

        /** Both reasons the mod uses destroy the entity. */
        public boolean m_146965_() {
            return true;
        }
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public void m_146917_(int arg0) {}

    public int m_146888_() { return 0; }

    public Entity.RemovalReason m_146911_() {
        return removalReason;
    }

    public boolean m_7307_(Entity arg0) { return false; }

    public LivingEntity m_6688_() { return null; }

    public boolean m_5833_() { return false; }

    public boolean m_6047_() { return false; }

    /** A player's use on the entity; a plain entity takes none. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_6097_() { return false; }

    public boolean m_6469_(DamageSource arg0, float arg1) { return false; }

    public void m_20219_(Vec3 pos) {
        m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    public int m_146891_() { return 0; }

    protected void m_7380_(CompoundTag tag) {
    }

    public boolean m_20069_() { return false; }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    public void m_20095_() {}

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20070_() { return false; }

    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public int m_6062_() { return 0; }

    public void m_7822_(byte arg0) {}

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    public double m_20275_(double x, double y, double z) {
        return position.m_82531_(x, y, z);
    }

    /** Leaves the vehicle, if any. */
    public void m_8127_() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
        }
        this.vehicle = null;
    }

    /** Every rider leaves. */
    public void m_20153_() {
        for (Entity passenger : List.copyOf(passengers)) {
            passenger.m_8127_();
        }
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Keys and formats are the stub's own: separate YRot and XRot, a comma-joined Tags string
        // and a plain-text CustomName, where the game writes a Rotation list, a string list tag
        // and a JSON name.
        tag.m_128365_("Pos", doubles(position.f_82479_, position.f_82480_, position.f_82481_));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        if (customName != null) {
            tag.m_128359_("CustomName", customName.getString());
        }
        if (!tags.isEmpty()) {
            tag.m_128359_("Tags", String.join(",", tags));
        }
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        // Reads Pos and Motion only as lists of three floats, matching the stub's own save, where
        // the game reads lists of doubles.
        ListTag pos = tag.m_128437_("Pos", 5);
        if (pos.size() == 3) {
            m_6034_(pos.m_128775_(0), pos.m_128775_(1), pos.m_128775_(2));
        }
        ListTag motion = tag.m_128437_("Motion", 5);
        if (motion.size() == 3) {
            m_20334_(motion.m_128775_(0), motion.m_128775_(1), motion.m_128775_(2));
        }
        this.yRot = tag.m_128457_("YRot");
        this.xRot = tag.m_128457_("XRot");
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128441_("CustomName")) {
            this.customName = Component.m_237113_(tag.m_128461_("CustomName"));
        }
        tags.clear();
        if (!tag.m_128461_("Tags").isEmpty()) {
            tags.addAll(Set.of(tag.m_128461_("Tags").split(",")));
        }
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.m_128469_("ForgeData").m_6426_();
        }
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            CompoundTag holder = new CompoundTag();
            // Each coordinate is stored narrowed to a float, where the game writes doubles for Pos
            // and Motion.
            holder.m_128350_("v", (float) value);
            list.add(holder.m_128423_("v"));
        }
        return list;
    }

    public void m_8061_(EquipmentSlot arg0, ItemStack arg1) {}

    public void m_183634_() {}

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public void m_20301_(int arg0) {}



    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public double m_20188_() {
        return position.f_82480_ + m_20192_();
    }

    public void m_142687_(Entity.RemovalReason reason) {
        // Keeps only the first reason and does nothing else, where the game also dismounts the
        // entity and its riders when the reason destroys it.
        if (removalReason == null) {
            this.removalReason = reason;
        }
    }

    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_7755_() {
        // Falls back to the type's key path as literal text, where the game uses the type's
        // translated description.
        return customName != null ? customName : Component.m_237113_(EntityType.m_20613_(type).m_135815_());
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public boolean m_20329_(Entity vehicle) {
        return m_7998_(vehicle, false);
    }

    /** Rides the vehicle, leaving any earlier one; an entity can't ride itself. */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Refuses only riding itself or the same vehicle, where the game also asks both entities
        // whether riding is allowed and refuses loops.
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        // No pickup delay is set on the drop, where the game sets the default one.
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(drop);
        return drop;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public double m_6048_() { return 0.0D; }

    public void m_20234_(int arg0) {}

    public boolean m_6087_() { return false; }

    public boolean m_6094_() { return false; }

    public boolean m_6783_(double distance) { return false; }

    public void m_6075_() {}

    public boolean m_142391_() { return false; }

    public boolean m_6072_() { return false; }

    public void m_6457_(ServerPlayer player) {}

    public AABB m_6921_() { return null; }

    public void m_6452_(ServerPlayer player) {}

    public void m_6043_() {}

    public void m_20093_() {}

    /** Places the passenger on this entity: its riding offset above the vehicle's position. */
    public void m_19956_(Entity passenger, Entity.MoveFunction callback) {
        callback.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    /** The riders, for the level's tick. */
    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    public void m_141965_(ClientboundAddEntityPacket packet) {}

    public boolean m_6051_() { return false; }

    public void m_142036_() {}

    protected Component m_5677_() { return null; }

    /**
     * Only the old position and the tick count advance, where the game's tick also runs the base
     * tick, with fire, water and portal handling.
     */
    public void m_8119_() {
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
        this.f_19797_++;
    }

    public void m_8037_() {}

    public void m_8126_() {}

    public boolean m_6109_() {
        return !level.f_46443_;
    }

    public Vec3 m_20154_() {
        return Vec3.m_82498_(xRot, yRot);
    }

    /** Moves by the offset; a fall stops on top of the first solid block under the feet, no other collision. */
    public void m_6478_(MoverType type, Vec3 offset) {
        double y = m_20186_() + offset.f_82480_;
        boolean landed = false;
        for (int top = (int) Math.floor(m_20186_()); offset.f_82480_ < 0.0D && top >= y; top--) {
            if (solid(BlockPos.m_274561_(m_20185_(), top - 1, m_20189_()))) {
                y = top;
                landed = true;
                break;
            }
        }
        m_6853_(landed);
        m_6034_(m_20185_() + offset.f_82479_, y, m_20189_() + offset.f_82481_);
    }

    private boolean solid(BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    public double m_6049_() { return 0.0D; }

    /** Forge: whether the entity ticks; set false to freeze it. */
    public void canUpdate(boolean value) {
        this.canUpdate = value;
    }

    public void m_216990_(SoundEvent sound) {
        m_5496_(sound, 1.0F, 1.0F);
    }

    public boolean m_21515_() {
        return !level.f_46443_;
    }

    public void m_19915_(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    /** Shared flag 0 is "on fire"; the stand-in keeps only that one, from the fire ticks. */
    public boolean m_20291_(int flag) {
        return flag == 0 && remainingFireTicks > 0;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public void m_146852_(GameEvent event, Entity entity) {}

    /** Forge: called once the entity joins its level. */
    public void onAddedToWorld() {}

    public boolean canUpdate() {
        return canUpdate;
    }

    public void m_7311_(int ticks) {
        remainingFireTicks = ticks;
    }

    /** The stand-in deals no fall damage. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /** The stand-in never hides an entity. */
    public boolean m_20145_() {
        return false;
    }
}
