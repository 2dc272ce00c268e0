// Stand-in for Minecraft 1.20.1's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The state of a block (blocks here have no properties, so one state each). */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { return block; }

    /** getDestroySpeed: the block's hardness; below 0 means unbreakable. */
    public float m_60800_(Level level, BlockPos pos) { return block.properties().hardness; }

    public boolean m_60795_() { return block == Blocks.AIR; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return block.tags.contains(tag); }

    public boolean requiresCorrectToolForDrops() { return block.properties().requiresCorrectTool; }

    public boolean canSurvive(Level level, BlockPos pos) { return block.canSurvive(this, level, pos); }
}
