// Stand-in for Minecraft 1.20.1's BaseEntityBlock: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    public static BlockEntityTicker m_152132_(BlockEntityType arg0, BlockEntityType arg1, BlockEntityTicker arg2) { return null; }

    protected BaseEntityBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
