/*
 * Picks one item at random, with each item as likely as its share of the total weight.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;
import java.util.Random;

/** Picks one item at random, each as likely as its weight (all alike when no weight is set). */
public class WeightHelper<T extends WeightHelper.Weighted> {
    private static final Random RANDOM = new Random();

    public interface Weighted {
        int getWeight();
    }

    public T getRandomWithWeight(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int total = 0;
        for (T item : list) {
            // A null item or a negative weight counts as 0.
            total += item == null ? 0 : Math.max(0, item.getWeight());
        }
        if (total <= 0) {
            // When no item has a positive weight, all items are equally likely, and a null item
            // can be returned.
            return list.get(RANDOM.nextInt(list.size()));
        }
        // pick lies in [0, total). With weights 1 and 3, a pick of 0 returns the first item; picks
        // 1 to 3 drop by 1 to 0 to 2, which is below 3, so they return the second.
        int pick = RANDOM.nextInt(total);
        for (T item : list) {
            int weight = item == null ? 0 : Math.max(0, item.getWeight());
            if (pick < weight) {
                return item;
            }
            pick -= weight;
        }
        // Reached only if weights change between the two passes.
        return list.get(list.size() - 1);
    }
}
