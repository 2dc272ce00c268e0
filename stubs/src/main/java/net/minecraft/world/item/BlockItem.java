// Stand-in for Minecraft 1.20.1's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** An item that places its block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    /**
     * Places the block on the clicked face (or into the clicked block if it is air) when the block
     * may stand there; the stack loses one unless the player is in creative.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!level.m_8055_(pos).m_60795_()) pos = pos.relative(context.m_43719_());
        BlockState state = block.defaultBlockState();
        if (!level.m_8055_(pos).m_60795_() || !state.canSurvive(level, pos)) return InteractionResult.FAIL;
        if (!level.f_46443_) level.setBlock(pos, state, 11);
        Player player = context.m_43723_();
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().shrink(1);
        return InteractionResult.sidedSuccess(level.f_46443_);
    }
}
