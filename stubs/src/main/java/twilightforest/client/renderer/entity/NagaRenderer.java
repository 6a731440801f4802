// Stand-in for Twilight Forest's NagaRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.NagaModel;
import twilightforest.entity.boss.Naga;

public class NagaRenderer extends MobRenderer<Naga, NagaModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/naga.png");

    public NagaRenderer(EntityRendererProvider.Context context, NagaModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    @Override
    public ResourceLocation m_5478_(Naga entity) {
        return TEXTURE;
    }
}
