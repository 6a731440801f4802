// Stand-in for Minecraft 1.20.1's EntityRenderer: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** T is left unbounded: the mod's renderers also declare an Entity-typed m_5478_ beside the T-typed one. */
public abstract class EntityRenderer<T> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;
    protected float f_114478_ = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
    }

    public boolean m_5523_(T entity, Frustum frustum, double x, double y, double z) { return false; }

    public Vec3 m_7860_(T entity, float partialTick) { return Vec3.f_82478_; }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
            int light) {}

    public abstract ResourceLocation m_5478_(T entity);
}
