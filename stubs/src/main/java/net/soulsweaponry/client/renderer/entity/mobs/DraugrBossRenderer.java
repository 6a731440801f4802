// Stand-in for Soulslike Weaponry's DraugrBossRenderer: only the members this mod calls.
package net.soulsweaponry.client.renderer.entity.mobs;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.soulsweaponry.entity.mobs.DraugrBoss;

/**
 * Draws no boss model, unlike the real renderer: only vanilla's name-tag pass runs.
 */
public class DraugrBossRenderer extends EntityRenderer<DraugrBoss> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("soulsweapons", "textures/entity/draugr_boss.png");

    public DraugrBossRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(DraugrBoss entity) {
        return TEXTURE;
    }
}
