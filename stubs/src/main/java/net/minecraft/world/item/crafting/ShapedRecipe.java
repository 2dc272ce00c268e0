// Stand-in for Minecraft 1.20.1's ShapedRecipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A crafting recipe with a pattern (row-major ingredients); loaded for the recipe book, not matched. */
public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int m_44220_() {
        return width;
    }

    public int m_44221_() {
        return height;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    /** Reads {"pattern": rows, "key": {symbol: ingredient}, "result": stack}; a space is an empty cell. */
    static ShapedRecipe fromJson(ResourceLocation id, JsonObject json) {
        // Minecraft caps the pattern at 3 by 3, trims blank outer rows and columns, and rejects
        // key symbols that the pattern never uses. This stub keeps the pattern as written at any
        // size and ignores unused keys.
        JsonObject key = GsonHelper.m_13930_(json, "key");
        JsonArray rows = GsonHelper.m_13933_(json, "pattern");
        if (rows.isEmpty()) throw new JsonParseException(id + " has no pattern rows");
        int height = rows.size(), width = GsonHelper.m_13805_(rows.get(0), "pattern[0]").length();
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
        for (int y = 0; y < height; y++) {
            String row = GsonHelper.m_13805_(rows.get(y), "pattern[" + y + "]");
            if (row.length() != width) throw new JsonParseException(id + " has pattern rows of different lengths");
            for (int x = 0; x < width; x++) {
                String symbol = row.substring(x, x + 1);
                if (symbol.equals(" ")) continue;
                if (!key.has(symbol)) throw new JsonParseException(id + " uses '" + symbol + "' without a key for it");
                ingredients.set(x + y * width, Ingredient.m_43917_(key.get(symbol)));
            }
        }
        return new ShapedRecipe(id, width, height, ingredients, m_151274_(GsonHelper.m_13930_(json, "result")));
    }

    /** Reads a result stack: {"item": "ns:path", "count": n} (count defaults to 1). */
    public static ItemStack m_151274_(JsonObject json) {
        // A missing "item" gives a NullPointerException here, where Minecraft throws a JSON syntax
        // error.
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null || item == net.minecraft.world.item.Items.AIR) throw new JsonParseException("no such item: " + id);
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) throw new JsonParseException("a result needs a count of 1 or more, not " + count);
        return new ItemStack(item, count);
    }
}
