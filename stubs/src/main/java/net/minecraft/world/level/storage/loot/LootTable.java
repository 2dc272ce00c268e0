// Stand-in for Minecraft 1.20.1's LootTable (with the loaded tables the game's loot data keeps).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A loot table read from data: each pool whose conditions pass rolls its times, each roll giving
 * one of its item entries whose conditions pass, with the entry's bonus functions applied.
 */
public class LootTable {
    private static final Map<ResourceLocation, LootTable> TABLES = new HashMap<>();

    private record Pool(int rolls, List<LootItemCondition> conditions, List<Entry> entries) {}

    private record Entry(Item item, List<LootItemCondition> conditions, List<Bonus> bonuses) {}

    /** apply_bonus, binomial_with_bonus_count: extra plus the enchantment's level tries, each adding one at the chance. */
    private record Bonus(Enchantment enchantment, int extra, float probability) {}

    private final List<Pool> pools = new ArrayList<>();

    private LootTable(ResourceLocation id, JsonObject json) {
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                // Any entry type other than minecraft:item throws in this stub. Minecraft also
                // reads types such as tag, alternatives, loot_table and empty.
                if (!entry.get("type").getAsString().equals("minecraft:item"))
                    throw new JsonParseException("Unknown loot entry type " + entry.get("type") + " in " + id);
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
                if (item == null) throw new JsonParseException("Unknown item " + entry.get("name") + " in " + id);
                List<Bonus> bonuses = new ArrayList<>();
                if (entry.has("functions")) {
                    for (JsonElement f : entry.getAsJsonArray("functions")) {
                        JsonObject function = f.getAsJsonObject();
                        // Only apply_bonus with the binomial_with_bonus_count formula is accepted,
                        // and any other function throws. Minecraft reads many functions, such as
                        // set_count and explosion_decay.
                        if (!function.get("function").getAsString().equals("minecraft:apply_bonus")
                                || !function.get("formula").getAsString().equals("minecraft:binomial_with_bonus_count"))
                            throw new JsonParseException("Unknown loot function " + function + " in " + id);
                        JsonObject parameters = function.getAsJsonObject("parameters");
                        ResourceLocation enchantment = new ResourceLocation(function.get("enchantment").getAsString());
                        bonuses.add(new Bonus(Enchantments.byId(enchantment), parameters.get("extra").getAsInt(),
                                parameters.get("probability").getAsFloat()));
                    }
                }
                entries.add(new Entry(item, conditions(entry), bonuses));
            }
            // In this stub, rolls is read as a plain int and bonus_rolls is ignored. Minecraft
            // takes a number provider here, such as a uniform range, and adds bonus rolls by luck.
            pools.add(new Pool(pool.get("rolls").getAsInt(), conditions(pool), entries));
        }
    }

    private static List<LootItemCondition> conditions(JsonObject json) {
        List<LootItemCondition> out = new ArrayList<>();
        if (json.has("conditions"))
            for (JsonElement c : json.getAsJsonArray("conditions"))
                out.add(LootItemCondition.fromJson(c.getAsJsonObject()));
        return out;
    }

    private static boolean passes(List<LootItemCondition> conditions, LootContext context) {
        return conditions.stream().allMatch(c -> c.test(context));
    }

    /** Host side: reads a table from data and keeps it under its id (e.g. zunda:blocks/zunda_block). */
    public static void load(ResourceLocation id, JsonObject json) {
        TABLES.put(id, new LootTable(id, json));
    }

    @Nullable
    public static LootTable byId(ResourceLocation id) {
        return TABLES.get(id);
    }

    /** Rolls the table; a bonus reads the tool's enchantment level as Forge reports it (innate levels included). */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (Pool pool : pools) {
            if (!passes(pool.conditions(), context)) continue;
            for (int roll = 0; roll < pool.rolls(); roll++) {
                List<Entry> passing = pool.entries().stream().filter(e -> passes(e.conditions(), context)).toList();
                if (passing.isEmpty()) continue;
                // The entry is picked uniformly among the passing entries, ignoring weight and
                // quality. Minecraft picks by total weight.
                Entry entry = passing.get(passing.size() == 1 ? 0 : context.getRandom().m_188503_(passing.size()));
                int count = 1;
                for (Bonus bonus : entry.bonuses()) {
                    int tries = bonus.extra() + context.getTool().getEnchantmentLevel(bonus.enchantment());
                    for (int i = 0; i < tries; i++) if (context.getRandom().m_188501_() < bonus.probability()) count++;
                }
                out.add(new ItemStack(entry.item(), count));
            }
        }
        return out;
    }
}
