// Stand-in for Twilight Forest's LichRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.LichModel;
import twilightforest.entity.boss.Lich;

public class LichRenderer extends MobRenderer<Lich, LichModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/lich.png");

    public LichRenderer(EntityRendererProvider.Context context, LichModel model, float shadowSize) {
        super(context, model, shadowSize);
    }

    @Override
    public ResourceLocation m_5478_(Lich entity) {
        return TEXTURE;
    }
}
