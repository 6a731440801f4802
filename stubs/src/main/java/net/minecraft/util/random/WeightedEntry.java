// Stand-in for Minecraft 1.20.1's WeightedEntry: something picked at random by its weight.
package net.minecraft.util.random;

public interface WeightedEntry {
    int getWeight();
}
