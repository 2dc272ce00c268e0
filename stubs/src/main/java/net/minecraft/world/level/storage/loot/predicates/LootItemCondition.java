// Stand-in for Minecraft 1.20.1's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.LootTableIdCondition;

/** A test a loot roll must pass. */
public interface LootItemCondition extends Predicate<LootContext> {
    /** Reads a condition by its "condition" type: random_chance, block_state_property or forge:loot_table_id. */
    static LootItemCondition fromJson(JsonObject json) {
        String type = new ResourceLocation(json.get("condition").getAsString()).toString();
        return switch (type) {
            case "minecraft:random_chance" -> new LootItemRandomChanceCondition(json.get("chance").getAsFloat());
            case "minecraft:block_state_property" -> LootItemBlockStatePropertyCondition.fromJson(json);
            case "forge:loot_table_id" -> new LootTableIdCondition(new ResourceLocation(json.get("loot_table_id").getAsString()));
            default -> throw new IllegalArgumentException("Unknown loot condition " + type);
        };
    }
}
