// Stand-in for Forge 1.20.1's ObfuscationReflectionHelper: only the members this mod calls.
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {
}
