// Stand-in for Minecraft 1.20.1's NoRenderParticle.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

/** A particle that draws nothing (it only acts). */
public class NoRenderParticle extends Particle {
    protected NoRenderParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {}

    @Override
    public ParticleRenderType m_7556_() { return ParticleRenderType.NO_RENDER; }
}
