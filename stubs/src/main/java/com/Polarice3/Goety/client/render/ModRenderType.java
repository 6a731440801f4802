// Stand-in for Goety's ModRenderType: only the members this mod calls.
package com.Polarice3.Goety.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.renderer.RenderType;

public class ModRenderType extends RenderType {
    /**
     * Its render state sets only the outline flag, with no shader or blending, unlike Goety's
     * render type.
     */
    public static final RenderType DRAGON_RAYS_QUADS = m_173215_("dragon_rays_quads", DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS, 256, false, true, CompositeState.m_110628_().m_110691_(false));

    private ModRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }
}
