// Stand-in for Twilight Forest's NewSnowQueenRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity.newmodels;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.client.model.entity.newmodels.NewSnowQueenModel;
import twilightforest.entity.boss.SnowQueen;

public class NewSnowQueenRenderer extends MobRenderer<SnowQueen, NewSnowQueenModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("twilightforest", "textures/entity/snow_queen.png");

    public NewSnowQueenRenderer(EntityRendererProvider.Context context, NewSnowQueenModel model) {
        super(context, model, 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(SnowQueen entity) {
        return TEXTURE;
    }
}
