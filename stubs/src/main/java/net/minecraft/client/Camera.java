// Stand-in for Minecraft 1.20.1's Camera: only the members this mod calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 m_90583_() { return Vec3.f_82478_; }

    public Entity m_90592_() { return null; }

    public FogType m_167685_() { return FogType.NONE; }
}
