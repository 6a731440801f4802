// Stand-in for Minecraft 1.20.1's RenderType: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** Each render type is named "RenderType[name:CompositeState[...]]", its texture among the states. */
public abstract class RenderType extends RenderStateShard {
    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    protected static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /**
     * Every entity type here gets the same state, holding only the texture, while the game's types
     * each also set their own shader, transparency, lighting and overlay, and reuse one instance
     * per texture.
     */
    private static RenderType entity(String name, ResourceLocation texture) {
        return m_173215_(name, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false,
                CompositeState.m_110628_().m_173290_(new TextureStateShard(texture, false, false)).m_110691_(true));
    }

    public static RenderType m_110446_(ResourceLocation texture) { return entity("entity_solid", texture); }

    public static RenderType m_110452_(ResourceLocation texture) { return entity("entity_cutout", texture); }

    public static RenderType m_110458_(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture); }

    public static RenderType m_110464_(ResourceLocation texture) { return entity("entity_cutout_no_cull_z_offset", texture); }

    /**
     * The outline flag is ignored here, while the game passes it on to the composite state.
     */
    public static RenderType m_110448_(ResourceLocation texture, boolean outline) {
        return entity("entity_cutout_no_cull_z_offset", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) { return entity("entity_translucent", texture); }

    public static RenderType m_110454_(ResourceLocation texture, boolean outline) { return entity("entity_translucent", texture); }

    public static RenderType m_234338_(ResourceLocation texture) { return entity("entity_translucent_emissive", texture); }

    public static RenderType m_173235_(ResourceLocation texture) { return entity("entity_alpha", texture); }

    public static RenderType m_110488_(ResourceLocation texture) { return entity("eyes", texture); }

    public static RenderType m_110502_() {
        return m_173215_("lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true,
                CompositeState.m_110628_().m_110691_(false));
    }

    private static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
            this.state = state;
        }

        @Override
        public String toString() { return "RenderType[" + super.toString() + ":" + state + "]"; }
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        @Override
        public String toString() { return "CompositeState[" + states + "]"; }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard state) {
                states.add(state);
                return this;
            }

            public CompositeStateBuilder m_173290_(EmptyTextureStateShard texture) { return add(texture); }

            public CompositeStateBuilder m_173292_(ShaderStateShard shader) { return add(shader); }

            public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) { return add(transparency); }

            public CompositeStateBuilder m_110661_(CullStateShard cull) { return add(cull); }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard writeMask) { return add(writeMask); }

            public CompositeStateBuilder m_110677_(OverlayStateShard overlay) { return add(overlay); }

            /**
             * Keeps the shards in call order and drops the outline flag, while the game's state
             * holds every kind of shard, with defaults for those not set.
             */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(List.copyOf(states)); }
        }
    }
}
