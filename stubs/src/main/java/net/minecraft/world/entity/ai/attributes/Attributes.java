// Stand-in for Minecraft 1.20.1's Attributes: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static Attribute f_22277_;

    public static Attribute f_22284_;

    public static Attribute f_22281_;

    public static Attribute f_22276_;

    public static Attribute f_22278_;

    public static Attribute f_22279_;

    public static Attribute f_22283_;

    public static Attribute f_22280_;

    public static Attribute f_22285_;

    public static Attribute f_22286_;

    public static Attribute f_22287_;
}
