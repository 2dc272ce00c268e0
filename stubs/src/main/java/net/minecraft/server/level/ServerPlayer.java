// Stand-in for Minecraft 1.20.1's ServerPlayer.
package net.minecraft.server.level;

import java.util.OptionalInt;
import javax.annotation.Nullable;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.GameType;
import net.minecraft.world.entity.player.Player;

/** The server's player: its game mode and its connection to its client. */
public class ServerPlayer extends Player {
    /** Game mode. */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    /** Connection. */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    /** Ticks as a player; an open menu that is no longer valid (too far, block gone) closes. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (containerMenu != null && !containerMenu.m_6875_(this)) closeContainer();
    }

    /** Opens the menu and tells the client, which builds its own of the same type and id. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        OptionalInt id = super.openMenu(provider);
        if (id.isPresent()) f_8906_.m_9829_(new ClientboundOpenScreenPacket(id.getAsInt(), containerMenu.getType(), provider.m_5446_()));
        return id;
    }

    /** Closes the open menu and tells the client. */
    @Override
    public void closeContainer() {
        if (containerMenu != null) f_8906_.m_9829_(new ClientboundContainerClosePacket(containerMenu.f_38840_));
        super.closeContainer();
    }

    /** Server level. */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public GameType gameMode() { return f_8941_.m_9290_(); }
}
