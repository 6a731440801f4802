// Stand-in for Twilight Forest's NewNagaRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity.newmodels;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.newmodels.NewNagaModel;
import twilightforest.entity.boss.Naga;

public class NewNagaRenderer extends MobRenderer<Naga, NewNagaModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/naga.png");

    public NewNagaRenderer(EntityRendererProvider.Context context, NewNagaModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    @Override
    public ResourceLocation m_5478_(Naga entity) {
        return TEXTURE;
    }
}
