// Stand-in for Goety's SummonCircleVariant: only the members this mod calls.
package com.Polarice3.Goety.common.entities.util;

import com.Polarice3.Goety.common.entities.ally.golem.AbstractGolemServant;
import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class SummonCircleVariant {
    public SummonCircleVariant(ServerLevel arg0, Vec3 arg1, AbstractGolemServant arg2, RedstoneMonstrosity arg3) {
    }
}
