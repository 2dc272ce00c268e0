// Stand-in for Minecraft 1.20.1's ClientPacketListener.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

/** Applies the game packets the server sends to this client. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    /** The server's end of this connection (one process plays both sides); null before a world is joined. */
    @Nullable
    public ServerGamePacketListenerImpl server;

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

    /** The client builds its own menu of the packet's type and id, and opens the screen registered for the type. */
    @Override
    public void handleOpenScreen(ClientboundOpenScreenPacket packet) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        if (!MenuScreens.create(packet.type(), minecraft, packet.containerId(), packet.title()))
            player.containerMenu = packet.type().create(packet.containerId(), player.m_150109_());
    }

    /** Count 0: one particle moving by the offsets times the speed; else that many, spread and moving at random. */
    @Override
    public void handleParticleEvent(ClientboundLevelParticlesPacket p) {
        ClientLevel level = minecraft.f_91073_;
        if (level == null) return;
        if (p.count() == 0) {
            level.m_6493_(p.options(), p.force(), p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(), p.dz() * p.speed());
            return;
        }
        RandomSource r = level.f_46441_;
        for (int i = 0; i < p.count(); i++) {
            level.m_6493_(p.options(), p.force(), p.x() + r.m_188583_() * p.dx(), p.y() + r.m_188583_() * p.dy(),
                    p.z() + r.m_188583_() * p.dz(), r.m_188583_() * p.speed(), r.m_188583_() * p.speed(), r.m_188583_() * p.speed());
        }
    }

    /** The server closed the menu: the client drops it and its screen. */
    @Override
    public void handleContainerClose(ClientboundContainerClosePacket packet) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || player.containerMenu == null || player.containerMenu.f_38840_ != packet.containerId()) return;
        player.containerMenu = null;
        minecraft.m_91152_(null);
    }

    /** The client's own copy, made by its type (players come otherwise), with the server's id, place, motion and owner. */
    @Override
    public void handleAddEntity(ClientboundAddEntityPacket p) {
        ClientLevel level = minecraft.f_91073_;
        Entity e = level == null ? null : p.type().create(level);
        if (e == null) return;
        e.setId(p.id());
        e.moveTo(p.pos().f_82479_, p.pos().f_82480_, p.pos().f_82481_, p.yRot(), p.xRot());
        e.m_20256_(p.motion());
        if (e instanceof Projectile projectile) projectile.m_5602_(level.m_6815_(p.ownerId()));
        level.m_7967_(e);
    }

    @Override
    public void handleSetEntityData(ClientboundSetEntityDataPacket p) {
        Entity e = minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_6815_(p.id());
        if (e != null) e.getEntityData().assignValues(p.values());
    }

    @Override
    public void handleTeleportEntity(ClientboundTeleportEntityPacket p) {
        Entity e = minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_6815_(p.id());
        if (e == null) return;
        e.m_146884_(p.pos());
        e.setYRot(p.yRot());
        e.setXRot(p.xRot());
        e.m_20256_(p.motion());
    }

    @Override
    public void handleRemoveEntities(ClientboundRemoveEntitiesPacket p) {
        Entity e = minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_6815_(p.id());
        if (e != null) e.m_146870_();
    }
}
