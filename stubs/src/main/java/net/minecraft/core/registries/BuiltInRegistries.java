// Stand-in for Minecraft 1.20.1's BuiltInRegistries: only the members this mod calls.
package net.minecraft.core.registries;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class BuiltInRegistries {
    public static final MappedRegistry<Enchantment> f_256876_ = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("enchantment")));
    /** Forge backs the built-in entity type registry with its own. */
    public static final Registry<EntityType<?>> f_256780_ = forge(ForgeRegistries.ENTITY_TYPES);
    public static final Registry<Block> f_256975_ = forge(ForgeRegistries.BLOCKS);

    static {
        // Vanilla's bootstrap fills the built-in registries before anything reads them.
        Enchantments.f_44962_.getClass();
    }

    private static <T> Registry<T> forge(IForgeRegistry<T> registry) {
        return new Registry<>() {
            @Override
            public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
                return m_6612_(key.m_135782_()).map(value -> new Holder.Reference<>(key, value));
            }

            @Override
            public Optional<T> m_6612_(ResourceLocation id) {
                return Optional.ofNullable(registry.getValue(id));
            }

            @Override
            public int m_7447_(T value) {
                // Index in a fresh copy of the Forge registry's values, rebuilt on every call,
                // where Minecraft reads a stored id.
                return List.copyOf(registry.getValues()).indexOf(value);
            }

            @Override
            public Iterator<T> iterator() {
                return registry.iterator();
            }
        };
    }
}
