// Stand-in for Minecraft 1.20.1's ClientboundOpenScreenPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

/** Tells the client that a menu of this type and id opened, with its screen's title. */
public record ClientboundOpenScreenPacket(int containerId, MenuType<?> type, Component title)
        implements Packet<ClientGamePacketListener> {
    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleOpenScreen(this);
    }
}
