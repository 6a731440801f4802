// Stand-in for Minecraft 1.20.1's FloatGoal: only the members this mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob arg0) {
    }
}
