// Stand-in for Minecraft 1.20.1's ClientboundContainerSetSlotPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

/** Tells the client what one slot of an open container holds. */
public class ClientboundContainerSetSlotPacket implements Packet<ClientGamePacketListener> {
    /**
     * Kept whole here, unlike Minecraft, which sends the container id as one byte and the slot as
     * a short.
     */
    private final int containerId;
    private final int stateId;
    private final int slot;
    private final ItemStack item;

    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack item) {
        this.containerId = containerId;
        this.stateId = stateId;
        this.slot = slot;
        this.item = item.m_41777_();
    }

    public int containerId() {
        return containerId;
    }

    public int stateId() {
        return stateId;
    }

    public int slot() {
        return slot;
    }

    public ItemStack item() {
        return item;
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleContainerSetSlot(this);
    }
}
