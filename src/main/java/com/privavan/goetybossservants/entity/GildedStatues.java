/*
 * Suspends the regular update of non-player living entities that carry the GILDED or ENCASED
 * effect, and drives a reduced tick for them instead. freeze puts an entity in CLIENT or SERVER
 * depending on its level's f_46443_ flag. tickStatues and tickClientStatues then walk those sets
 * on each call, ticking effects, counting down two timers and applying gravity until frozen turns
 * false, at which point thaw restores updates. A persistent-data tag lets onLoad re-suspend server
 * statues after loading.
 */
package com.privavan.goetybossservants.entity;

import com.privavan.goetybossservants.registry.ModEffects;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.jetbrains.annotations.Nullable;

public final class GildedStatues {
    private static final String STATUE = "goetybossservants:statue";

    /**
     * Weak keys let entities drop out once nothing else holds them, while the tick methods prune
     * entries that were removed or thawed.
     */
    private static final Set<LivingEntity> SERVER =
            Collections.newSetFromMap(new WeakHashMap<>());
    private static final Set<LivingEntity> CLIENT =
            Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Filled only in the f_46443_ branch of freeze, with the f_19797_ value from the latest freeze
     * call; frozenAge and drawnFrozen read it.
     */
    private static final Map<LivingEntity, Integer> FROZEN_AT = new WeakHashMap<>();

    @Nullable private static Method tickEffects;

    private GildedStatues() {}

    public static boolean gilded(Entity entity) {
        return entity instanceof LivingEntity living && living.m_21023_(ModEffects.GILDED.get());
    }

    public static boolean encased(Entity entity) {
        return entity instanceof LivingEntity living && living.m_21023_(ModEffects.ENCASED.get());
    }

    public static boolean statue(Entity entity) {
        return gilded(entity) || encased(entity);
    }

    public static boolean frozen(Entity entity) {
        return !(entity instanceof Player)
                && statue(entity)
                && !((LivingEntity) entity).m_21224_();
    }

    /**
     * Returns false with no side effects when the entity is not frozen. Vertical velocity keeps
     * only its downward part, so a statue frozen mid-jump stops rising but keeps falling.
     */
    public static boolean freeze(LivingEntity entity) {
        if (!frozen(entity)) return false;
        entity.canUpdate(false);
        entity.m_20334_(0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);
        if (entity.m_9236_().f_46443_) {
            CLIENT.add(entity);
            FROZEN_AT.put(entity, entity.f_19797_);
        } else {
            SERVER.add(entity);
            entity.getPersistentData().m_128379_(STATUE, true);
        }
        return true;
    }

    public static void onLoad(Entity entity) {
        if (entity instanceof LivingEntity living
                && living.getPersistentData().m_128471_(STATUE)) {
            // A tag whose effect has lapsed while the entity was unloaded is cleared through thaw
            // instead.
            if (frozen(living)) {
                living.canUpdate(false);
                SERVER.add(living);
            } else {
                thaw(living);
            }
        }
    }

    public static void tickStatues(ServerLevel level) {
        Iterator<LivingEntity> it = SERVER.iterator();
        while (it.hasNext()) {
            LivingEntity statue = it.next();
            // Each call handles only entities of the given level; the others stay in the set for
            // their own level's call.
            if (statue.m_9236_() != level) continue;
            if (statue.m_213877_()) {
                it.remove();
            } else if (!frozen(statue)) {
                it.remove();
                thaw(statue);
            } else {
                statueTick(statue);
            }
        }
    }

    public static void tickClientStatues() {
        Iterator<LivingEntity> it = CLIENT.iterator();
        while (it.hasNext()) {
            LivingEntity statue = it.next();
            if (statue.m_213877_()) {
                it.remove();
                FROZEN_AT.remove(statue);
            } else if (!frozen(statue)) {
                it.remove();
                thaw(statue);
            } else {
                fadeHurt(statue);
            }
        }
    }

    public static int frozenAge(Entity entity) {
        Integer age = entity instanceof LivingEntity living ? FROZEN_AT.get(living) : null;
        // Entities with no recorded freeze report their current f_19797_.
        return age != null ? age : entity.f_19797_;
    }

    public static boolean drawnFrozen(Entity entity) {
        return entity instanceof LivingEntity living && FROZEN_AT.containsKey(living);
    }

    private static void statueTick(LivingEntity statue) {
        tickEffects(statue);
        fadeHurt(statue);
        // Gravity step: from rest, (0 - 0.08) * 0.98 = -0.0784, and on the next tick (-0.0784 -
        // 0.08) * 0.98 = -0.155232. While m_20096_ is true the velocity is zeroed and no move is
        // made.
        double fall = statue.m_20096_() ? 0.0D
                : (Math.min(0.0D, statue.m_20184_().f_82480_) - 0.08D) * 0.98D;
        statue.m_20334_(0.0D, fall, 0.0D);
        if (fall != 0.0D) statue.m_6478_(MoverType.SELF, statue.m_20184_());
    }

    private static void fadeHurt(LivingEntity statue) {
        if (statue.f_20916_ > 0) statue.f_20916_--;
        if (statue.f_19802_ > 0) statue.f_19802_--;
    }

    // Ticks effects while the regular update is suspended; falls back to ticking the statue effects directly.
    private static void tickEffects(LivingEntity statue) {
        // A failed lookup leaves tickEffects null, so the lookup is retried on every call.
        try {
            if (tickEffects == null) {
                tickEffects = ObfuscationReflectionHelper.findMethod(
                        LivingEntity.class, "m_21217_");
            }
            tickEffects.invoke(statue);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Only GILDED and ENCASED are handled here, and each is removed once m_19552_ returns
            // false, so frozen can still turn false.
            for (MobEffect effect : new MobEffect[]{
                    ModEffects.GILDED.get(), ModEffects.ENCASED.get()}) {
                MobEffectInstance instance = statue.m_21124_(effect);
                if (instance != null && !instance.m_19552_(statue, () -> {})) {
                    statue.m_21195_(effect);
                }
            }
        }
    }

    private static void thaw(LivingEntity statue) {
        statue.canUpdate(true);
        statue.m_20256_(Vec3.f_82478_);
        statue.getPersistentData().m_128473_(STATUE);
        // FROZEN_AT is touched only when the flag is true, matching the branch where freeze writes
        // it.
        if (statue.m_9236_().f_46443_) FROZEN_AT.remove(statue);
    }
}
