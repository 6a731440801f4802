// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }

    @Override
    public M m_7200_() { return f_115290_; }

    /**
     * The game's pass, plainly: Forge's Pre event (cancelled: nothing drawn), rotations, scale, the model posed and
     * drawn in its render type, the layers, then Forge's Post event.
     */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
            int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffers, light))) {
            return;
        }
        poseStack.m_85836_();
        float ageInTicks = entity.f_19797_ + partialTick;
        // Body yaw, head yaw and pitch are read as they are now; the game interpolates each with
        // partialTick.
        float netHeadYaw = entity.f_20885_ - entity.f_20883_;
        float headPitch = entity.m_146909_();
        float limbSwing = entity.f_267362_.m_267756_();
        float limbSwingAmount = entity.f_267362_.m_267590_(partialTick);
        m_7523_(entity, poseStack, ageInTicks, entity.f_20883_, partialTick);
        m_7546_(entity, poseStack, partialTick);
        f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Passes false for translucent and glowing, so no see-through or outline type is picked as
        // in the game.
        RenderType type = m_7225_(entity, !entity.m_20145_(), false, false);
        if (type != null) {
            f_115290_.m_7695_(poseStack, buffers.m_6299_(type), light, m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks,
                    netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffers, light));
    }

    /** The model's render type with the entity's texture while the body shows, else none. */
    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return bodyVisible ? f_115290_.m_103119_(m_5478_(entity)) : null;
    }

    /**
     * Empty, where the game turns the body by its yaw and tips over dying entities.
     */
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {}

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {}

    /**
     * Always no overlay; the game tints hurt entities red.
     */
    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) { return OverlayTexture.f_118083_; }

    @Override
    public abstract ResourceLocation m_5478_(T entity);
}
