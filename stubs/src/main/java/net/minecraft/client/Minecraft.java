// Stand-in for Minecraft 1.20.1's Minecraft: only the members this mod calls.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The loaded level and its player; null until one is loaded. */
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();

    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final TextureManager textureManager = new TextureManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ResourceManager resourceManager = new ResourceManager() {
        @Override
        public Optional<Resource> m_213713_(ResourceLocation location) { return Optional.empty(); }

        @Override
        public InputStream m_215595_(ResourceLocation location) throws IOException {
            throw new FileNotFoundException(location.toString());
        }
    };
    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * Always false here, whatever the client state; the real client works this answer out at run
     * time.
     */
    public boolean m_91104_() { return false; }

    public EntityModelSet m_167973_() { return entityModels; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    public TextureManager m_91097_() { return textureManager; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** No resource packs are loaded by the stand-in: the manager finds no resource. */
    public ResourceManager m_91098_() { return resourceManager; }

    /**
     * Always false here for any entity; the real client decides per entity.
     */
    public boolean m_91314_(Entity entity) { return false; }
}
