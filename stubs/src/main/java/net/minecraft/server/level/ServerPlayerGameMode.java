// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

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

    /**
     * A player left-clicks a block: Forge's LeftClickBlock first (cancelling it ends the click); the
     * block breaks at once in creative, or when the held stack mines at 30 times its hardness or more.
     */
    public boolean leftClickBlock(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos))) return false;
        BlockState state = player.m_9236_().m_8055_(pos);
        float hardness = state.m_60800_(player.m_9236_(), pos);
        boolean instant = hardness >= 0 && player.m_21205_().m_41691_(state) >= hardness * 30;
        return (gameType == GameType.CREATIVE || instant) && m_9280_(pos);
    }

    /** A player uses the item in a hand (right-click in the air): unless it cools down, the item's use decides. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** A player uses the item in a hand on a block: the block's use first (not when sneaking with an item), then the item's. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        BlockState state = player.m_9236_().m_8055_(hit.m_82425_());
        if (!player.m_6144_() || stack.m_41619_()) {
            InteractionResult used = state.m_60734_().m_6227_(state, player.m_9236_(), hit.m_82425_(), player, hand, hit);
            if (used.m_19077_()) return used;
        }
        if (stack.m_41619_() || player.m_36335_().isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }
}
