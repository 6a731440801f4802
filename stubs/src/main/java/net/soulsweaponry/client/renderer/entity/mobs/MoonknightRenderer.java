// Stand-in for Soulslike Weaponry's MoonknightRenderer: only the members this mod calls.
package net.soulsweaponry.client.renderer.entity.mobs;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.soulsweaponry.entity.mobs.Moonknight;

/**
 * Draws no boss model, unlike the real renderer: only vanilla's name-tag pass runs.
 */
public class MoonknightRenderer extends EntityRenderer<Moonknight> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soulsweapons", "textures/entity/moonknight.png");

    public MoonknightRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Moonknight entity) {
        return TEXTURE;
    }
}
