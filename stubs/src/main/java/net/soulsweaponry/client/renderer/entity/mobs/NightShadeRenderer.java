// Stand-in for Soulslike Weaponry's NightShadeRenderer: only the members this mod calls.
package net.soulsweaponry.client.renderer.entity.mobs;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.soulsweaponry.entity.mobs.NightShade;

/**
 * Draws no boss model, unlike the real renderer: only vanilla's name-tag pass runs.
 */
public class NightShadeRenderer extends EntityRenderer<NightShade> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soulsweapons", "textures/entity/night_shade.png");

    public NightShadeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(NightShade entity) {
        return TEXTURE;
    }
}
