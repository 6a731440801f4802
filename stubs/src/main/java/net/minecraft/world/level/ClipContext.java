// Stand-in for Minecraft 1.20.1's ClipContext: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block {
        COLLIDER;
    }

    public enum Fluid {
        NONE;
    }

    public ClipContext(Vec3 arg0, Vec3 arg1, ClipContext.Block arg2, ClipContext.Fluid arg3, LivingEntity arg4) {
    }
}
