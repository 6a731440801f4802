package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jetbrains.annotations.NotNull;

/**
 * Sculk overlay textures for entity render types.
 *
 * <p>Each entity texture is copied and procedurally repainted with patches of the sculk block
 * texture, keeping the original's transparency; the copies are drawn over the entity with
 * untinted vertex colours.</p>
 */
final class SculkedTextures {

    private static final ResourceLocation SCULK = new ResourceLocation("textures/block/sculk.png");
    /** Overlay render type for each render type, or NONE when it gets no overlay. */
    private static final Map<RenderType, Object> MASKS = new WeakHashMap<>();
    /**
     * Cached for render types with no overlay, so their toString is parsed only once. The weak map
     * drops entries whose render type is no longer referenced.
     */
    private static final Object NONE = new Object();
    /** Painted texture id for each source texture, empty when it can't be painted. */
    private static final Map<ResourceLocation, Optional<ResourceLocation>> TEXTURES = new HashMap<>();

    /**
     * Names of the render types whose texture gets a sculk overlay.
     */
    private static final Set<String> SKINS = Set.of(
            "entity_cutout_no_cull", "entity_translucent", "entity_smooth_cutout", "entity_decal",
            "entity_no_outline", "entity_solid", "entity_cutout", "entity_translucent_cull",
            "item_entity_translucent_cull", "entity_cutout_no_cull_z_offset");
    private static final String NAME = "RenderType[";
    private static final String TEXTURE = "texture[Optional[";

    private SculkedTextures() {
    }

    /** Sends each render type to its sculk overlay with untinted colours; others draw nothing. */
    static MultiBufferSource overlay(final MultiBufferSource buffers) {
        return type -> {
            final Object mask = MASKS.computeIfAbsent(type, SculkedTextures::mask);
            // Types with no overlay get an Untinted with no buffer, so their vertices are dropped.
            return new Untinted(mask instanceof final RenderType over ? buffers.m_6299_(over) : null);
        };
    }

    /**
     * Reads the render type's name and texture out of its {@code toString()} and builds the matching
     * overlay render type, or returns NONE.
     */
    private static Object mask(final RenderType type) {
        final String string = type.toString();
        final int comma = string.indexOf(':');
        // Expects a form like "RenderType[entity_cutout:..." with the name before the first colon;
        // anything else gets NONE.
        if (!string.startsWith(NAME) || comma < 0) {
            return NONE;
        }
        final String name = string.substring(NAME.length(), comma);
        final int at = string.indexOf(TEXTURE);
        // The texture id runs from after "texture[Optional[" to the next closing bracket.
        final int end = at < 0 ? -1 : string.indexOf(']', at);
        if (!SKINS.contains(name) || end < 0) {
            return NONE;
        }
        final ResourceLocation source = ResourceLocation.m_135820_(
                string.substring(at + TEXTURE.length(), end));
        final Optional<ResourceLocation> mask = source == null ? Optional.empty() : texture(source);
        if (mask.isEmpty()) {
            return NONE;
        }
        // The z-offset type gets its own overlay kind; every other listed type shares the other
        // one.
        return name.equals("entity_cutout_no_cull_z_offset")
                ? RenderType.m_110448_(mask.get(), false)
                : RenderType.m_110454_(mask.get(), false);
    }

    /** The source texture repainted with sculk, registered under this mod's namespace. */
    private static Optional<ResourceLocation> texture(final ResourceLocation source) {
        // Empty results are cached too, so a missing or animated texture is looked up only once,
        // and each painted copy is registered only once.
        return TEXTURES.computeIfAbsent(source, texture -> {
            final Minecraft minecraft = Minecraft.m_91087_();
            final Optional<Resource> resource = minecraft.m_91098_().m_213713_(texture);
            try {
                // missing and animated textures are skipped
                if (resource.isEmpty() || resource.get().m_215509_()
                        .m_214059_(AnimationMetadataSection.f_119011_)
                        .isPresent()) {
                    return Optional.empty();
                }
            } catch (final IOException | RuntimeException e) {
                return Optional.empty();
            }
            // The source namespace goes into the path so equal paths from different namespaces
            // don't collide: minecraft:textures/a.png becomes
            // goetybossservants:sculked/minecraft/textures/a.png.
            final ResourceLocation id = new ResourceLocation("goetybossservants",
                    "sculked/" + texture.m_135827_() + "/" + texture.m_135815_());
            minecraft.m_91097_().m_118495_(id, new Mask(texture));
            return Optional.of(id);
        });
    }

    /**
     * The source texture, painted with sculk when loaded.
     */
    private static class Mask extends SimpleTexture {

        Mask(final ResourceLocation source) {
            super(source);
        }

        @Override
        @NotNull
        protected SimpleTexture.TextureImage m_6335_(@NotNull final ResourceManager manager) {
            final SimpleTexture.TextureImage original = super.m_6335_(manager);
            NativeImage image = null;
            try {
                image = original.m_118158_();
                // Seeded from the hash of the source id, so each texture gets its own pattern and
                // the same one on every load.
                paint(image, sculk(manager), this.f_118129_.toString().hashCode());
                return new SimpleTexture.TextureImage(original.m_118154_(), image);
            } catch (final IOException | RuntimeException e) {
                // fall back to a single transparent pixel, which draws nothing
                if (image != null) {
                    image.close();
                }
                return new SimpleTexture.TextureImage(null, new NativeImage(1, 1, true));
            }
        }
    }

