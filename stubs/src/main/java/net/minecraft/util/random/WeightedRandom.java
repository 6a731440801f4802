// Stand-in for Minecraft 1.20.1's WeightedRandom: only the members this mod calls.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

public class WeightedRandom {
    /** An entry picked with chance proportional to its weight, or empty when all weights are 0. */
    public static <T extends WeightedEntry> Optional<T> m_216822_(RandomSource random, List<T> entries) {
        int total = entries.stream().mapToInt(WeightedEntry::getWeight).sum();
        if (total <= 0) {
            return Optional.empty();
        }
        int roll = random.m_188503_(total);
        for (T entry : entries) {
            roll -= entry.getWeight();
            if (roll < 0) {
                return Optional.of(entry);
            }
        }
        return Optional.empty();
    }
}
