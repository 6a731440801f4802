/*
 * Registers client renderers for the mod's Mira Monstrosity servant and its head block entity,
 * reusing Meowhem's boss renderer rather than a class of its own. It holds no state, and
 * registerRenderers must be given the RegisterRenderers event.
 */
package com.privavan.goetybossservants.client;

import com.jerotes.meowhem.client.renderer.MiraMonstrosityRenderer;
import com.jerotes.meowhem.entity.Boss.MiraMonstrosityEntity;
import com.privavan.goetybossservants.entity.MiraMonstrosityServant;
import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * Renders the Mira Monstrosity servant with Meowhem's boss renderer and registers the
 * renderer for the servant's Mira Monstrosity head block entity.
 */
public final class MeowhemClient {
    private MeowhemClient() {}

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        EntityRendererProvider<MiraMonstrosityEntity> meowhemRenderer = MiraMonstrosityRenderer::new;
        // The double cast through a raw type lets a provider typed for MiraMonstrosityEntity serve
        // the servant type. Because generics are erased, nothing checks this at runtime.
        EntityRendererProvider<MiraMonstrosityServant> provider =
                (EntityRendererProvider<MiraMonstrosityServant>) (EntityRendererProvider) meowhemRenderer;
        // The raw EntityType and BlockEntityType casts let the registry's types accept these
        // providers without generic mismatches.
        event.registerEntityRenderer((EntityType) ModRegistry.MIRA_MONSTROSITY.get(), provider);
        event.registerBlockEntityRenderer((BlockEntityType) ModRegistry.MIRA_MONSTROSITY_HEAD_BE.get(),
                MiraHeadBlockRenderer::new);
    }
}
