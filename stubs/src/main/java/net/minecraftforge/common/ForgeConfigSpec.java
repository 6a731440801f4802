// Stand-in for Forge 1.20.1's ForgeConfigSpec: builds the spec; each value answers its default until set.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final Map<List<String>, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<List<String>, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public static class Builder {
        private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        /**
         * The comment is dropped here; Forge keeps it and writes it above the next value in the
         * config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop past the root of the config");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(List.of(path), new BooleanValue(defaultValue, v -> v instanceof Boolean));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(List.of(path), new IntValue(defaultValue, v -> v instanceof Integer i && i >= min && i <= max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(List.of(path), new DoubleValue(defaultValue, v -> v instanceof Double d && d >= min && d <= max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(List.of(path), new EnumValue<>(defaultValue, v -> defaultValue.getDeclaringClass().isInstance(v)));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier,
                Predicate<Object> elementValidator) {
            return add(path, new ConfigValue<>(defaultSupplier.get(),
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        private <V extends ConfigValue<?>> V add(List<String> path, V value) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(path);
            if (values.putIfAbsent(List.copyOf(fullPath), value) != null) {
                throw new IllegalArgumentException("Duplicate config value " + String.join(".", fullPath));
            }
            return value;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config section " + String.join(".", currentPath) + " was pushed but never popped");
            }
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(T defaultValue, Predicate<Object> validator) {
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // Returns the default until set is called; Forge's value reads the loaded config
            // instead and throws if no config is loaded yet.
            return value;
        }

        /** A value the spec rejects falls back to the default, as when Forge corrects a config file. */
        public void set(T value) {
            // Forge's set stores the value in the loaded config without this check; Forge corrects
            // a value only when it loads the file.
            this.value = validator.test(value) ? value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue, Predicate<Object> validator) {
            super(defaultValue, validator);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, Predicate<Object> validator) {
            super(defaultValue, validator);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, Predicate<Object> validator) {
            super(defaultValue, validator);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T defaultValue, Predicate<Object> validator) {
            super(defaultValue, validator);
        }
    }
}
