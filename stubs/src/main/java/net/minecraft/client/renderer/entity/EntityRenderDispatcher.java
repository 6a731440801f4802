// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Camera f_114358_ = new Camera();

    /** No renderers are made by the stand-in, so there is none to give. */
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { return null; }

    public Quaternionf m_253208_() { return new Quaternionf(); }
}
