// Stand-in for Twilight Forest's SnowQueenRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.SnowQueenModel;
import twilightforest.entity.boss.SnowQueen;

public class SnowQueenRenderer extends MobRenderer<SnowQueen, SnowQueenModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/snow_queen.png");

    public SnowQueenRenderer(EntityRendererProvider.Context context, SnowQueenModel model) {
        super(context, model, 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(SnowQueen entity) {
        return TEXTURE;
    }
}
