// Stand-in for Minecraft 1.20.1's BlockPattern: only the members this mod calls.
package net.minecraft.world.level.block.state.pattern;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;

/** Blocks matched by predicates in a width x height x depth box, in any orientation. */
public class BlockPattern {
    private final Predicate<BlockInWorld>[][][] pattern;
    private final int depth;
    private final int height;
    private final int width;

    public BlockPattern(Predicate<BlockInWorld>[][][] pattern) {
        this.pattern = pattern;
        this.depth = pattern.length;
        this.height = pattern[0].length;
        this.width = pattern[0][0].length;
    }

    public int m_61202_() {
        return height;
    }

    public int m_61203_() {
        return width;
    }

    /**
     * The first match whose front top left corner lies in the box of the pattern's size from pos.
     * Each position's state is read once and kept, so the match answers the states it matched.
     */
    public BlockPatternMatch m_61184_(LevelReader level, BlockPos pos) {
        Map<BlockPos, BlockInWorld> cache = new HashMap<>();
        int size = Math.max(Math.max(width, height), depth);
        // Here z changes fastest; Minecraft walks the box with x fastest, so where several corners
        // match, a different match may come back.
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                for (int z = 0; z < size; z++) {
                    BlockPos corner = pos.m_7918_(x, y, z);
                    for (Direction forwards : Direction.values()) {
                        for (Direction up : Direction.values()) {
                            if (up.m_122434_() != forwards.m_122434_()) {
                                BlockPatternMatch match = matches(level, cache, corner, forwards, up);
                                if (match != null) {
                                    return match;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private BlockPatternMatch matches(LevelReader level, Map<BlockPos, BlockInWorld> cache, BlockPos frontTopLeft, Direction forwards, Direction up) {
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                for (int k = 0; k < depth; k++) {
                    BlockPos at = translateAndRotate(frontTopLeft, forwards, up, i, j, k);
                    // The false passed for chunk loading has no effect in this stub's
                    // BlockInWorld; Minecraft's then leaves the state unread where the chunk is
                    // not loaded.
                    if (!pattern[k][j][i].test(cache.computeIfAbsent(at, key -> new BlockInWorld(level, key, false)))) {
                        return null;
                    }
                }
            }
        }
        return new BlockPatternMatch(level, cache, frontTopLeft, forwards, up);
    }

    /** The position palm steps right, thumb steps down and finger steps forwards of the corner. */
    static BlockPos translateAndRotate(BlockPos pos, Direction forwards, Direction up, int palm, int thumb, int finger) {
        int fx = forwards.m_122429_();
        int fy = forwards.m_122430_();
        int fz = forwards.m_122431_();
        int ux = up.m_122429_();
        int uy = up.m_122430_();
        int uz = up.m_122431_();
        int rx = fy * uz - fz * uy;
        int ry = fz * ux - fx * uz;
        int rz = fx * uy - fy * ux;
        return pos.m_7918_(ux * -thumb + rx * palm + fx * finger, uy * -thumb + ry * palm + fy * finger, uz * -thumb + rz * palm + fz * finger);
    }

    public static class BlockPatternMatch {
        private final LevelReader level;
        private final Map<BlockPos, BlockInWorld> cache;
        private final BlockPos frontTopLeft;
        private final Direction forwards;
        private final Direction up;

        BlockPatternMatch(LevelReader level, Map<BlockPos, BlockInWorld> cache, BlockPos frontTopLeft, Direction forwards, Direction up) {
            this.level = level;
            this.cache = cache;
            this.frontTopLeft = frontTopLeft;
            this.forwards = forwards;
            this.up = up;
        }

        public BlockInWorld m_61229_(int palm, int thumb, int finger) {
            return cache.computeIfAbsent(translateAndRotate(frontTopLeft, forwards, up, palm, thumb, finger), key -> new BlockInWorld(level, key, false));
        }
    }
}
