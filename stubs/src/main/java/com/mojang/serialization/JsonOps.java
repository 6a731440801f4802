// Stand-in for DataFixerUpper's JsonOps: reads Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * DataFixerUpper's JsonOps returns DataResults that carry errors; this stub returns bare values
 * and throws IllegalStateException on a mismatch instead.
 */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    @Override
    public JsonElement get(JsonElement input, String name) {
        if (!input.isJsonObject()) {
            throw new IllegalStateException("Not a JSON object: " + input);
        }
        return input.getAsJsonObject().get(name);
    }

    @Override
    public String getStringValue(JsonElement input) {
        if (!input.isJsonPrimitive() || !input.getAsJsonPrimitive().isString()) {
            throw new IllegalStateException("Not a string: " + input);
        }
        return input.getAsString();
    }

    @Override
    public Number getNumberValue(JsonElement input) {
        if (!input.isJsonPrimitive() || !input.getAsJsonPrimitive().isNumber()) {
            throw new IllegalStateException("Not a number: " + input);
        }
        return input.getAsNumber();
    }

    @Override
    public Stream<JsonElement> getStream(JsonElement input) {
        if (!input.isJsonArray()) {
            throw new IllegalStateException("Not a list: " + input);
        }
        return StreamSupport.stream(input.getAsJsonArray().spliterator(), false);
    }
}
