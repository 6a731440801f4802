// Stand-in for Forge 1.20.1's RenderTypeHelper: only the members this mod calls.
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;

public final class RenderTypeHelper {
    public static RenderType getMovingBlockRenderType(RenderType renderType) { return renderType; }
}
