// Stand-in for Minecraft 1.20.1's SkullModelBase: only the members this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;

public abstract class SkullModelBase extends Model {
    public SkullModelBase() {
        super(RenderType::m_110458_);
    }

    public abstract void m_6251_(float animationPos, float yRot, float xRot);
}
