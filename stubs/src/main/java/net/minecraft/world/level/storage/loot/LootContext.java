// Stand-in for Minecraft 1.20.1's LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/** What a loot roll knows: the level (and its random) and which loot table is rolled. */
public class LootContext {
    private final ServerLevel level;
    private final ResourceLocation queriedLootTableId;

    public LootContext(ServerLevel level, ResourceLocation queriedLootTableId) {
        this.level = level;
        this.queriedLootTableId = queriedLootTableId;
    }

    public ServerLevel getLevel() { return level; }

    public RandomSource getRandom() { return level.f_46441_; }

    /** Forge's addition: the id of the loot table being rolled, e.g. minecraft:blocks/grass. */
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
