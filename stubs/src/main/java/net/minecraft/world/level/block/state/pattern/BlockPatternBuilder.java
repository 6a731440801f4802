// Stand-in for Minecraft 1.20.1's BlockPatternBuilder: only the members this mod calls.
package net.minecraft.world.level.block.state.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BlockPatternBuilder {
    private final List<String[]> aisles = new ArrayList<>();
    private final Map<Character, Predicate<BlockInWorld>> lookup = new HashMap<>();

    private BlockPatternBuilder() {
        lookup.put(' ', block -> true);
    }

    public static BlockPatternBuilder m_61243_() {
        return new BlockPatternBuilder();
    }

    /** One slice of the pattern: its rows from top to bottom, all of one width. */
    public BlockPatternBuilder m_61247_(String... rows) {
        if (rows.length == 0 || rows[0].isEmpty()) {
            throw new IllegalArgumentException("Empty pattern for aisle");
        }
        // Only the rows within this aisle are compared to each other. Minecraft's builder also
        // throws when an aisle's height or width differs from the first aisle's, and build here
        // takes that first aisle's size for every aisle.
        for (String row : rows) {
            if (row.length() != rows[0].length()) {
                throw new IllegalArgumentException("Not all rows in the given aisle are the correct width");
            }
        }
        aisles.add(rows);
        return this;
    }

    public BlockPatternBuilder m_61244_(char symbol, Predicate<BlockInWorld> predicate) {
        lookup.put(symbol, predicate);
        return this;
    }

    @SuppressWarnings("unchecked")
    public BlockPattern m_61249_() {
        int depth = aisles.size();
        int height = aisles.get(0).length;
        int width = aisles.get(0)[0].length();
        Predicate<BlockInWorld>[][][] pattern = new Predicate[depth][height][width];
        for (int k = 0; k < depth; k++) {
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    char symbol = aisles.get(k)[j].charAt(i);
                    Predicate<BlockInWorld> predicate = lookup.get(symbol);
                    if (predicate == null) {
                        throw new IllegalStateException("Predicates for character(s) " + symbol + " are missing");
                    }
                    pattern[k][j][i] = predicate;
                }
            }
        }
        return new BlockPattern(pattern);
    }
}
