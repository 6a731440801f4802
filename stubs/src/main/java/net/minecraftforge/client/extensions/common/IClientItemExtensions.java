// Stand-in for Forge 1.20.1's IClientItemExtensions: only the members this mod calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The item's own renderer; none unless an item gives one. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
