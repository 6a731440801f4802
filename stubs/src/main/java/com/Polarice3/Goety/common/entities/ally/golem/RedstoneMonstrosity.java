// Stand-in for Goety's RedstoneMonstrosity: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety.common.entities.ally.golem.AbstractGolemServant;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class RedstoneMonstrosity extends AbstractGolemServant {
    public RedstoneMonstrosity(EntityType<? extends RedstoneMonstrosity> type, Level level) {
        super(type, level);
    }

    public static class BelchGoal {
    }

    public static class SummonGoal {
        public SummonGoal(RedstoneMonstrosity arg0) {
        }

        public boolean m_8036_() { return false; }
    }

    public boolean isHostile() { return false; }
}
