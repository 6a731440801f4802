// Stand-in for Soulslike Weaponry's ReturningKnightRenderer: only the members this mod calls.
package net.soulsweaponry.client.renderer.entity.mobs;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.soulsweaponry.entity.mobs.ReturningKnight;

/**
 * Draws no boss model, unlike the real renderer: only vanilla's name-tag pass runs.
 */
public class ReturningKnightRenderer extends EntityRenderer<ReturningKnight> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soulsweapons", "textures/entity/returning_knight.png");

    public ReturningKnightRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(ReturningKnight entity) {
        return TEXTURE;
    }
}
