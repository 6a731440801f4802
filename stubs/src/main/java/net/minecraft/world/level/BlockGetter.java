// Stand-in for Minecraft 1.20.1's BlockGetter: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** The first non-air block along the ray, stepping a tenth of a block at a time; a miss at the end when none. */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double length = from.m_82554_(to);
        for (double walked = 0.0D; walked <= length; walked += 0.1D) {
            Vec3 at = length == 0.0D ? from : from.m_165921_(to, walked / length);
            BlockPos pos = BlockPos.m_274446_(at);
            if (!m_8055_(pos).m_60795_()) {
                return new BlockHitResult(at, pos, false);
            }
        }
        return new BlockHitResult(to, BlockPos.m_274446_(to), true);
    }
}
