// Stand-in for Minecraft 1.20.1's RenderStateShard: only the members this mod calls.
package net.minecraft.client.renderer;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected static final ShaderStateShard f_173104_ = new ShaderStateShard("position_color");
    protected static final ShaderStateShard f_234323_ = new ShaderStateShard("rendertype_entity_translucent_emissive");
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard("lightning_transparency");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    protected static final CullStateShard f_110158_ = new CullStateShard(true);
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard(true);

    private final String name;

    /**
     * Keeps only the name and drops both runnables, while the game's shard stores setupState and
     * clearState and runs them when the state is set up and cleared.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard {
        /**
         * Takes a shader's name, where the game's shard takes a shader supplier and sets that
         * shader on setup.
         */
        ShaderStateShard(String shader) {
            super("shader[" + shader + "]", () -> {}, () -> {});
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        TransparencyStateShard(String name) {
            super(name, () -> {}, () -> {});
        }
    }

    public static class CullStateShard extends RenderStateShard {
        CullStateShard(boolean cull) {
            super("cull[" + cull + "]", () -> {}, () -> {});
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask_state[writeColor=" + writeColor + ", writeDepth=" + writeDepth + "]", () -> {}, () -> {});
        }
    }

    public static class OverlayStateShard extends RenderStateShard {
        OverlayStateShard(boolean overlay) {
            super("overlay[" + overlay + "]", () -> {}, () -> {});
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        EmptyTextureStateShard(String name) {
            super(name, () -> {}, () -> {});
        }
    }

    /** Named after its texture, as "texture[Optional[namespace:path]]". */
    public static class TextureStateShard extends EmptyTextureStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + Optional.of(texture) + "]");
        }
    }
}
