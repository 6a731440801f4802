// Stand-in for Minecraft 1.20.1's Attribute: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
