// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;

/** A player's connection: packets sent to it are recorded and handed to its client, if one is attached. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();
    /** The player's client side (one process plays both sides); null when none is attached. */
    @Nullable
    public ClientGamePacketListener client;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** send. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (client != null) ((Packet<ClientGamePacketListener>) packet).handle(client);
    }

    /** handleContainerClick: a click the client made in its menu acts on the player's menu of that id. */
    public void handleContainerClick(int containerId, int slotId, int button, ClickType type) {
        if (player.containerMenu != null && player.containerMenu.f_38840_ == containerId)
            player.containerMenu.clicked(slotId, button, type, player);
    }

    /** handleContainerClose: the client closed its menu of that id, so the player's menu closes too. */
    public void handleContainerClose(int containerId) {
        if (player.containerMenu != null && player.containerMenu.f_38840_ == containerId) player.closeContainer();
    }
}
