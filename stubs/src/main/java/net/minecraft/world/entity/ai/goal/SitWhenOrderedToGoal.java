// Stand-in for Minecraft 1.20.1's SitWhenOrderedToGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public class SitWhenOrderedToGoal extends Goal {
}
