// Stand-in for DataFixerUpper's Codec: decodes a value from a serialized form.
package com.mojang.serialization;

import java.util.List;

public interface Codec<A> {
    /** The decoded value; throws IllegalStateException when the input does not fit. */
    <T> A parse(DynamicOps<T> ops, T input);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> List<A> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).map(e -> element.parse(ops, e)).toList();
            }
        };
    }
}
