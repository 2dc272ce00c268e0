// Stand-in for Minecraft 1.20.1's ParticleProvider.
package net.minecraft.client.particle;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

/** Makes the particle for a spawn of its type. */
public interface ParticleProvider<T extends ParticleOptions> {
    /** createParticle. */
    @Nullable
    Particle m_6966_(T options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd);
}
