// Stand-in for Forge 1.20.1's IForgeRegistry: only the members this mod calls.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.Collection;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    void register(ResourceLocation key, V value);

    /** Reads an entry by its id. */
    Codec<V> getCodec();
}
