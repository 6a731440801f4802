// Stand-in for Minecraft 1.20.1's Blocks: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Each block here gets default properties, so it breaks at once and sounds like stone, unlike
     * Minecraft, where obsidian for one has a destroy time of 50.
     */
    public static final Block f_50085_ = register("spawner", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152504_ = register("copper_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152503_ = register("exposed_copper", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152502_ = register("weathered_copper", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152501_ = register("oxidized_copper", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152571_ = register("waxed_copper_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152573_ = register("waxed_exposed_copper", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152572_ = register("waxed_weathered_copper", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152574_ = register("waxed_oxidized_copper", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50075_ = register("iron_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50074_ = register("gold_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50060_ = register("lapis_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50090_ = register("diamond_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50721_ = register("netherite_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_220855_ = register("sculk", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50080_ = register("obsidian", new Block(BlockBehaviour.Properties.m_284310_()));

    /**
     * A plain Block here; Minecraft's lava is a LiquidBlock with a level property.
     */
    public static final Block f_49991_ = register("lava", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50288_ = register("orange_terracotta", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152500_ = register("sculk_sensor", new SculkSensorBlock(BlockBehaviour.Properties.m_284310_()));

    /**
     * A plain Block here, though in Minecraft this sensor extends SculkSensorBlock and has its
     * phase property.
     */
    public static final Block f_276595_ = register("calibrated_sculk_sensor", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_220857_ = register("sculk_catalyst", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_220858_ = register("sculk_shrieker", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50450_ = register("magma_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50222_ = register("stone_bricks", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152499_ = register("powder_snow", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50036_ = register("dead_bush", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152480_ = register("light", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50127_ = register("snow_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50354_ = register("packed_ice", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50126_ = register("ice", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50083_ = register("fire", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50084_ = register("soul_fire", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152544_ = register("moss_block", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50301_ = register("red_terracotta", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_220865_ = register("mangrove_planks", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_220835_ = register("stripped_mangrove_log", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_50047_ = register("stripped_jungle_wood", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_220852_ = register("mangrove_fence", new Block(BlockBehaviour.Properties.m_284310_()));

    /**
     * A plain Block here, so its states report no block entity, whereas Minecraft's campfire is an
     * EntityBlock that holds cooking items.
     */
    public static final Block f_50683_ = register("campfire", new Block(BlockBehaviour.Properties.m_284310_()));

    public static final Block f_152587_ = register("lightning_rod", new LightningRodBlock(BlockBehaviour.Properties.m_284310_()));

    /** Vanilla blocks are in the registry under their ids as soon as the class is loaded. */
    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
