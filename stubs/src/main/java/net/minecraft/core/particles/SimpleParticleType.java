// Stand-in for Minecraft 1.20.1's SimpleParticleType.
package net.minecraft.core.particles;

/** A particle type with no extra data: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType getType() { return this; }
}
