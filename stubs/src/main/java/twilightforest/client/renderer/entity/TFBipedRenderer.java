// Stand-in for Twilight Forest's TFBipedRenderer: only the members this mod calls.
package twilightforest.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class TFBipedRenderer<T extends Mob, M extends HumanoidModel<T>> extends MobRenderer<T, M> {
    private final ResourceLocation texture;

    public TFBipedRenderer(EntityRendererProvider.Context context, M model, float shadowSize, String textureName) {
        super(context, model, shadowSize);
        this.texture = new ResourceLocation("twilightforest", "textures/entity/" + textureName);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return this.texture;
    }
}
