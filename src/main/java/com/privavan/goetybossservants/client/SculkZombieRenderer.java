package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.privavan.goetybossservants.client.compat.AstemirPuppets;
import com.privavan.goetybossservants.compat.ModCompat;
import com.privavan.goetybossservants.entity.monstrosity.SculkZombie;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Draws a sculk zombie as its puppet entity, using the puppet's own renderer.
 *
 * <p>The puppet is sunk into the ground by the part of its height not yet risen, and drawn a second
 * time through {@link SculkedTextures} so it is overlaid with sculk.</p>
 */
public class SculkZombieRenderer extends EntityRenderer<SculkZombie> {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final boolean ASTEMIRLIB = ModCompat.isLoaded("astemirlib");
    /** Entity types already warned about, so each is logged only once. */
    private static final Set<EntityType<?>> UNPOSED = new HashSet<>();

    public SculkZombieRenderer(final EntityRendererProvider.Context context) {
        super(context);
        // shadow radius
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(@NotNull final SculkZombie zombie, final float yaw, final float partialTicks,
                        @NotNull final PoseStack poseStack, @NotNull final MultiBufferSource buffers, final int light) {
        final LivingEntity puppet = SculkPuppets.puppet(zombie);
        // nothing to draw without a puppet, or when it would be drawn by this renderer again
        final EntityRenderer<? super LivingEntity> renderer = puppet == null ? null
                : this.f_114476_.m_114382_(puppet);
        // Checking against this renderer keeps a puppet that resolves back to it from recursing
        // without end.
        if (renderer != null && renderer != (Object) this) {
            SculkPuppets.pose(zombie, puppet);
            // only living entity renderers, or ones AstemirLib can pose, follow the puppet's pose;
            // warn once per entity type about the rest
            if (!ASTEMIRLIB || !AstemirPuppets.pose(renderer, puppet, partialTicks)) {
                // The set's add returns false for a type already seen, so each type is logged at
                // most once.
                if (!(renderer instanceof LivingEntityRenderer) && UNPOSED.add(puppet.m_6095_())) {
                    LOGGER.info("Sculk zombies looking like {} may not move: its renderer isn't one this mod knows how to pose",
                            net.minecraft.world.entity.EntityType.m_20613_(puppet.m_6095_()));
                }
            }
            // A zombie 2 tall at risen 0.25 is drawn 1.5 below its position, with its shadow faded
            // to 0.25.
            final float risen = zombie.risen(partialTicks);
            // shadow sized to the zombie, fading in as it rises
            this.f_114477_ = zombie.m_20205_() * 0.5F;
            this.f_114478_ = risen;

            // a fresh stack holding a copy of the current pose
            final PoseStack own = new PoseStack();
            own.m_85850_().m_252922_().set(poseStack.m_85850_().m_252922_());
            own.m_85850_().m_252943_().set(poseStack.m_85850_().m_252943_());
            // lowered by the part of its height not yet risen
            own.m_252880_(0.0F, -(1.0F - risen) * zombie.m_20206_(), 0.0F);
            // the puppet renderer's own render offset
            final Vec3 offset = renderer.m_7860_(puppet, partialTicks);
            own.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
            try {
                // If the first pass throws, the overlay pass is skipped as well.
                renderer.m_7392_(puppet, yaw, partialTicks, own, buffers, light);
                // a second pass with the sculk overlay textures
                renderer.m_7392_(puppet, yaw, partialTicks, own, SculkedTextures.overlay(buffers), light);
            } catch (final RuntimeException e) {
                // a puppet that fails to render is replaced by a plain zombie
                zombie.puppetFailed = true;
                zombie.puppet = SculkPuppets.create(zombie, EntityType.f_20501_, new CompoundTag());
            }
        }

        // This runs whether or not a puppet was drawn, and it gets the caller's untouched stack.
        super.m_7392_(zombie, yaw, partialTicks, poseStack, buffers, light);
    }

    /**
     * Placeholder; the puppet's renderer uses its own textures.
     */
    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull final SculkZombie zombie) {
        return TextureAtlas.f_118259_;
    }
}
