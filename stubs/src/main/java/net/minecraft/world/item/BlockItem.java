// Stand-in for Minecraft 1.20.1's BlockItem: only the members this mod calls.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
}
