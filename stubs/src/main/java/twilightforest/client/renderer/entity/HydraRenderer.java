// Stand-in for Twilight Forest's HydraRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.HydraModel;
import twilightforest.entity.boss.Hydra;

public class HydraRenderer extends MobRenderer<Hydra, HydraModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/hydra.png");

    public HydraRenderer(EntityRendererProvider.Context context, HydraModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    @Override
    public ResourceLocation m_5478_(Hydra entity) {
        return TEXTURE;
    }
}
