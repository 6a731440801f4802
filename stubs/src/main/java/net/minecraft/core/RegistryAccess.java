// Stand-in for Minecraft 1.20.1's RegistryAccess: the registries of a level, filled as keys are asked for.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class RegistryAccess {
    /** The data packs' damage types, read from the class path once. */
    private static final Map<ResourceLocation, JsonObject> DAMAGE_TYPES = dataFiles("damage_type");

    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        // A level sees the built-in registries next to its own, and the damage types that the
        // data packs on the class path define.
        registries.put(Registries.f_256747_, BuiltInRegistries.f_256975_);
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.f_268580_);
        // The game's own types, as its bootstrap registers them, then the data packs' ones.
        for (Field field : DamageTypes.class.getFields()) {
            try {
                ResourceLocation id = ((ResourceKey<?>) field.get(null)).m_135782_();
                // Each built-in type gets its path as message id and 0.1 exhaustion; the game's
                // bootstrap sets both per type.
                damageTypes.register(id, new DamageType(id.m_135815_(), 0.1F));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // An id already registered above throws here, where a data pack replaces the game's entry;
        // only message_id and exhaustion are read.
        DAMAGE_TYPES.forEach((id, json) -> damageTypes.register(id,
                new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())));
        registries.put(Registries.f_268580_, damageTypes);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        // Never fails: an unknown key gets a new empty registry, where the game throws for a
        // missing one.
        return (Registry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey) k));
    }

    /** Each data/<namespace>/<folder>/<name>.json in the class path's folders, by namespace:name. */
    private static Map<ResourceLocation, JsonObject> dataFiles(String folder) {
        Map<ResourceLocation, JsonObject> files = new HashMap<>();
        try {
            for (URL root : Collections.list(RegistryAccess.class.getClassLoader().getResources("data"))) {
                // Data folders inside jars are skipped, so their damage types never load.
                if (!root.getProtocol().equals("file")) {
                    continue;
                }
                Path data = Path.of(root.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) {
                            continue;
                        }
                        try (Stream<Path> jsons = Files.list(dir)) {
                            for (Path json : jsons.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String name = json.getFileName().toString();
                                try (Reader reader = Files.newBufferedReader(json)) {
                                    files.put(new ResourceLocation(namespace.getFileName().toString(), name.substring(0, name.length() - 5)),
                                            JsonParser.parseReader(reader).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
