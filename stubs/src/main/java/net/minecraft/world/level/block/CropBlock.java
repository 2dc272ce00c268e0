// Stand-in for Minecraft 1.20.1's CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A crop on farmland; picking it gives its seed item. */
public class CropBlock extends Block {
    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** getBaseSeedId: the item that plants this crop. */
    protected ItemLike m_6404_() {
        return Items.AIR;
    }

    /** The item a player picks from the crop: its seed. */
    public ItemStack getCloneItemStack() {
        return new ItemStack(m_6404_());
    }

    /** Crops stand only on farmland. */
    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return level.m_8055_(pos.below()).m_60713_(Blocks.FARMLAND);
    }
}
