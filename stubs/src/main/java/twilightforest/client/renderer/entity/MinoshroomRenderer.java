// Stand-in for Twilight Forest's MinoshroomRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.MinoshroomModel;
import twilightforest.entity.boss.Minoshroom;

public class MinoshroomRenderer extends MobRenderer<Minoshroom, MinoshroomModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/minoshroom.png");

    public MinoshroomRenderer(EntityRendererProvider.Context context, MinoshroomModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    @Override
    public ResourceLocation m_5478_(Minoshroom entity) {
        return TEXTURE;
    }
}
