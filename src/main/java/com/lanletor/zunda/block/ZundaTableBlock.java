/*
 * A crafting-table block that carries a board edge length, fixed when it is built, and opens a
 * crafting menu of that size for a player who interacts with it. The handler builds the menu
 * through a provider. The menu type comes from ModMenus.forSize(size), and the menu's access is
 * bound to this level and position, so the same size value picks both the menu type and the grid
 * the menu is given.
 */
package com.lanletor.zunda.block;

import com.lanletor.zunda.menu.ZundaCraftingMenu;
import com.lanletor.zunda.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** ずんだ作業台。辺 5/7/9 のクラフト盤を開く。 */
public class ZundaTableBlock extends Block {
    /**
     * Edge length of the crafting board. It is passed both to ModMenus.forSize and to the menu
     * constructor, so the two always agree for one block.
     */
    private final int size;

    public ZundaTableBlock(int size, BlockBehaviour.Properties props) {
        super(props);
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    /** The server opens the menu of this size, bound to this block so it can craft and close itself. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // When level.f_46443_ is set, nothing is opened and SUCCESS is returned. Only the other
        // side reaches the cast to ServerPlayer below, so that cast depends on this check.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        NetworkHooks.openScreen((ServerPlayer) player, new SimpleMenuProvider((id, inv, p) ->
                new ZundaCraftingMenu(ModMenus.forSize(size), id, inv, ContainerLevelAccess.m_39289_(level, pos), size),
                m_49954_()), pos);
        return InteractionResult.CONSUME;
    }
}
