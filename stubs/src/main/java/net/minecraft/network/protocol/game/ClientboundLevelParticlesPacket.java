// Stand-in for Minecraft 1.20.1's ClientboundLevelParticlesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

/** Particles the server shows a client: a count of them about a point, spread by the offsets, at a speed. */
public record ClientboundLevelParticlesPacket(ParticleOptions options, boolean force, double x, double y, double z,
                                              double dx, double dy, double dz, double speed, int count)
        implements Packet<ClientGamePacketListener> {
    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleParticleEvent(this);
    }
}
