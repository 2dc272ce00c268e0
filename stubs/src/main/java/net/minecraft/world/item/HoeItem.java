// Stand-in for Minecraft 1.20.1's HoeItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A hoe: tills dirt and grass into farmland. */
public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.MINEABLE_WITH_HOE, properties);
    }

    /**
     * Clicking any face but the bottom of dirt or grass with air above turns it into farmland; on
     * the server the hoe wears by one.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Block block = level.m_8055_(pos).m_60734_();
        if (context.m_43719_() == Direction.DOWN || !level.m_8055_(pos.m_7494_()).m_60795_()
                || block != Blocks.DIRT && block != Blocks.GRASS_BLOCK) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            level.setBlock(pos, Blocks.FARMLAND.defaultBlockState(), 11);
            Player player = context.m_43723_();
            if (player != null) context.m_43722_().hurtAndBreak(1, player, p -> { });
        }
        return InteractionResult.sidedSuccess(level.f_46443_);
    }
}
