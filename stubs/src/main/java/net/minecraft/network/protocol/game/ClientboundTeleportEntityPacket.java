// Stand-in for Minecraft 1.20.1's ClientboundTeleportEntityPacket (with the motion its motion packet brings).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Where an entity is on the server: place, rotation and motion. */
public record ClientboundTeleportEntityPacket(int id, Vec3 pos, float yRot, float xRot, Vec3 motion)
        implements Packet<ClientGamePacketListener> {
    public ClientboundTeleportEntityPacket(Entity e) {
        this(e.m_19879_(), e.m_20182_(), e.m_146908_(), e.m_146909_(), e.m_20184_());
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleTeleportEntity(this);
    }
}
