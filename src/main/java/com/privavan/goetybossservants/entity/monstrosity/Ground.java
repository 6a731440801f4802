package com.privavan.goetybossservants.entity.monstrosity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Seeking the ground: the floor a point rests on.
 */
public final class Ground {

    private Ground() {}

    /**
     * The floor under a point, or the point's own height when there is none.
     */
    public static double floorAt(BlockGetter level, double x, double y, double z) {
        double floor = findFloor(level, x, y, z);
        return Double.isNaN(floor) ? y : floor;
    }

    /**
     * The floor near a point: from one block above down to five below, the
     * surface with room above it that lies closest to the point's height, or
     * NaN when there is none.
     */
    public static double findFloor(BlockGetter level, double x, double y, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Flooring, not truncating, keeps negative coordinates in the right block: -0.5 becomes
        // -1.
        int bx = Mth.m_14107_(x);
        int by = Mth.m_14107_(y);
        int bz = Mth.m_14107_(z);

        double bestY = Double.NaN;
        double bestDist = Double.MAX_VALUE;
        // Seven blocks are checked, top to bottom. On a tie the strict < keeps the higher surface.
        for (int dy = 1; dy >= -5; dy--) {
            pos.m_122178_(bx, by + dy, bz);
            VoxelShape collision = collisionShape(level, pos);
            if (collision.m_83281_()) continue;
            VoxelShape full = level.m_8055_(pos).m_60808_(level, pos);
            // The outline's top is used when there is one, otherwise the collision's. A bottom
            // slab at y 64 gives 64.5.
            double top = pos.m_123342_() + (full.m_83281_() ? collision : full).m_83297_(Direction.Axis.Y);
            // This moves pos up one block, and the set at the head of the loop puts it back.
            pos.m_122173_(Direction.UP);
            boolean airAbove = collisionShape(level, pos).m_83281_();
            if (airAbove && Math.abs(top - y) < bestDist) {
                bestY = top;
                bestDist = Math.abs(top - y);
            }
        }
        return bestY;
    }

    /**
     * Snow layers count by their outline, since a thin layer has no collision.
     */
    private static VoxelShape collisionShape(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() instanceof SnowLayerBlock
                ? state.m_60808_(level, pos)
                : state.m_60812_(level, pos);
    }
}
