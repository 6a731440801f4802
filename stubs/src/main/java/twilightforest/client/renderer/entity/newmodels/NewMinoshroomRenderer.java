// Stand-in for Twilight Forest's NewMinoshroomRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity.newmodels;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.newmodels.NewMinoshroomModel;
import twilightforest.entity.boss.Minoshroom;

public class NewMinoshroomRenderer extends MobRenderer<Minoshroom, NewMinoshroomModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/minoshroom.png");

    public NewMinoshroomRenderer(EntityRendererProvider.Context context, NewMinoshroomModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    @Override
    public ResourceLocation m_5478_(Minoshroom entity) {
        return TEXTURE;
    }
}
