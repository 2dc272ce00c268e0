// Stand-in for Minecraft 1.20.1's ComposterBlock.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The composter; what it takes is the item -> chance map. */
public class ComposterBlock extends Block {
    /** Chance (0..1) that composting the item raises the fill level. */
    public static final Map<ItemLike, Float> f_51914_ = new HashMap<>();

    public ComposterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
