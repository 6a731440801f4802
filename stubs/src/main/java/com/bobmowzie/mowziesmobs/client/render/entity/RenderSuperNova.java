// Stand-in for Mowzie's Mobs' RenderSuperNova: only the members this mod calls.
package com.bobmowzie.mowziesmobs.client.render.entity;

import net.minecraft.resources.ResourceLocation;

public class RenderSuperNova {
    /** Never empty: callers pick a frame with floorMod over its length. */
    public static final ResourceLocation[] TEXTURES = {
        new ResourceLocation("mowziesmobs", "textures/entity/super_nova.png")
    };
}
