// Stand-in for Minecraft 1.20.1's ParticleEngine.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/** The client's live particles: made by their type's provider, ticked until they die, drawn per render type. */
public class ParticleEngine {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    /** Makes a particle with the provider of its type; none when the type has no provider or it declines. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> void createParticle(T options, ClientLevel level, double x, double y, double z,
                                                           double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) particles.add(particle);
    }

    /** Ticks every particle (ones made meanwhile wait for the next tick) and drops the removed. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) p.m_5989_();
        particles.removeIf(p -> p.f_107220_);
    }

    /** What the last frame drew, by render type. */
    public final Map<ParticleRenderType, VertexConsumer> drawn = new LinkedHashMap<>();

    /** Draws every particle into a recording buffer of its render type. */
    public void render(Camera camera, float partialTick) {
        drawn.clear();
        for (Particle p : particles) p.m_5744_(drawn.computeIfAbsent(p.m_7556_(), t -> new VertexConsumer()), camera, partialTick);
    }
}
