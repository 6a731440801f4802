// Stand-in for Minecraft 1.20.1's CriteriaTriggers: only the members this mod calls.
package net.minecraft.advancements;

public class CriteriaTriggers {
}
