/*
 * Holds the public static entity-type fields and the helpers that create and register types. The
 * fields are not assigned here and stay null until something stores the result of a register call.
 * Every type passes through the two-argument register, which builds it and registers it in
 * class_7923.field_41177 under GoetyBossServants.id(name). The three-argument overload also
 * registers default attributes with Fabric. sight prepares a fixed builder and hands it to the
 * two-argument register.
 */
package com.privavan.goetybossservants.registry;

import com.privavan.goetybossservants.GoetyBossServants;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_5132;
import net.minecraft.class_7923;

/** Entity and attribute registration. */
public final class ModEntities {

    public static class_1299<?> CAPTAIN_CORNELIA;
    public static class_1299<?> VOID_BLOSSOM;
    public static class_1299<?> NIGHT_LICH;
    public static class_1299<?> OLD_CHAMPION;
    public static class_1299<?> RETURNING_KNIGHT;
    public static class_1299<?> NETHERMAN;
    public static class_1299<?> LICH_METEOR;
    public static class_1299<?> SHIPBREAKER_ECHO;
    public static class_1299<?> FRENZIED_SHADE;

    public static class_1299<?> HARBINGER_OF_MOONLIGHT;
    public static class_1299<?> HELLGATE_ORB;

    public static class_1299<?> MINOSHROOM;
    public static class_1299<?> ALPHA_YETI;
    public static class_1299<?> NAGA;
    public static class_1299<?> SNOW_QUEEN;
    public static class_1299<?> TWILIGHT_LICH;
    public static class_1299<?> HYDRA;
    public static class_1299<?> YETI_ICE_BLOCK;
    public static class_1299<?> YETI_GLACIER;
    public static class_1299<?> LICH_TRANSMUTATION;
    public static class_1299<?> QUEEN_BLIZZARD;
    public static class_1299<?> QUEEN_ICE;
    public static class_1299<?> HYDRA_INFERNO;

    private ModEntities() {}

    public static <T extends class_1309> class_1299<T> register(String name,
            class_1299.class_1300<T> builder, class_5132.class_5133 attributes) {
        // The type has to be built and registered first, because the attribute registry is keyed
        // by that exact type object.
        class_1299<T> type = register(name, builder);

        FabricDefaultAttributeRegistry.register(type, attributes);

        return type;
    }

    /** A small, fire-immune entity that cannot be summoned by command. */
    public static <T extends class_1297> class_1299<T> sight(String name,
            class_1299.class_4049<T> factory, float size) {
        // The single size value is used for both dimensions. The builder goes to the two-argument
        // register, so types made here get no default attributes.
        return register(name, class_1299.class_1300.method_5903(factory, class_1311.field_17715)
                .method_17687(size, size).method_27299(10).method_27300(1).method_5904().method_19947());
    }

    public static <T extends class_1297> class_1299<T> register(String name,
            class_1299.class_1300<T> builder) {
        // One name feeds both the registry id from GoetyBossServants.id and the string given to
        // method_5905; for example, "hydra" gives "goetybossservants:hydra" for the latter.
        return class_2378.method_10230(class_7923.field_41177,
                GoetyBossServants.id(name), builder.method_5905("goetybossservants:" + name));
    }
}
