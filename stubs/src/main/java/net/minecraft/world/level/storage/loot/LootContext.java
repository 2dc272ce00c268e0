// Stand-in for Minecraft 1.20.1's LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** What a loot roll knows: the level (and its random), which loot table is rolled, the broken block and the tool. */
public class LootContext {
    private final ServerLevel level;
    private final ResourceLocation queriedLootTableId;
    private final BlockState state;
    private final ItemStack tool;

    public LootContext(ServerLevel level, ResourceLocation queriedLootTableId, BlockState state, ItemStack tool) {
        this.level = level;
        this.queriedLootTableId = queriedLootTableId;
        this.state = state;
        this.tool = tool;
    }

    public RandomSource getRandom() { return level.f_46441_; }

    /** Forge's addition: the id of the loot table being rolled, e.g. minecraft:blocks/grass. */
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }

    public BlockState getBlockState() { return state; }

    public ItemStack getTool() { return tool; }
}
