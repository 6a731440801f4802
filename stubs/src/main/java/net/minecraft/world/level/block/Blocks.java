// Stand-in for Minecraft 1.20.1's Blocks: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50085_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152504_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152503_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152502_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152501_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152571_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152573_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152572_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152574_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50075_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50074_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50060_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50090_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50721_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_220855_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50080_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_49991_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50288_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152500_ = new SculkSensorBlock(BlockBehaviour.Properties.m_284310_());

    public static final Block f_276595_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_220857_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_220858_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50450_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50222_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152499_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50036_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152480_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50493_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50127_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50354_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50126_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50083_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50084_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152544_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50301_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_220865_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_220835_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50047_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_220852_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_50683_ = new Block(BlockBehaviour.Properties.m_284310_());

    public static final Block f_152587_ = new LightningRodBlock(BlockBehaviour.Properties.m_284310_());
}
