package com.privavan.goetybossservants.client.compat;

import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;

import org.slf4j.Logger;

import ru.astemir.astemirlib.client.bedrock.animation.Animated;
import ru.astemir.astemirlib.client.bedrock.animation.data.Animator;
import ru.astemir.astemirlib.client.bedrock.model.BedrockEntityModel;
import ru.astemir.astemirlib.client.bedrock.renderer.BaseEntityRenderer;
import ru.astemir.astemirlib.client.bedrock.renderer.EntityRenderData;

/**
 * Poses puppet copies of mobs drawn by AstemirLib's bedrock renderers. If posing ever fails, every
 * such puppet is drawn unposed from then on.
 */
public final class AstemirPuppets {
    /**
     * Warnings go here; the only one logged is the single failure that switches posing off.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /** The render frame each puppet was last posed on. */
    private static final Map<Entity, Long> POSED = new WeakHashMap<>();
    /**
     * Render frame counter. It starts at 0 and only rises, once per render tick start.
     */
    private static long frame;
    /**
     * Set once and never cleared, so one failure lasts for the rest of the session.
     */
    private static boolean failed;

    private AstemirPuppets() {
    }

    /**
     * Whether posing has failed once, after which every puppet is drawn unposed.
     */
    public static boolean failed() {
        return failed;
    }

    /**
     * This must be hooked to the render tick. If it isn't, frame stays 0, and after a puppet's
     * first pose its animations never advance again.
     */
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            frame++;
        }
    }

    /**
     * Poses a puppet drawn by an AstemirLib renderer.
     *
     * @return whether the renderer and puppet are AstemirLib's; when not, the caller handles the puppet
     */
    public static boolean pose(EntityRenderer<?> renderer, LivingEntity puppet, float partialTicks) {
        // False only when either side is not AstemirLib's. Every other path returns true, even
        // when nothing is posed.
        if (!(renderer instanceof BaseEntityRenderer bedrock) || !(puppet instanceof Animated animated)) {
            return false;
        }
        // Still true, so the caller does not try to pose the puppet another way.
        if (failed) {
            return true;
        }
        try {
            BedrockEntityModel model = bedrock.getModel(puppet);
            if (model == null) {
                return true;
            }
            // Records this frame and returns the frame stored before it. That is null for a puppet
            // never posed, and weak keys let dropped puppets fall out.
            Long posed = POSED.put(puppet, frame);
            if (!Minecraft.m_91087_().m_91104_() && (posed == null || posed != frame)) {
                // First pose of this frame while the game runs: the animations advance.
                model.updateAnimations(puppet, EntityRenderData.prepare(puppet, partialTicks));
                return true;
            }
            // Paused, or already posed this frame: reapply the current pose without advancing it.
            Animator animator = animated.getOrCreateAnimator(model);
            model.resetAll();
            animator.check(model);
            animator.applyTransform(puppet);
            model.animate(animator, puppet, EntityRenderData.prepare(puppet, partialTicks));
        } catch (RuntimeException | LinkageError e) {
            failed = true;
            LOGGER.warn("Sculk zombies' copies of AstemirLib mobs are drawn unposed from now on: posing one failed", e);
        }
        return true;
    }
}
