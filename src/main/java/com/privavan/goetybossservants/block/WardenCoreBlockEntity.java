/*
 * Block entity with no fields or behaviour of its own, bound to the WARDEN_CORE_BE type from
 * ModRegistry.
 */
package com.privavan.goetybossservants.block;

import com.privavan.goetybossservants.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WardenCoreBlockEntity extends BlockEntity {

    public WardenCoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.WARDEN_CORE_BE.get(), pos, state);
    }
}
