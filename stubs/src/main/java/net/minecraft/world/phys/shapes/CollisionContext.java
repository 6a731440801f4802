// Stand-in for Minecraft 1.20.1's CollisionContext: only the members this mod calls.
package net.minecraft.world.phys.shapes;

public class CollisionContext {
}
