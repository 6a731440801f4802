/*
 * Shared assertions for the boot tests, each run against a ModHost that a test has already
 * started. declared reads the public static RegistryObject fields, and the maps of them, from the
 * four registry classes by reflection. registeredAsDeclared compares those entries, as id plus
 * object identity, with every value the host's registries hold under the mod's namespace. The
 * other helpers list the mod's entity types, render a creative tab as comma-joined item paths and
 * look up whether a mixin applied.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavan.goetybossservants.registry.ModEffects;
import com.privavan.goetybossservants.registry.ModMenus;
import com.privavan.goetybossservants.registry.ModParticles;
import com.privavan.goetybossservants.registry.ModRegistry;
import host.ModHost;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** What a start of the mod through the host must have done, whichever mods are loaded. */
final class BootChecks {
    private BootChecks() {
    }

    /** The RegistryObjects the registry classes declare, null for an entry left out. */
    static Map<String, RegistryObject<?>> declared() throws IllegalAccessException {
        // LinkedHashMap keeps the order in which fields and map keys are met; keys are
        // "Class.field" or "Class.field.key", so two fields never share a key.
        Map<String, RegistryObject<?>> entries = new LinkedHashMap<>();
        for (Class<?> owner : List.of(ModRegistry.class, ModEffects.class, ModMenus.class, ModParticles.class)) {
            // getFields returns only public fields; instance fields are skipped because
            // field.get(null) works only on static ones.
            for (Field field : owner.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(null);
                // An exact class compare: a null field value is still stored, as the null that
                // marks an entry left out.
                if (field.getType() == RegistryObject.class) {
                    entries.put(owner.getSimpleName() + "." + field.getName(), (RegistryObject<?>) value);
                } else if (value instanceof Map<?, ?> map) {
                    // Each map value is cast to RegistryObject, so a map field holding anything
                    // else throws ClassCastException here.
                    map.forEach((key, entry) -> entries.put(owner.getSimpleName() + "." + field.getName() + "." + key, (RegistryObject<?>) entry));
                }
            }
        }
        return entries;
    }

    /** Every declared entry is registered under its id, and the mod registered nothing else. */
    static void registeredAsDeclared(ModHost host) throws IllegalAccessException {
        Set<String> expected = new HashSet<>();
        for (RegistryObject<?> entry : declared().values()) {
            // Null entries were left out at start, so they are not expected in any registry.
            if (entry != null) {
                assertTrue(entry.isPresent(), entry.getId() + " was not filled");
                // Pairing the id with the identity hash means another object registered under the
                // same id still fails the comparison.
                expected.add(entry.getId() + "=" + System.identityHashCode(entry.get()));
            }
        }
        Set<String> registered = new HashSet<>();
        for (IForgeRegistry<?> registry : host.registries) {
            for (Object value : registry.getValues()) {
                String id = String.valueOf(key(registry, value));
                // Only values whose key starts with the mod id and a colon count, so other mods'
                // entries are ignored.
                if (id.startsWith(ModHost.MOD_ID + ":")) {
                    registered.add(id + "=" + System.identityHashCode(value));
                }
            }
        }
        // Set equality fails both on a declared entry that is missing and on a registered one that
        // no field declares.
        assertEquals(expected, registered);
    }

    /** Each entity type the mod registered spawns with attributes when living, and has a renderer. */
    static void entityTypesComplete(ModHost host) {
        ServerLevel level = new ServerLevel();
        for (EntityType<?> type : modEntityTypes(host)) {
            // A throwaway entity is created per type only to learn whether it is living; only
            // living types need attributes, but every type needs a renderer.
            if (type.m_20615_(level) instanceof LivingEntity) {
                assertTrue(host.attributes.getAttributes().containsKey(type), EntityType.m_20613_(type) + " has no attributes");
            }
            assertTrue(host.renderers.getEntityRenderers().containsKey(type), EntityType.m_20613_(type) + " has no renderer");
        }
    }

    static List<EntityType<?>> modEntityTypes(ModHost host) {
        IForgeRegistry<EntityType<?>> types = host.registry(Registries.f_256939_);
        // The result keeps the registry's own iteration order, which BootWithoutModsTest compares
        // against an ordered list.
        return types.getValues().stream().filter(type -> types.getKey(type).m_135827_().equals(ModHost.MOD_ID))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    static String tabItems(ModHost host, String tab) {
        // The tab is matched on its key's location string; items are joined by path without
        // namespace, e.g. "warden_core", and the result is null when no tab matches.
        return host.tabContents.entrySet().stream().filter(entry -> entry.getKey().m_135782_().toString().equals(tab))
                .findFirst().map(entry -> entry.getValue().stream()
                        .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_())
                        .collect(Collectors.joining(","))).orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> Object key(IForgeRegistry<T> registry, Object value) {
        // The unchecked cast lets getKey take the plain Object that getValues handed back.
        return registry.getKey((T) value);
    }

    static void assertApplied(ModHost host, String mixin, boolean applies) {
        // Checked first so a mixin absent from the config gets its own message rather than a
        // compare of a boolean with null.
        assertNotNull(host.mixins.get(mixin), mixin + " is not in the mixin config");
        assertEquals(applies, host.mixins.get(mixin), mixin);
    }
}
