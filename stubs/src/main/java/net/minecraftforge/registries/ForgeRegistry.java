// Stand-in for Forge 1.20.1's ForgeRegistry: a registry's entries, in registration order.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public V getValue(ResourceLocation id) {
        // Forge's defaulted registries, such as blocks and items, give their default entry for an
        // unknown id, but this stub gives null.
        return entries.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(entries.values());
    }

    @Override
    public void register(ResourceLocation id, V value) {
        // Forge reports a duplicate name with IllegalArgumentException, not IllegalStateException.
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        }
    }

    @Override
    public Codec<V> getCodec() {
        return new Codec<>() {
            @Override
            public <T> V parse(DynamicOps<T> ops, T input) {
                ResourceLocation id = new ResourceLocation(ops.getStringValue(input));
                V value = getValue(id);
                if (value == null) {
                    throw new IllegalStateException("Unknown registry key in " + key.m_135782_() + ": " + id);
                }
                return value;
            }
        };
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
