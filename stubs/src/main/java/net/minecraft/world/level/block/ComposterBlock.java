// Stand-in for Minecraft 1.20.1's ComposterBlock.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The composter; what it takes is the item -> chance map. It has one state per fill level (0 empty to 7 full). */
public class ComposterBlock extends Block {
    /** Chance (0..1) that composting the item raises the fill level. */
    public static final Map<ItemLike, Float> f_51914_ = new HashMap<>();
    private final List<BlockState> levels = new ArrayList<>(List.of(defaultBlockState()));

    public ComposterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        while (levels.size() < 8) levels.add(new BlockState(this));
    }

    /** The fill level of one of this block's states. */
    public int getLevel(BlockState state) {
        return levels.indexOf(state);
    }

    /** A player puts in the held item: a compostable one is used up and raises the level by its chance. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        Float chance = f_51914_.get(stack.m_41720_());
        int fill = getLevel(state);
        if (chance == null || fill >= 7) return InteractionResult.PASS;
        if (!level.f_46443_) {
            if (level.f_46441_.m_188501_() < chance) level.setBlock(pos, levels.get(fill + 1), 3);
            if (!player.m_150110_().f_35937_) stack.shrink(1);
        }
        return InteractionResult.sidedSuccess(level.f_46443_);
    }
}
