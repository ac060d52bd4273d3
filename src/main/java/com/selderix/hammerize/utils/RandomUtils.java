package com.selderix.hammerize.utils;

import com.selderix.hammerize.enums.CreatureType;

import java.util.Random;

/**
 * Random values for spawning: spawn times, jump factors and the next creature's type.
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    public static float nextFloat(float min, float max) {
        // Uniform in [min, max): min 1 and max 3 give 1 up to just under 3; a min above max
        // reverses the range.
        return min + RANDOM.nextFloat() * (max - min);
    }

    /**
     * Every creature type is equally likely, the friendly one included.
     */
    public static CreatureType getRandomEnemyType() {
        CreatureType[] types = CreatureType.values();
        return types[RANDOM.nextInt(types.length)];
    }
}
