// Stand-in for Minecraft 1.20.1's RandomSource.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers. */
public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    /** create: an unseeded source. */
    public static RandomSource m_216327_() {
        return new RandomSource(new Random());
    }

    /** Restarts the sequence from a seed (repeatable runs). */
    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    /** nextInt(bound): 0 (incl.) to bound (excl.). */
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    /** nextFloat in [0, 1). */
    public float m_188501_() {
        return random.nextFloat();
    }

    /** nextDouble in [0, 1). */
    public double m_188500_() {
        return random.nextDouble();
    }

    /** nextGaussian. */
    public double m_188583_() {
        return random.nextGaussian();
    }

    /** nextBoolean. */
    public boolean m_188499_() {
        return random.nextBoolean();
    }
}
