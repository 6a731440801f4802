// Stand-in for Minecraft 1.20.1's LivingEntity: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Keeps health, effects, equipment and attributes in plain fields, and runs hurt, death and the
 * tick through Forge's events. Health is not synced to clients, unlike the game's synched entity
 * data. A type with no registered attributes falls back to the monster or mob builders.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private final Brain<?> brain = new Brain<>();
    public boolean f_20890_;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;
    private int lastHurtByMobTimestamp;
    private int lastHurtMobTimestamp;
    public float f_20886_;
    public int f_20916_;
    public int f_20917_;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    public float f_20920_;
    public float f_20921_;
    public float f_20900_;
    public float f_20902_;
    protected int f_20903_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private float speed;

    /** A type with no registered attributes gets the game's defaults: a monster's include attack damage. */
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(ForgeHooks.getAttributesView().getOrDefault(type,
                (this instanceof Monster ? Monster.m_33035_() : Mob.m_21552_()).m_22265_()));
        this.health = m_21233_();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public float m_21233_() {
        AttributeInstance maxHealth = m_21051_(Attributes.f_22276_);
        return maxHealth == null ? 20.0F : (float) maxHealth.m_22135_();
    }

    public float m_21223_() {
        return health;
    }

    /** Steps down from the spot to the first block beneath, then moves there when the entity's box is free of blocks. */
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        while (pos.m_123342_() > m_9236_().m_141937_() && m_9236_().m_8055_(pos.m_7495_()).m_60795_()) {
            pos = pos.m_7495_();
        }
        y -= BlockPos.m_274561_(x, y, z).m_123342_() - pos.m_123342_();
        AABB box = m_20191_().m_82386_(x - m_20185_(), y - m_20186_(), z - m_20189_());
        // The particles flag is ignored. When it is set, the game's version shows particles, and
        // it also refuses a spot whose box holds liquid.
        if (pos.m_123342_() <= m_9236_().m_141937_() || !m_9236_().m_45772_(box)) {
            return false;
        }
        m_6021_(x, y, z);
        return true;
    }

    public float m_6121_() { return 0.0F; }

    public float m_6100_() { return 0.0F; }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    public float f_20883_;

    public float f_20885_;

    public float f_20884_;

    public int f_20919_;

    public void m_5634_(float amount) {
        if (m_21223_() > 0.0F) {
            m_21153_(m_21223_() + amount);
        }
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public void m_6862_(boolean arg0) {}

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_();
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public int m_21230_() { return 0; }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) {
            return false;
        }
        effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }

    /** Whether both are in one level and no block stands on the line between their eyes. */
    public boolean m_142582_(Entity other) {
        return other.m_9236_() == m_9236_() && m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public void m_147240_(double arg0, double arg1, double arg2) {}

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public void m_6667_(DamageSource source) {
        // Only sets the flag here. The game's die also drops loot and experience.
        this.f_20890_ = true;
    }

    public boolean m_7327_(Entity target) { return false; }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    public void m_21335_(Entity target) {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = f_19797_;
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.m_22135_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public void m_6674_(InteractionHand arg0) {}

    public double m_21172_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.m_22115_();
    }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) {
            return false;
        }
        // An effect of the same type is replaced outright here. The game merges the two and posts
        // Forge's effect events.
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old != null) {
            old.m_19544_().m_6386_(this, attributes, old.m_19564_());
        }
        activeEffects.put(effect.m_19544_(), effect);
        effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
        return true;
    }

    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    public void m_6703_(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /**
     * Forge's LivingAttackEvent may cancel the blow; the hurt is dealt through actuallyHurt (which posts
     * LivingHurtEvent); at no health LivingDeathEvent, unless cancelled, leads to die.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        // Unlike the game's hurt, no invulnerability time, shield, knockback or hurt sound is
        // applied around these checks.
        if (m_21224_() || m_6673_(source)) {
            return false;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
        }
        m_6475_(source, amount);
        if (m_21224_() && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            m_6667_(source);
        }
        return true;
    }

    public boolean m_6673_(DamageSource source) {
        return false;
    }

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    /** The death animation: after 20 ticks the entity is removed. */
    protected void m_6153_() {
        if (++f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    protected boolean m_6107_() { return false; }

    public int m_213860_() { return 0; }

    protected boolean m_6124_() { return false; }

    protected boolean m_6125_() { return false; }

    /** The living step: on the server, while alive and not frozen, the AI runs. */
    public void m_8107_() {
        if (!m_21224_() && m_21515_()) {
            serverAiStep();
        }
    }

    /** The game's serverAiStep: a mob runs its goals here. */
    protected void serverAiStep() {}

    protected void m_6138_() {}

    protected int m_7302_(int air) { return 0; }

    protected void m_6668_(DamageSource source) {}

    public boolean m_6149_() { return false; }

    protected SoundEvent m_7975_(DamageSource damageSource) { return null; }

    protected SoundEvent m_5592_() { return null; }

    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            // Armour, enchantments and absorption do not lower the amount here, as they do in the
            // game.
            m_21153_(m_21223_() - event.getAmount());
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    protected float m_274460_() { return 0.0F; }

    public void m_7023_(Vec3 input) {}

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only health is saved and loaded here. The game also stores effects, attributes,
        // equipment and other state.
        tag.m_128350_("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.health = tag.m_128457_("Health");
        }
    }

    protected float m_245547_(Player rider) {
        return m_6113_();
    }

    public float m_6113_() {
        return speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /** Moves the walk animation by the distance covered since the last tick. */
    protected void m_267651_(boolean flying) {
        double dx = m_20185_() - f_19854_;
        double dy = flying ? m_20186_() - f_19855_ : 0.0D;
        double dz = m_20189_() - f_19856_;
        float distance = Math.min((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0F, 1.0F);
        f_267362_.m_267566_(distance, 0.4F);
    }

    public boolean m_21219_() {
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            any |= m_21195_(effect);
        }
        return any;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Ticks every active effect and removes those that ran out. */
    protected void m_21217_() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.m_19552_(this, () -> {})) {
                m_21195_(instance.m_19544_());
            }
        }
    }

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /** A living entity's tick: Forge's LivingTickEvent may cancel it; else its effects, then its death ticks or aiStep. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        m_21217_();
        if (m_21224_()) {
            m_6153_();
        } else {
            m_8107_();
        }
    }

    /** A living entity can be hit while it is in the level. */
    @Override
    public boolean m_6097_() {
        return !m_213877_();
    }
}
