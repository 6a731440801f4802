// Stand-in for Cerbon's API's WeightedRandom: only the members this mod calls.
package com.cerbon.cerbons_api.api.general.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedRandom<T> {
    private final List<T> values = new ArrayList<>();
    private final List<Double> weights = new ArrayList<>();
    private final Random random = new Random();

    public void add(double weight, T value) {
        this.values.add(value);
        this.weights.add(weight);
    }

    /** A stored value, drawn by weight; null when no weight is above zero. */
    public T next() {
        double total = 0.0D;
        for (double weight : this.weights) {
            total += Math.max(0.0D, weight);
        }
        double pick = this.random.nextDouble() * total;
        for (int i = 0; i < this.values.size(); i++) {
            double weight = Math.max(0.0D, this.weights.get(i));
            if (weight > 0.0D && pick < weight) {
                return this.values.get(i);
            }
            pick -= weight;
        }
        return null;
    }
}
