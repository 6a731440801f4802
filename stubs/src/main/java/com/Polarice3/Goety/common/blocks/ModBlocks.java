// Stand-in for Goety's ModBlocks: only the members this mod calls.
package com.Polarice3.Goety.common.blocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final RegistryObject<Block> REINFORCED_REDSTONE_BLOCK = register("reinforced_redstone_block");
    public static final RegistryObject<Block> DIAMOND_MOLD_BLOCK = register("diamond_mold_block");

    /** Goety's own blocks are in the registry as soon as the class is loaded. */
    private static RegistryObject<Block> register(String name) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.BLOCKS.register(id, new Block(BlockBehaviour.Properties.m_284310_()));
        return RegistryObject.create(id, ForgeRegistries.BLOCKS);
    }
}
