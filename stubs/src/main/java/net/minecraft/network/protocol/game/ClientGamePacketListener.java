// Stand-in for Minecraft 1.20.1's ClientGamePacketListener.
package net.minecraft.network.protocol.game;

/** The client side's handler of the game packets it receives. */
public interface ClientGamePacketListener {
    void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet);

    void handleOpenScreen(ClientboundOpenScreenPacket packet);

    void handleContainerClose(ClientboundContainerClosePacket packet);

    void handleParticleEvent(ClientboundLevelParticlesPacket packet);

    void handleAddEntity(ClientboundAddEntityPacket packet);

    void handleSetEntityData(ClientboundSetEntityDataPacket packet);

    void handleTeleportEntity(ClientboundTeleportEntityPacket packet);

    void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet);
}
