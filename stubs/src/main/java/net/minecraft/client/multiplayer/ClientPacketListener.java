// Stand-in for Minecraft 1.20.1's ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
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
}
