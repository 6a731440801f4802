// Stand-in for Minecraft 1.20.1's Enchantments: only the members this mod calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static Enchantment f_44970_;

    public static Enchantment f_44971_;

    public static Enchantment f_44973_;

    public static Enchantment f_44974_;

    public static Enchantment f_44976_;

    public static Enchantment f_220304_;

    public static Enchantment f_44984_;

    public static Enchantment f_44982_;

    public static Enchantment f_44981_;

    public static Enchantment f_44980_;

    public static Enchantment f_44983_;

    public static Enchantment f_44987_;

    public static Enchantment f_44965_;

    public static Enchantment f_44966_;

    public static Enchantment f_44968_;

    public static Enchantment f_44969_;

    public static Enchantment f_44967_;

    public static Enchantment f_44972_;

    public static Enchantment f_44977_;

    public static Enchantment f_44978_;

    public static Enchantment f_44979_;

    public static Enchantment f_44988_;

    public static Enchantment f_44989_;

    public static Enchantment f_44990_;

    public static Enchantment f_44956_;

    public static Enchantment f_44953_;

    public static Enchantment f_44986_;

    public static Enchantment f_44962_;
}
