// Stand-in for Minecraft 1.20.1's WeightedRandom: only the members this mod calls.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public class WeightedRandom {
    public static Optional m_216822_(RandomSource arg0, List arg1) { return null; }
}
