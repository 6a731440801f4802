// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Camera f_114358_ = new Camera();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** The host hands over the renderers it built, as the game's resource reload builds them. */
    public void setRenderers(Map<EntityType<?>, EntityRenderer<?>> renderers) { this.renderers = renderers; }

    /** The renderer built for the entity's type; none for a type that has no renderer here (vanilla ones). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Quaternionf m_253208_() { return new Quaternionf(); }
}
