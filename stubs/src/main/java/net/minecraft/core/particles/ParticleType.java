// Stand-in for Minecraft 1.20.1's ParticleType.
package net.minecraft.core.particles;

/** A kind of particle. */
public abstract class ParticleType<T extends ParticleOptions> {
    /** overrideLimiter: shown whatever the particle setting (the stand-in's engine shows every particle). */
    protected ParticleType(boolean overrideLimiter) {
    }
}
