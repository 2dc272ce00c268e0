// Stand-in for Minecraft 1.20.1's ClientboundSetEntityDataPacket.
package net.minecraft.network.protocol.game;

import java.util.Map;
import net.minecraft.network.protocol.Packet;

/** An entity's synced values by id. */
public record ClientboundSetEntityDataPacket(int id, Map<Integer, Object> values) implements Packet<ClientGamePacketListener> {
    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleSetEntityData(this);
    }
}
