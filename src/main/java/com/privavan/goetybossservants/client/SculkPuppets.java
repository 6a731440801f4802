package com.privavan.goetybossservants.client;

import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.config.ServantConfig;
import com.privavan.goetybossservants.entity.monstrosity.SculkZombie;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.hoglin.HoglinBase;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/**
 * Client-side puppets for {@link SculkZombie}: a local copy of the mob a sculk
 * zombie imitates, posed after the zombie and, where allowed, ticked so it
 * plays its own animations.
 */
final class SculkPuppets implements SculkZombie.PuppetHooks {

    static final SculkPuppets INSTANCE = new SculkPuppets();

    private static final Logger LOGGER = LogUtils.getLogger();
    // entity types whose copies are never ticked
    private static final TagKey<EntityType<?>> NO_TICK = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("goetybossservants", "puppet_no_tick"));
    // types whose copy failed to tick, so the warning is logged once per type
    private static final Set<EntityType<?>> FAILED = new HashSet<>();

    private SculkPuppets() {}

    @Nullable
    static LivingEntity puppet(SculkZombie zombie) {
        // Built once and kept on the zombie. If even the husk can't be built, it stays null and is
        // retried on the next call.
        if (zombie.puppet == null) {
            // After a marked failure the source type is skipped and the husk is built directly.
            zombie.puppet = zombie.puppetFailed ? null
                    : create(zombie, zombie.sourceType(), zombie.look());
            // falls back to a plain husk when the source type can't be built
            if (zombie.puppet == null) {
                zombie.puppet = create(zombie, EntityType.f_20501_, new CompoundTag());
            }
        }
        return zombie.puppet;
    }

    /** A copy of {@code type} carrying the zombie's look, or null if it can't be built. */
    @Nullable
    static LivingEntity create(SculkZombie zombie, EntityType<?> type, CompoundTag look) {
        Entity entity;
        try {
            // A type that throws while being built yields null instead of breaking rendering.
            entity = type.m_20615_(zombie.m_9236_());
        } catch (RuntimeException e) {
            return null;
        }
        // Non-living types can't be posed, so they fall back to the husk too.
        if (!(entity instanceof LivingEntity living)) return null;
        try {
            // A look that fails to load leaves the copy with its defaults rather than dropping it.
            living.m_7378_(look.m_6426_());
        } catch (RuntimeException ignored) {}
        if (living instanceof TamableAnimal pet) {
            // never shown tamed or sitting
            pet.m_21839_(false);
            pet.m_21837_(false);
        }
        // Set after loading, so it wins over any id in the look.
        if (look.m_128403_("SourceUUID")) {
            living.m_20084_(look.m_128342_("SourceUUID"));
        }
        // a negative id derived from the zombie's, so it never matches a real entity
        living.m_20234_(-1 - zombie.m_19879_());
        living.m_21153_(living.m_21233_());
        living.f_20919_ = 0;
        living.m_20225_(true);
        return living;
    }

    private static boolean ticked(SculkZombie zombie, LivingEntity puppet) {
        // Ticked only while no tick has failed for this zombie, the config allows it, and the type
        // isn't tagged puppet_no_tick.
        return !zombie.puppetTickFailed && ServantConfig.SculkPuppetTicking.get()
                && !puppet.m_6095_().m_204039_(NO_TICK);
    }

    @Override
    public void tick(SculkZombie zombie) {
        LivingEntity puppet = zombie.puppet;
        // No ticking until the zombie has lived past its second tick.
        if (puppet == null || zombie.f_19797_ <= 2 || !ticked(zombie, puppet)) return;
        // Posed first so the copy ticks from the zombie's state.
        pose(zombie, puppet);
        puppet.f_19794_ = true;
        puppet.m_20301_(puppet.m_6062_());
        // the copy's tick may push the local player; its motion is put back afterwards
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        Vec3 keptMotion = player == null ? null : player.m_20184_();
        try {
            puppet.m_8119_();
        } catch (RuntimeException | LinkageError e) {
            zombie.puppetTickFailed = true;
            if (FAILED.add(puppet.m_6095_())) {
                LOGGER.warn("Sculk zombies looking like {} are drawn without its animations: "
                                + "its client tick failed on a copy",
                        EntityType.m_20613_(puppet.m_6095_()), e);
            }
        } finally {
            // Runs even when the tick threw.
            if (player != null) player.m_20256_(keptMotion);
        }
        if (puppet.m_213877_()) {
            // the copy removed itself while ticking: drop it and stop ticking copies
            zombie.puppet = null;
            zombie.puppetTickFailed = true;
            return;
        }
        // re-pose after the copy's own tick moved it
        pose(zombie, puppet);
    }

    @Override
    public boolean event(SculkZombie zombie, byte id) {
        LivingEntity puppet = zombie.puppet;
        // Reports false only when there is no puppet. Any other id reports true, even one whose
        // handler throws.
        if (puppet == null) return false;
        // event 4 is swallowed for these types when the copy isn't ticked
        if (id == 4 && !ticked(zombie, puppet)
                && (puppet instanceof IronGolem || puppet instanceof Ravager
                    || puppet instanceof HoglinBase)) {
            return true;
        }
        try {
            puppet.m_7822_(id);
        } catch (RuntimeException ignored) {
            // a copy's own event handler failing must not break the zombie
        }
        return true;
    }

    /** Copies the zombie's position, rotations, animation state and health
     *  fraction onto the puppet. */
    static void pose(SculkZombie zombie, LivingEntity puppet) {
        puppet.m_6034_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_());
        puppet.f_19854_ = zombie.f_19854_;
        puppet.f_19855_ = zombie.f_19855_;
        puppet.f_19856_ = zombie.f_19856_;
        puppet.f_19790_ = zombie.f_19790_;
        puppet.f_19791_ = zombie.f_19791_;
        puppet.f_19792_ = zombie.f_19792_;
        // Motion is the zombie's movement since the last tick; x going from 9.6 to 10.0 gives 0.4.
        puppet.m_20334_(zombie.m_20185_() - zombie.f_19854_,
                zombie.m_20186_() - zombie.f_19855_,
                zombie.m_20189_() - zombie.f_19856_);
        // The same tick count keeps age-driven animations lined up.
        puppet.f_19797_ = zombie.f_19797_;
        puppet.m_146922_(zombie.m_146908_());
        puppet.f_19859_ = zombie.f_19859_;
        puppet.m_146926_(zombie.m_146909_());
        puppet.f_19860_ = zombie.f_19860_;
        puppet.f_20883_ = zombie.f_20883_;
        puppet.f_20884_ = zombie.f_20884_;
        puppet.f_20885_ = zombie.f_20885_;
        puppet.f_20886_ = zombie.f_20886_;
        puppet.f_20921_ = zombie.f_20921_;
        puppet.f_20920_ = zombie.f_20920_;
        puppet.f_20911_ = zombie.f_20911_;
        puppet.f_20913_ = zombie.f_20913_;
        puppet.f_20912_ = zombie.f_20912_;
        puppet.f_20916_ = zombie.f_20916_;
        puppet.f_20917_ = zombie.f_20917_;
        puppet.f_20919_ = zombie.f_20919_;
        // the zombie's health fraction applied to the puppet's own max health
        float health = zombie.m_21224_() ? 0.0F
                : Math.max(0.01F, zombie.m_21223_() / Math.max(1.0F, zombie.m_21233_()) * puppet.m_21233_());
        // Only written when the value differs.
        if (puppet.m_21223_() != health) puppet.m_21153_(health);
        puppet.m_6853_(zombie.m_20096_());
        if (puppet.m_20089_() != zombie.m_20089_()) puppet.m_20124_(zombie.m_20089_());
        zombie.showStateOn(puppet);
        if (puppet instanceof Mob mob) mob.m_21561_(zombie.m_5912_());
        copyWalk(zombie.f_267362_, puppet.f_267362_);
    }

    /** Copies the host's walk animation speed and position onto the puppet's. */
    private static void copyWalk(WalkAnimationState host, WalkAnimationState puppet) {
        float speedOld = host.m_267711_(0.0F);
        float speed = host.m_267731_();
        float position = host.m_267756_();
        // move the position to the host's, then set the old speed and tween to the current one
        puppet.m_267566_(position - puppet.m_267756_() - speed, 1.0F);
        puppet.m_267771_(speedOld);
        puppet.m_267566_(speed, 1.0F);
    }
}
