// Stand-in for Minecraft 1.20.1's CommandBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The command block: unbreakable, a game-master block. */
public class CommandBlock extends Block implements GameMasterBlock {
    public CommandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
