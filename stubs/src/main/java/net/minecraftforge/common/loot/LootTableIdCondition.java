// Stand-in for Forge 47's LootTableIdCondition.
package net.minecraftforge.common.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Passes when the loot table being rolled is the given one (JSON: "forge:loot_table_id"). */
public record LootTableIdCondition(ResourceLocation lootTableId) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        return lootTableId.equals(context.getQueriedLootTableId());
    }
}
