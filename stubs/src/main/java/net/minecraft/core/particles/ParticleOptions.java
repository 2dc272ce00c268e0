// Stand-in for Minecraft 1.20.1's ParticleOptions.
package net.minecraft.core.particles;

/** What a particle spawn carries: its type (and, for richer types, more data). */
public interface ParticleOptions {
    ParticleType<?> getType();
}
