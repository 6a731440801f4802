/*
 * Defines a summoned servant entity whose four combat moves, an unbreakable state and a death
 * sequence are held as six tracked boolean flags with public getters and setters. The GeckoLib
 * animation predicate turns whichever flag wins into a clip. Most tunables, such as step height,
 * attributes, immunities, shield disabling and summon limit, are read from
 * ModConfig.get().returningKnight. Damage and effect hooks filter incoming harm before the
 * superclass sees it. On death the flag is raised, a soul item may be dropped, and the body
 * lingers until deathTicks reaches 70, when an explosion event plays and the entity is removed.
 */
package com.privavan.goetybossservants.entity;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.config.ModConfig;
import com.privavan.goetybossservants.entity.ai.ReturningKnightServantGoal;
import com.privavan.goetybossservants.registry.ModItems;
import com.privavan.goetybossservants.util.BossServantLocomotion;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.soulsweaponry.registry.ParticleRegistry;
import net.soulsweaponry.registry.SoundRegistry;
import net.soulsweaponry.util.CustomDeathHandler;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ReturningKnightServant extends Summoned implements GeoEntity {
    /**
     * Each key is created against this class and registered with a false default in method_5693.
     * The getter and setter pairs below read and write these keys, and predicate reads them to
     * choose a clip.
     */
    private static final class_2940<Boolean> OBLITERATE = class_2945.method_12791(ReturningKnightServant.class, class_2943.field_13323);
    private static final class_2940<Boolean> BLIND = class_2945.method_12791(ReturningKnightServant.class, class_2943.field_13323);
    private static final class_2940<Boolean> RUPTURE = class_2945.method_12791(ReturningKnightServant.class, class_2943.field_13323);
    private static final class_2940<Boolean> UNBREAKABLE = class_2945.method_12791(ReturningKnightServant.class, class_2943.field_13323);
    private static final class_2940<Boolean> DEATH = class_2945.method_12791(ReturningKnightServant.class, class_2943.field_13323);
    private static final class_2940<Boolean> MACE_OF_SPADES = class_2945.method_12791(ReturningKnightServant.class, class_2943.field_13323);
    private static final RawAnimation DEATH_ANIM = RawAnimation.begin().thenPlay("death");
    private static final RawAnimation UNBREAKABLE_ANIM = RawAnimation.begin().thenPlay("unbreakable");
    private static final RawAnimation OBLITERATE_ANIM = RawAnimation.begin().thenPlay("obliterate");
    private static final RawAnimation BLIND_ANIM = RawAnimation.begin().thenPlay("blinding_reflection");
    private static final RawAnimation RUPTURE_ANIM = RawAnimation.begin().thenPlay("rupture");
    private static final RawAnimation MACE_ANIM = RawAnimation.begin().thenPlay("mace_of_spades");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenPlay("walk");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlay("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts calls to method_6108 after death and is never reset in this class; reaching 70
     * triggers the explosion and removal.
     */
    public int deathTicks;

    public ReturningKnightServant(class_1299<? extends Owned> type, class_1937 world) {
        super((class_1299) type, world);
        // field_6194 is zeroed here, before the configured step height is applied through
        // BossServantLocomotion.
        this.field_6194 = 0;
        BossServantLocomotion.applyStepHeight(this, ModConfig.get().returningKnight.stepHeight);
    }

    /**
     * Reads the config on every call instead of keeping the value the constructor applied, so it
     * always reflects the current stepHeight.
     */
    @Override
    public float method_49476() {
        return ModConfig.get().returningKnight.stepHeight;
    }

    /**
     * Config values are read once, when this builder is called, so later config changes do not
     * alter attributes already built. The field_23718 attribute is fixed at 1.0 instead of coming
     * from config.
     */
    public static class_5132.class_5133 createAttributes() {
        ModConfig.ReturningKnight cfg = ModConfig.get().returningKnight;
        return class_1588.method_26918()
                .method_26868(class_5134.field_23717, cfg.followRange)
                .method_26868(class_5134.field_23716, cfg.maxHealth)
                .method_26868(class_5134.field_23719, cfg.movementSpeed)
                .method_26868(class_5134.field_23721, cfg.attackDamage)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23724, cfg.armor)
                .method_26868(class_5134.field_23725, cfg.armorToughness);
    }

    /**
     * All six keys get their defaults here, after super, so the getters have a value to read
     * before any setter runs.
     */
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(OBLITERATE, Boolean.FALSE);
        this.field_6011.method_12784(BLIND, Boolean.FALSE);
        this.field_6011.method_12784(RUPTURE, Boolean.FALSE);
        this.field_6011.method_12784(UNBREAKABLE, Boolean.FALSE);
        this.field_6011.method_12784(DEATH, Boolean.FALSE);
        this.field_6011.method_12784(MACE_OF_SPADES, Boolean.FALSE);
    }

    /**
     * Lower priority numbers win when goals compete, so ReturningKnightServantGoal at 2 takes
     * precedence over class_1347 at 4. class_1361, given the player class and a range of 12, and
     * class_1376 come last.
     */
    protected void method_5959() {
        super.method_5959();
        this.field_6201.method_6277(4, new class_1347(this));
        this.field_6201.method_6277(2, new ReturningKnightServantGoal(this));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 12.0F));
        this.field_6201.method_6277(8, new class_1376(this));
    }

    public void setObliterate(boolean value) {
        this.field_6011.method_12778(OBLITERATE, value);
    }

    public boolean getObliterate() {
        return (Boolean) this.field_6011.method_12789(OBLITERATE);
    }

    public void setBlind(boolean value) {
        this.field_6011.method_12778(BLIND, value);
    }

    public boolean getBlind() {
        return (Boolean) this.field_6011.method_12789(BLIND);
    }

    public void setRupture(boolean value) {
        this.field_6011.method_12778(RUPTURE, value);
    }

    public boolean getRupture() {
        return (Boolean) this.field_6011.method_12789(RUPTURE);
    }

    public void setMaceOfSpades(boolean value) {
        this.field_6011.method_12778(MACE_OF_SPADES, value);
    }

    public boolean getMaceOfSpades() {
        return (Boolean) this.field_6011.method_12789(MACE_OF_SPADES);
    }

    public void setUnbreakable(boolean value) {
        this.field_6011.method_12778(UNBREAKABLE, value);
    }

    public boolean getUnbreakable() {
        return (Boolean) this.field_6011.method_12789(UNBREAKABLE);
    }

    public void setDeath(boolean value) {
        this.field_6011.method_12778(DEATH, value);
    }

    public boolean getDeath() {
        return (Boolean) this.field_6011.method_12789(DEATH);
    }

    /**
     * True while any of the four move flags is set; UNBREAKABLE and DEATH are not counted, so
     * either of those alone does not make this true.
     */
    public boolean isAttackState() {
        return this.getObliterate()
                || this.getBlind()
                || this.getRupture()
                || this.getMaceOfSpades();
    }

    /**
     * Checks run in order and any match returns false: itself, its true owner, an entity for which
     * method_5722 holds, a living ally per isAllyWith, or a player for whom method_7337 or
     * method_7325 is true. Anything else can be harmed.
     */
    public boolean canHarmTarget(class_1297 entity) {
        if (entity == this || entity == this.getTrueOwner() || this.method_5722(entity)) return false;
        if (entity instanceof class_1309 living && this.isAllyWith(living)) return false;
        if (entity instanceof class_1657 player && (player.method_7337() || player.method_7325())) return false;
        return true;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Below half health: buffed and emits particles above its head
        if (this.method_6032() <= this.method_6063() / 2.0F && !this.getDeath()) {
            this.method_6092(new class_1293(class_1294.field_5904, 10, 0));
            this.method_6092(new class_1293(class_1294.field_5907, 10, 2));
            // spreadX and spreadZ are drawn once per call and added to both particles, giving the
            // pair a shared drift; the 0.05 scale keeps it small next to the per-particle terms.
            double spreadX = this.field_5974.method_43059() * 0.05;
            double spreadZ = this.field_5974.method_43059() * 0.05;
            for (int i = 0; i < 2; ++i) {
                // For example, with method_43058 giving 0.7, method_43059 giving 0.2 and spreadX
                // at 0.01, newX is 0.7 - 0.5 + 0.03 + 0.01 = 0.24.
                double newX = this.field_5974.method_43058() - 0.5 + this.field_5974.method_43059() * 0.15 + spreadX;
                double newZ = this.field_5974.method_43058() - 0.5 + this.field_5974.method_43059() * 0.15 + spreadZ;
                double newY = this.field_5974.method_43058() - 0.5 + this.field_5974.method_43058() * 0.5;
                // Particles start 5.5 above the entity's position. The last three arguments scale
                // the random terms by 25, 18 and 25, so the newX of 0.24 above becomes 6.0 and a
                // newY of 0.1 becomes 1.8.
                this.method_37908().method_8406(class_2398.field_29643, this.method_23317(), this.method_23318() + 5.5, this.method_23321(), newX * 25.0, newY * 18.0, newZ * 25.0);
            }
        }
    }

    /**
     * The hit is refused, returning false, when method_5679 accepts the source, or when
     * projectileImmune is on and method_5526 of the source is a class_1676. Only other hits reach
     * the superclass.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_5679(source)) {
            return false;
        }
        if (ModConfig.get().returningKnight.projectileImmune && source.method_5526() instanceof class_1676) {
            return false;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_37222(class_1293 effect, @Nullable class_1297 source) {
        // With poisonImmune on, an effect of type class_1294.field_5899 is refused outright; every
        // other effect goes to the superclass.
        if (ModConfig.get().returningKnight.poisonImmune && effect.method_5579() == class_1294.field_5899) return false;
        return super.method_37222(effect, source);
    }

    /**
     * Like the other config-backed overrides here, the value is read live on every call.
     */
    @Override
    public boolean method_42149() {
        return ModConfig.get().returningKnight.disablesShields;
    }

    public boolean method_5753() {
        return ModConfig.get().returningKnight.fireImmune;
    }

    public boolean method_5999() {
        return true;
    }

    public class_1310 method_6046() {
        return class_1310.field_6289;
    }

    public boolean method_6121(class_1297 entity) {
        return false;
    }

    public boolean method_5974(double distance) {
        return false;
    }

    public boolean canSpawnArmor() {
        return false;
    }

    /**
     * Left empty so this hook adds no equipment. Together with canSpawnArmor returning false and
     * the slot clearing in method_5943, the entity starts with nothing equipped.
     */
    protected void method_5964(class_5819 random, class_1266 difficulty) {
    }

    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType, @Nullable class_1315 spawnData, @Nullable class_2487 tag) {
        class_1315 data = super.method_5943(level, difficulty, spawnType, spawnData, tag);
        // Runs after super, so anything the superclass placed in a slot is replaced by
        // class_1799.field_8037, for every slot in class_1304.
        for (class_1304 slot : class_1304.values()) {
            this.method_5673(slot, class_1799.field_8037);
        }
        return data;
    }

    /**
     * The owner argument is ignored; every owner gets the same limit from config.
     */
    public int getSummonLimit(class_1309 owner) {
        return ModConfig.get().returningKnight.summonLimit;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        // Raising the flag switches predicate to DEATH_ANIM and ends the half-health effects and
        // particles in method_6007.
        this.setDeath(true);
        // The soul item is dropped only when field_9236 is false.
        if (!this.method_37908().field_9236) {
            this.method_5706(ModItems.RETURNING_KNIGHT_SOUL);
        }
    }

    // Plays the death animation for 70 ticks, then explodes and is removed
    public void method_6108() {
        // deathTicks rises on every call, but the explosion and removal run only where method_8608
        // is false, once the count reaches 70.
        ++this.deathTicks;
        if (this.deathTicks >= 70 && !this.method_37908().method_8608()) {
            // Status 60 is passed to method_8421 while the entity is still present. The explosion
            // event follows, and removal with field_26998 comes last.
            this.method_37908().method_8421(this, (byte)60);
            CustomDeathHandler.deathExplosionEvent(this.method_37908(), this.method_19538(), SoundRegistry.DAWNBREAKER_EVENT, new class_2394[]{class_2398.field_11237, ParticleRegistry.NIGHTFALL_PARTICLE});
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    /**
     * Flags are checked in a fixed priority: DEATH, then UNBREAKABLE, then the four moves, so a
     * dying knight shows only the death clip even if a move flag is still set. Idle plays only
     * when method_6510 is false and the state is not moving; otherwise walk plays, so with
     * method_6510 true even a standing knight shows WALK_ANIM.
     */
    private PlayState predicate(AnimationState<?> state) {
        if (this.getDeath()) {
            state.getController().setAnimation(DEATH_ANIM);
        } else if (this.getUnbreakable()) {
            state.getController().setAnimation(UNBREAKABLE_ANIM);
        } else if (this.getObliterate()) {
            state.getController().setAnimation(OBLITERATE_ANIM);
        } else if (this.getBlind()) {
            state.getController().setAnimation(BLIND_ANIM);
        } else if (this.getRupture()) {
            state.getController().setAnimation(RUPTURE_ANIM);
        } else if (this.getMaceOfSpades()) {
            state.getController().setAnimation(MACE_ANIM);
        } else if (!this.method_6510() && !state.isMoving()) {
            state.getController().setAnimation(IDLE_ANIM);
        } else {
            state.getController().setAnimation(WALK_ANIM);
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "controller" with a transition length of 0 ticks, which
        // GeckoLib asks through predicate for the clip to play; predicate always returns CONTINUE.
        controllers.add(new AnimationController[]{new AnimationController(this, "controller", 0, this::predicate)});
    }

    /**
     * Returns the one cache built from this instance when the field was initialised.
     */
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    protected class_3414 method_5994() {
        return SoundRegistry.DEATH_SCREAMS_EVENT;
    }

    /**
     * The source is ignored; every hit plays the same sound.
     */
    protected class_3414 method_6011(class_1282 source) {
        return SoundRegistry.KNIGHT_HIT_EVENT;
    }

    protected class_3414 method_6002() {
        return SoundRegistry.KNIGHT_DEATH_EVENT;
    }
}
