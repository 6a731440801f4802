// Stand-in for DataFixerUpper's DynamicOps: reads one serialized form (JSON through JsonOps).
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    /** The named field of a map value, or null when it has none. */
    T get(T input, String name);

    String getStringValue(T input);

    Number getNumberValue(T input);

    Stream<T> getStream(T input);
}
