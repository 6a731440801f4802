// Stand-in for Goety's RedstoneMonstrosity: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety;
import common.entities.ally.golem.AbstractGolemServant;

public class RedstoneMonstrosity extends Goety.AbstractGolemServant {
    public static class BelchGoal {
    }

    public static class SummonGoal {
        public SummonGoal(RedstoneMonstrosity arg0) {
        }
    }
}
