package com.privavan.goetybossservants.compat;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.class_1291;
import net.minecraft.class_1792;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Everything the servants take from Aquamirae and Fragmentum, looked up at
 * runtime. When an entry moves, this is the file that fails — with an
 * {@link IllegalStateException} naming what is missing.
 */
public final class AquamiraeShim {

    /**
     * Each cache stays null until a lookup succeeds; a failed lookup leaves it null, so the next
     * call tries again.
     */
    private static @Nullable class_2400 ghost;
    // Fragmentum's networking lives in one of two packages depending on its
    // version, so it is resolved by reflection.
    private static @Nullable Object networking;
    private static @Nullable Method send;

    // Resolved on first use and cached.
    private static @Nullable class_1291 healthShatter;

    private AquamiraeShim() {}

    public static class_1792 item(String name) {
        return class_7923.field_41178.method_10223(new class_2960("aquamirae", name));
    }

    public static class_1291 healthShatter() {
        // Only a non-null result is cached; a null result is looked up again on the next call.
        return healthShatter != null ? healthShatter
                : (healthShatter = class_7923.field_41174.method_10223(
                        new class_2960("aquamirae", "health_shatter")));
    }

    public static class_2400 ghost() {
        if (ghost == null) {
            try {
                // A static field, so it is read with a null receiver.
                Object holder = Class.forName("dev.obscuria.aquamirae.registry.AquamiraeParticleTypes")
                        .getField("GHOST").get(null);
                // The holder either offers simple() or is itself a Supplier; accept either.
                Method simple = method(holder.getClass(), "simple");
                ghost = (class_2400) (simple != null
                        ? simple.invoke(holder)
                        : ((Supplier<?>) holder).get());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Aquamirae's ghost particle not found", e);
            }
        }
        return ghost;
    }

    public static void sendTo(class_3222 player, Object payload) {
        try {
            // send doubles as the resolved flag. networking is set only on the newer path.
            if (send == null) {
                Class<?> api = forName("dev.obscuria.fragmentum.api.network.FragmentumNetworking");
                if (api != null) {
                    networking = api.getField("INSTANCE").get(null);
                    // Newer path: an instance method on the INSTANCE singleton, taking a
                    // PacketPayload.
                    send = api.getMethod("sendTo", class_3222.class,
                            Class.forName("dev.obscuria.fragmentum.api.network.PacketPayload"));
                } else {
                    // Older path: networking stays null and is passed as the receiver, so this
                    // sendTo must be static.
                    send = Class.forName("dev.obscuria.fragmentum.network.FragmentumNetworking")
                            .getMethod("sendTo", class_3222.class, Object.class);
                }
            }
            send.invoke(networking, player, payload);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Fragmentum's networking not found", e);
        }
    }

    /** Null when the type is gone — both networking generations are probed. */
    private static @Nullable Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Null when there is no public no-argument method of that name.
     */
    private static @Nullable Method method(Class<?> type, String name) {
        try {
            return type.getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
