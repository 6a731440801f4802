// Stand-in for Minecraft 1.20.1's Enchantments: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    /**
     * The stub's Enchantment takes any enchantable item, but in the game this one goes only on
     * helmets.
     */
    public static final Enchantment f_44970_ = register("respiration", new Enchantment(Enchantment.Rarity.RARE, 3, false));
    public static final Enchantment f_44971_ = register("aqua_affinity", new Enchantment(Enchantment.Rarity.RARE, 1, false));
    public static final Enchantment f_44973_ = register("depth_strider", new Enchantment(Enchantment.Rarity.RARE, 3, false));
    /**
     * In the game, frost walker and depth strider exclude each other; the stub's Enchantment lets
     * them share an item.
     */
    public static final Enchantment f_44974_ = register("frost_walker", new Enchantment(Enchantment.Rarity.RARE, 2, true));
    public static final Enchantment f_44976_ = register("soul_speed", new Enchantment(Enchantment.Rarity.VERY_RARE, 3, true));
    public static final Enchantment f_220304_ = register("swift_sneak", new Enchantment(Enchantment.Rarity.VERY_RARE, 3, true));
    public static final Enchantment f_44984_ = register("efficiency", new Enchantment(Enchantment.Rarity.COMMON, 5, false));
    public static final Enchantment f_44982_ = register("looting", new Enchantment(Enchantment.Rarity.RARE, 3, false));
    public static final Enchantment f_44981_ = register("fire_aspect", new Enchantment(Enchantment.Rarity.RARE, 2, false));
    public static final Enchantment f_44980_ = register("knockback", new Enchantment(Enchantment.Rarity.UNCOMMON, 2, false));
    public static final Enchantment f_44983_ = register("sweeping_edge", new Enchantment(Enchantment.Rarity.RARE, 3, false));
    public static final Enchantment f_44987_ = register("fortune", new Enchantment(Enchantment.Rarity.RARE, 3, false));
    /**
     * The stub's Enchantment lets any two different enchantments combine, unlike the game, where
     * the protection kinds exclude one another.
     */
    public static final Enchantment f_44965_ = register("protection", new Enchantment(Enchantment.Rarity.COMMON, 4, false));
    public static final Enchantment f_44966_ = register("fire_protection", new Enchantment(Enchantment.Rarity.UNCOMMON, 4, false));
    public static final Enchantment f_44968_ = register("blast_protection", new Enchantment(Enchantment.Rarity.RARE, 4, false));
    public static final Enchantment f_44969_ = register("projectile_protection", new Enchantment(Enchantment.Rarity.UNCOMMON, 4, false));
    public static final Enchantment f_44967_ = register("feather_falling", new Enchantment(Enchantment.Rarity.UNCOMMON, 4, false));
    public static final Enchantment f_44972_ = register("thorns", new Enchantment(Enchantment.Rarity.VERY_RARE, 3, false));
    /**
     * Sharpness, smite and bane of arthropods exclude one another in the game, but not in this
     * stub.
     */
    public static final Enchantment f_44977_ = register("sharpness", new Enchantment(Enchantment.Rarity.COMMON, 5, false));
    public static final Enchantment f_44978_ = register("smite", new Enchantment(Enchantment.Rarity.UNCOMMON, 5, false));
    public static final Enchantment f_44979_ = register("bane_of_arthropods", new Enchantment(Enchantment.Rarity.UNCOMMON, 5, false));
    public static final Enchantment f_44988_ = register("power", new Enchantment(Enchantment.Rarity.COMMON, 5, false));
    public static final Enchantment f_44989_ = register("punch", new Enchantment(Enchantment.Rarity.RARE, 2, false));
    public static final Enchantment f_44990_ = register("flame", new Enchantment(Enchantment.Rarity.RARE, 1, false));
    public static final Enchantment f_44956_ = register("impaling", new Enchantment(Enchantment.Rarity.RARE, 5, false));
    public static final Enchantment f_44953_ = register("luck_of_the_sea", new Enchantment(Enchantment.Rarity.RARE, 3, false));
    public static final Enchantment f_44986_ = register("unbreaking", new Enchantment(Enchantment.Rarity.UNCOMMON, 3, false));
    public static final Enchantment f_44962_ = register("mending", new Enchantment(Enchantment.Rarity.RARE, 1, true));

    private static Enchantment register(String name, Enchantment enchantment) {
        BuiltInRegistries.f_256876_.register(new ResourceLocation(name), enchantment);
        return enchantment;
    }
}
