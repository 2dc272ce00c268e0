// Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/** A new entity for the client: its type, id, place, rotation, motion and owner's id (0 for none). */
public record ClientboundAddEntityPacket(EntityType<?> type, int id, Vec3 pos, float yRot, float xRot, Vec3 motion,
                                         int ownerId) implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity e) {
        this(e.getType(), e.m_19879_(), e.m_20182_(), e.m_146908_(), e.m_146909_(), e.m_20184_(),
                e instanceof Projectile p && p.m_19749_() != null ? p.m_19749_().m_19879_() : 0);
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleAddEntity(this);
    }
}
