// Stand-in for Minecraft 1.20.1's ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;

/** Applies the game packets the server sends to this client. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Puts the item into the slot of the player's open menu, if the packet is for that menu. */
    @Override
    public void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
        LocalPlayer player = minecraft.f_91074_;
        if (player != null && player.containerMenu != null && player.containerMenu.f_38840_ == packet.containerId())
            player.containerMenu.setItem(packet.slot(), packet.stateId(), packet.item());
    }

    /** The client builds its own menu of the packet's type and id. */
    @Override
    public void handleOpenScreen(ClientboundOpenScreenPacket packet) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        player.containerMenu = packet.type().create(packet.containerId(), player.m_150109_());
        // The screen registered for packet.type() opens here, on player.containerMenu with packet.title().
    }

    /** The server closed the menu: the client drops it and its screen. */
    @Override
    public void handleContainerClose(ClientboundContainerClosePacket packet) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || player.containerMenu == null || player.containerMenu.f_38840_ != packet.containerId()) return;
        player.containerMenu = null;
        minecraft.m_91152_(null);
    }
}
