// Stand-in for Twilight Forest's NewHydraRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity.newmodels;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.newmodels.NewHydraModel;
import twilightforest.entity.boss.Hydra;

public class NewHydraRenderer extends MobRenderer<Hydra, NewHydraModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/hydra.png");

    public NewHydraRenderer(EntityRendererProvider.Context context, NewHydraModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    @Override
    public ResourceLocation m_5478_(Hydra entity) {
        return TEXTURE;
    }
}
