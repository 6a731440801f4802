package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.privavan.goetybossservants.entity.monstrosity.RisenMobs;
import com.privavan.goetybossservants.entity.monstrosity.SculkZombie;
import com.privavan.goetybossservants.registry.ModEffects;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Render hooks for risen mobs: each one is drawn once normally and once more with the
 * sculked overlay textures, and while the sculk rising effect runs the whole render is
 * sunk into the ground. Sculk zombies are left alone.
 *
 * Primary path: {@link #before}/{@link #after} around an entity's render. Fallback for any
 * risen mob not drawn through that path: {@link RenderLivingEvent.Pre}/Post. The two paths
 * never double: an entity already wrapped by {@link #before} is skipped by the Pre/Post hooks.
 */
@Mod.EventBusSubscriber(modid = "goetybossservants", value = Dist.CLIENT)
public final class RisenRenderHooks {

    /** Entities sunk by {@link #before}, waiting for {@link #after}. */
    private static final Set<Entity> WRAPPED = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Same, for the RenderLiving Pre/Post fallback. */
    private static final Set<Entity> FALLBACK = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * True while overlay redraws an entity. The redraw re-enters before and onRenderPre, which
     * must neither sink it again nor start another overlay.
     */
    private static boolean overlaying;

    private RisenRenderHooks() {
    }

    /** Called before an entity is rendered: sinks a risen mob into the ground. */
    public static void before(Entity entity, float partialTicks, PoseStack poseStack) {
        // Sculk zombies are excluded, and so is any entity already inside the overlay pass.
        if (overlaying || !RisenMobs.isRisen(entity) || entity instanceof SculkZombie) return;
        WRAPPED.add(entity);
        // after subtracts the same sink computed from the same partialTicks. The effect does not
        // tick mid-frame, so the two translations cancel.
        poseStack.m_252880_(0.0F, -sink(entity, partialTicks), 0.0F);
    }

    /** Called after an entity is rendered: draws the overlay and undoes the sink. */
    public static void after(EntityRenderDispatcher dispatcher, Entity entity, float yaw, float partialTicks,
                             PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Only entities that before actually wrapped get an overlay or an undo.
        if (!WRAPPED.remove(entity)) return;
        // The overlay is drawn while the stack is still sunk, so the overlay lines up with the
        // sunk body.
        overlay(dispatcher.m_114382_(entity), entity, yaw, partialTicks, poseStack, buffers, light);
        poseStack.m_252880_(0.0F, sink(entity, partialTicks), 0.0F);
    }

    // ------------------------------------------------------------------ fallback

    /**
     * Descend through the terrain: the whole body is dropped by the remaining fraction of its
     * own height, so its legs disappear first.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Skipped when the primary path already sank this entity, so it is never sunk twice.
        if (overlaying || WRAPPED.contains(entity)) return;
        if (!RisenMobs.isRisen(entity) || entity instanceof SculkZombie) return;
        FALLBACK.add(entity);
        event.getPoseStack().m_252880_(0.0F, -sink(entity, event.getPartialTick()), 0.0F);
    }

    /** Draws the overlay pass and undoes the sink applied in Pre. */
    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!FALLBACK.remove(entity)) return;
        float partialTicks = event.getPartialTick();
        // Yaw is interpolated between the previous and current Y rotation.
        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        overlay(event.getRenderer(), entity, yaw, partialTicks, event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
        event.getPoseStack().m_252880_(0.0F, sink(entity, partialTicks), 0.0F);
    }

    /**
     * Draw the renderer again with the sculked overlay buffers. It draws into a copied pose
     * stack, so a renderer that leaves the stack unbalanced cannot disturb the caller's stack.
     */
    private static void overlay(EntityRenderer renderer, Entity entity, float yaw, float partialTicks,
                                PoseStack poseStack, MultiBufferSource buffers, int light) {
        overlaying = true;
        // A new stack starts at identity, so both the pose and the normal matrix have to be copied
        // in.
        PoseStack own = new PoseStack();
        own.m_85850_().m_252922_().set(poseStack.m_85850_().m_252922_());
        own.m_85850_().m_252943_().set(poseStack.m_85850_().m_252943_());
        try {
            renderer.m_7392_(entity, yaw, partialTicks, own, SculkedTextures.overlay(buffers), light);
        } catch (RuntimeException ignored) {
            // A renderer that cannot survive the overlay pass must not take the frame
            // down with it; the skin is cosmetic next to that.
        } finally {
            // Cleared even if the overlay throws, otherwise every later render would be skipped.
            overlaying = false;
        }
    }

    /** Sink depth: the full height while more than 30 ticks of rising remain, then rising out over the last 30. */
    private static float sink(Entity entity, float partialTicks) {
        MobEffectInstance rising = entity instanceof LivingEntity living
                ? living.m_21124_(ModEffects.SCULK_RISING.get()) : null;
        if (rising == null) return 0.0F;
        // Ticks left, clamped to 0..30 and divided by 30. At 45 ticks left this gives 1 (full
        // height), at 15 it gives 0.5 (half height), and at 0 it gives 0. The caller negates it to
        // push down.
        float left = Mth.m_14036_(rising.m_19557_() - partialTicks, 0.0F, 30.0F) / 30.0F;
        return left * entity.m_20206_();
    }
}