    private static int[][] sculk(final ResourceManager manager) throws IOException {
        // The block texture is read again on every load. The stream and image are closed once the
        // pixels are copied out.
        try (final InputStream in = manager.m_215595_(SCULK);
             final NativeImage block = NativeImage.m_85058_(in)) {
            // a square tile of the sculk texture, repeated across the painted image
            final int size = Math.max(1, Math.min(block.m_84982_(), block.m_85084_()));
            // Paint indexes this with y % period and x % period, so a 16-wide tile gives pixel
            // (20, 5) the colour at (4, 5).
            final int[][] pixels = new int[size][size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y][x] = block.m_84985_(x, y);
                }
            }
            return pixels;
        }
    }

    /**
     * Two octaves of value noise decide where opaque pixels are covered with sculk; everything else
     * becomes transparent.
     */
    private static void paint(final NativeImage image, final int[][] sculk, final int seed) {
        // Patch size follows the image: 64×32 gives octave scales 4 and 2, and 128×128 gives 12
        // and 4.
        final int scale = Math.max(4, Math.min(image.m_84982_(), image.m_85084_()) / 10);
        final int period = sculk.length;
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                // The unsigned shift keeps alpha in 0..255, and fully transparent pixels always
                // end up as 0.
                final int alpha = image.m_84985_(x, y) >>> 24;
                final double field = smooth(x, y, scale, seed) * 0.75
                        + smooth(x, y, Math.max(2, scale / 3), seed + 1) * 0.25;
                int written;
                // The field lies in [0, 1) because both octaves do and their weights sum to 1.
                if (alpha > 0 && field > 0.56) {
                    // sculk colour with the source pixel's alpha
                    written = (sculk[y % period][x % period] & 0x00FFFFFF) | (alpha << 24);
                } else if (alpha > 0 && field > 0.50) {
                    // a faded dark rim around the covered patches
                    written = 0x002A1F0A | (((int) (alpha * (field - 0.50) / 0.06 * 0.6)) << 24);
                } else {
                    written = 0;
                }
                image.m_84988_(x, y, written);
            }
        }
    }

    private static double noise(final int x, final int y, final int seed) {
        // The long products may wrap. Only the low 24 bits are kept and divided by 2^24, so the
        // result is in [0, 1).
        long h = x * 374761393L + y * 668265263L + seed * 2147483647L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        h ^= h >>> 16;
        return (h & 0x00FFFFFFL) / (double) 0x01000000L;
    }

    private static double smooth(final int x, final int y, final int scale, final int seed) {
        final double fx = (double) x / scale;
        final double fy = (double) y / scale;
        final int ix = (int) Math.floor(fx);
        final int iy = (int) Math.floor(fy);
        double tx = fx - ix;
        double ty = fy - iy;
        // The smoothstep 3t² − 2t³ has zero slope at lattice points, so neighbouring cells join
        // without creases.
        tx = tx * tx * (3.0 - 2.0 * tx);
        ty = ty * ty * (3.0 - 2.0 * ty);
        // This blends the four lattice corners around the point bilinearly, so the result stays in
        // [0, 1).
        final double top = noise(ix, iy, seed) + (noise(ix + 1, iy, seed) - noise(ix, iy, seed)) * tx;
        final double bottom = noise(ix, iy + 1, seed) + (noise(ix + 1, iy + 1, seed) - noise(ix, iy + 1, seed)) * tx;
        return top + (bottom - top) * ty;
    }

    /**
     * Passes vertices on with their colour forced to white, keeping alpha; without a buffer it
     * drops them.
     */
    private record Untinted(VertexConsumer buffer) implements VertexConsumer {
        @Override
        @NotNull
        public VertexConsumer m_5483_(final double x, final double y, final double z) {
            if (this.buffer != null) this.buffer.m_5483_(x, y, z);
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_6122_(final int r, final int g, final int b, final int a) {
            // White shows the overlay texture's own colours instead of the entity's tint, while
            // alpha is passed through unchanged.
            if (this.buffer != null) this.buffer.m_6122_(255, 255, 255, a);
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_7421_(final float u, final float v) {
            if (this.buffer != null) this.buffer.m_7421_(u, v);
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_7122_(final int u, final int v) {
            if (this.buffer != null) this.buffer.m_7122_(u, v);
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_7120_(final int u, final int v) {
            if (this.buffer != null) this.buffer.m_7120_(u, v);
            return this;
        }

        @Override
        @NotNull
        public VertexConsumer m_5601_(final float x, final float y, final float z) {
            if (this.buffer != null) this.buffer.m_5601_(x, y, z);
            return this;
        }

        @Override
        public void m_5752_() {
            if (this.buffer != null) this.buffer.m_5752_();
        }

        @Override
        public void m_7404_(final int r, final int g, final int b, final int a) {
            if (this.buffer != null) this.buffer.m_7404_(255, 255, 255, a);
        }

        @Override
        public void m_141991_() {
            if (this.buffer != null) this.buffer.m_141991_();
        }
    }
}
