// Stand-in for Minecraft 1.20.1's RandomStrollGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

public class RandomStrollGoal extends Goal {
}
