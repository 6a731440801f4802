// Stand-in for Minecraft 1.20.1's Mob: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Holds the goal selectors, controls, navigation and target in plain fields and runs them from
 * serverAiStep. The target and the no-AI flag are not synced, unlike the game.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected MoveControl f_21342_;
    protected LookControl f_21365_;
    protected PathNavigation f_21344_;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private final Sensing sensing = new Sensing(this);
    protected int f_21364_;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public PathNavigation m_21573_() {
        return f_21344_;
    }

    public LookControl m_21563_() {
        return f_21365_;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_5912_() { return false; }

    public void m_21373_() {}

    public MoveControl m_21566_() {
        return f_21342_;
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_);
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21561_(boolean arg0) {}

    public void m_21553_(boolean arg0) {}

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public void m_21409_(EquipmentSlot arg0, float arg1) {}

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag tag) {
        return spawnData;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    public boolean m_21525_() {
        return noAi;
    }

    public boolean m_6573_(Player player) { return false; }

    public boolean m_6785_(double distance) { return false; }

    protected boolean m_8028_() { return false; }

    protected void m_8024_() {}

    /** The mob's server step: its target selector, its goal selector, its navigation, customServerAiStep, then its move control. */
    @Override
    protected void serverAiStep() {
        // Sensing and the look and jump controls are not ticked here, unlike the game.
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
    }

    /** Deals the attack-damage attribute as a mob attack; a hit that lands makes the target the last one hurt. */
    @Override
    public boolean m_7327_(Entity target) {
        // No enchantment bonus, knockback or fire aspect is added here, as the game's version
        // adds.
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        if (hurt) {
            m_21335_(target);
        }
        return hurt;
    }

    public void m_8032_() {}

    protected SoundEvent m_7515_() { return null; }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** A player's use on the mob runs its mobInteract. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return m_6071_(player, hand);
    }

    protected ResourceLocation m_7582_() { return null; }

    @Override
    public boolean m_21515_() {
        return super.m_21515_() && !noAi;
    }

    public int m_8085_() {
        return 75;
    }

    public int m_8132_() {
        return 40;
    }

    /** Turns toward the entity's eyes, by at most the given degrees on each axis. */
    public void m_21391_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = entity.m_20188_() - m_20188_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx))) - 90.0F;
        float xRot = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        m_146926_(turn(m_146909_(), xRot, maxXRotIncrease));
        m_146922_(turn(m_146908_(), yRot, maxYRotIncrease));
    }

    private static float turn(float from, float to, float max) {
        float change = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, change));
    }
}
