// Stand-in for Minecraft 1.20.1's LootItemBlockStatePropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;

/** Passes when the broken block is the named one and its state has the given property values. */
public record LootItemBlockStatePropertyCondition(ResourceLocation block, Map<String, String> properties)
        implements LootItemCondition {
    static LootItemBlockStatePropertyCondition fromJson(JsonObject json) {
        Map<String, String> properties = new LinkedHashMap<>();
        // Each property value is read only as an exact string, unlike Minecraft, which also
        // accepts a min/max range object; here such an object makes getAsString throw.
        if (json.has("properties"))
            json.getAsJsonObject("properties").entrySet().forEach(e -> properties.put(e.getKey(), e.getValue().getAsString()));
        return new LootItemBlockStatePropertyCondition(new ResourceLocation(json.get("block").getAsString()), properties);
    }

    @Override
    public boolean test(LootContext context) {
        BlockState state = context.getBlockState();
        if (state == null || !state.m_60734_().id().equals(block)) return false;
        for (Map.Entry<String, String> p : properties.entrySet())
            if (!p.getValue().equals(state.m_60734_().propertyValue(state, p.getKey()))) return false;
        return true;
    }

}
