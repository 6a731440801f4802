// Stand-in for DataFixerUpper's MapCodec: one named field of a map value.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <T> A decode(DynamicOps<T> ops, T input) {
        T field = ops.get(input, name);
        if (field == null) {
            throw new IllegalStateException("No key " + name + " in " + input);
        }
        return codec.parse(ops, field);
    }

    /**
     * Ignores the getter, unlike DataFixerUpper, whose record codecs encode through it.
     */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
