// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A server player's game mode and the block breaking it allows. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Game mode. */
    public GameType m_9290_() { return gameType; }

    /** Sets the game mode and the abilities that go with it. */
    public void changeGameModeForPlayer(GameType type) {
        this.gameType = type;
        Abilities a = player.m_150110_();
        boolean creative = type == GameType.CREATIVE, spectator = type == GameType.SPECTATOR;
        a.f_35936_ = creative || spectator;
        a.f_35935_ = spectator || creative && a.f_35935_;
        a.f_35937_ = creative;
        a.invulnerable = creative || spectator;
        player.m_6885_();
    }

    /**
     * Destroy block: the break effect, the block removed; outside creative the held tool wears and
     * the block drops what it gives for that tool (loot modifiers included).
     */
    public boolean m_9280_(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || player.m_36187_(level, pos, gameType)) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        level.m_46796_(2001, pos, Block.m_49956_(state));
        level.m_7471_(pos, false);
        if (gameType == GameType.CREATIVE) return true;
        ItemStack tool = player.m_21205_();
        ItemStack used = tool.m_41777_();
        tool.mineBlock(level, state, pos, player);
        state.m_60734_().playerDestroy(level, player, pos, state, used);
        return true;
    }
}
