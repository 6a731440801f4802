// Stand-in for Minecraft 1.20.1's NbtUtils: only the members this mod calls.
package net.minecraft.nbt;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        return tag;
    }

    public static BlockPos m_129239_(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"));
    }

    /** The block's id under "Name" and its property values, by name, under "Properties". */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
        if (!state.m_61147_().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Property<?> property : state.m_61147_()) {
                properties.m_128359_(property.toString(), name(state.m_61143_(property)));
            }
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /** The saved state; air when the block is unknown, and a property's saved value only when valid. */
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.m_128425_("Name", 8)) {
            return Blocks.f_50016_.m_49966_();
        }
        ResourceKey<Block> key = ResourceKey.m_135785_(Registries.f_256747_, new ResourceLocation(tag.m_128461_("Name")));
        Optional<Holder.Reference<Block>> block = blocks.m_254902_(key);
        if (block.isEmpty()) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = block.get().value().m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (Property<?> property : state.m_61147_()) {
            if (properties.m_128425_(property.toString(), 8)) {
                state = withValue(state, property, properties.m_128461_(property.toString()));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        for (T candidate : property.getPossibleValues()) {
            if (name(candidate).equals(value)) {
                return state.m_61124_(property, candidate);
            }
        }
        return state;
    }

    /**
     * Lower-cased enum constant name or toString, where Minecraft asks the property for each
     * value's serialized name.
     */
    private static String name(Comparable<?> value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : value.toString();
    }
}
