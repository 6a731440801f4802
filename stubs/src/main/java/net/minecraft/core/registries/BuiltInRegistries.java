// Stand-in for Minecraft 1.20.1's BuiltInRegistries: only the members this mod calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
