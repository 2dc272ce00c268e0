/*
 * Defines a shaped crafting recipe whose pattern may be up to 9 by 9 and which only fits grids at
 * least as wide as its table size of 5, 7 or 9. The nested serializer reads the JSON pattern,
 * checks its rows against the table, trims blank outer rows and columns, and maps each symbol
 * through the key map into a row-major ingredient list. The recipe stores that trimmed width,
 * height and list. Matching slides the trimmed pattern over every offset in the grid, plain and
 * left-right mirrored, and requires every slot outside it to be empty. The buffer methods write
 * and read table, width, height, ingredients and result in one shared order.
 */
package com.lanletor.zunda.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanletor.zunda.registry.ModRecipes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/** 自作の定形レシピ。表（table=5/7/9）以内のパターンで、外周の空白は自動で縮小する。鏡像を許可。 */
public class ZundaCraftingRecipe implements Recipe<CraftingContainer> {

    public static final int MAX_SIZE = 9;

    private final ResourceLocation id;
    /**
     * Grid size taken from the JSON; the serializer accepts only 5, 7 or 9, and matching demands a
     * container width of at least this.
     */
    private final int table;
    /**
     * Width and height of the pattern after trimming, so ingredients holds width * height entries
     * indexed x + y * width.
     */
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ZundaCraftingRecipe(ResourceLocation id, int table, int width, int height,
                               NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.table = table;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int getTable() {
        return this.table;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        // w is the row length, since slots are indexed as x + y * w in matchesAt.
        int w = container.m_39347_();
        int h = container.m_39346_();
        // Only the width is held against table; the height needs only to cover the pattern.
        if (w < this.table || w < this.width || h < this.height) return false;
        // Every placement is tried: a 3-wide pattern in a 7-wide grid tries ox from 0 to 4.
        for (int ox = 0; ox <= w - this.width; ox++) {
            for (int oy = 0; oy <= h - this.height; oy++) {
                if (matchesAt(container, ox, oy, false) || matchesAt(container, ox, oy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests the whole grid, not only the pattern window, so a stray item anywhere outside the
     * placed pattern makes the placement fail.
     */
    private boolean matchesAt(CraftingContainer container, int ox, int oy, boolean mirrored) {
        int w = container.m_39347_();
        int h = container.m_39346_();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int rx = x - ox;
                int ry = y - oy;
                // Slots outside the window default to the empty ingredient, so they must hold
                // nothing.
                Ingredient required = Ingredient.f_43901_;
                if (rx >= 0 && ry >= 0 && rx < this.width && ry < this.height) {
                    // Mirroring reads columns right to left: with width 3, rx 0 reads column 2 and
                    // rx 2 reads column 0.
                    int px = mirrored ? this.width - 1 - rx : rx;
                    required = this.ingredients.get(px + ry * this.width);
                }
                if (!required.test(container.m_8020_(x + y * w))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return this.result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Same size rule as the early rejection in matching: width must cover both pattern and
        // table, height only the pattern.
        return width >= this.width && height >= this.height && width >= this.table;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return this.result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return this.ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.ZUNDA_SHAPED.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipes.ZUNDA_CRAFTING.get();
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    public static class Serializer implements RecipeSerializer<ZundaCraftingRecipe> {

        /**
         * Builds a recipe from JSON by validating the table, collecting the single-character key
         * map, trimming the pattern and resolving every cell; any bad input throws
         * JsonParseException naming the recipe id.
         */
        @Override
        public ZundaCraftingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // An absent "table" means a 5-wide table.
            int table = GsonHelper.m_13824_(json, "table", 5);
            if (table != 5 && table != 7 && table != 9) {
                throw new JsonParseException("table must be 5, 7 or 9: " + id);
            }
            Map<String, Ingredient> keys = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : GsonHelper.m_13930_(json, "key").entrySet()) {
                // Keys must be exactly one character and the space is reserved for empty cells.
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) {
                    throw new JsonParseException("Invalid key '" + e.getKey() + "' in " + id);
                }
                keys.put(e.getKey(), Ingredient.m_43917_(e.getValue()));
            }
            // Added after the loop so a space in the pattern always resolves to the empty
            // ingredient.
            keys.put(" ", Ingredient.f_43901_);

            // Example: rows "    ", " AB ", " C  " trim to "AB" and "C ", giving width 2 and
            // height 2.
            String[] rows = shrink(readPattern(GsonHelper.m_13933_(json, "pattern"), table, id));
            int width = rows[0].length();
            int height = rows.length;
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Each character is looked up as a one-character string, matching how keys
                    // were stored.
                    String symbol = rows[y].substring(x, x + 1);
                    Ingredient ingredient = keys.get(symbol);
                    if (ingredient == null) {
                        throw new JsonParseException("Pattern uses undefined key '" + symbol + "' in " + id);
                    }
                    ingredients.set(x + y * width, ingredient);
                }
            }
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return new ZundaCraftingRecipe(id, table, width, height, ingredients, result);
        }

        /**
         * Requires 1 to maxSize rows, each a JSON string of at most maxSize characters and the
         * same length as the first row.
         */
        private static String[] readPattern(JsonArray array, int maxSize, ResourceLocation id) {
            if (array.isEmpty() || array.size() > maxSize) {
                throw new JsonParseException("Pattern needs 1.." + maxSize + " rows: " + id);
            }
            String[] rows = new String[array.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = GsonHelper.m_13805_(array.get(i), "pattern[" + i + "]");
                if (rows[i].length() > maxSize || (i > 0 && rows[i].length() != rows[0].length())) {
                    throw new JsonParseException("Pattern rows must be equal width and <= " + maxSize + ": " + id);
                }
            }
            return rows;
        }

        /**
         * Drops blank rows from the top and bottom, then cuts every kept row to the span between
         * the leftmost and rightmost non-space columns found in any kept row.
         */
        private static String[] shrink(String[] rows) {
            int top = 0;
            int bottom = rows.length - 1;
            while (top <= bottom && rows[top].isBlank()) top++;
            while (bottom >= top && rows[bottom].isBlank()) bottom--;
            // Nothing survives when every row is blank.
            if (top > bottom) {
                throw new JsonParseException("Empty pattern");
            }
            // Sentinels: the first non-space character lowers left and raises right.
            int left = Integer.MAX_VALUE;
            int right = -1;
            for (int y = top; y <= bottom; y++) {
                String line = rows[y];
                for (int x = 0; x < line.length(); x++) {
                    if (line.charAt(x) != ' ') {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            String[] result = new String[bottom - top + 1];
            for (int y = top; y <= bottom; y++) {
                // right is inclusive, hence right + 1 as the substring end.
                result[y - top] = rows[y].substring(left, right + 1);
            }
            return result;
        }

        @Override
        public ZundaCraftingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Reads the three integers in the order the writer below emits them.
            int table = buffer.m_130242_();
            int width = buffer.m_130242_();
            int height = buffer.m_130242_();
            // Sized to width * height before filling so every index from the buffer has a slot.
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int i = 0; i < ingredients.size(); i++) {
                ingredients.set(i, Ingredient.m_43940_(buffer));
            }
            ItemStack result = buffer.m_130267_();
            return new ZundaCraftingRecipe(id, table, width, height, ingredients, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ZundaCraftingRecipe recipe) {
            // Order must stay table, width, height, ingredients in list order, then result, or the
            // reader above will misparse.
            buffer.m_130130_(recipe.table);
            buffer.m_130130_(recipe.width);
            buffer.m_130130_(recipe.height);
            for (Ingredient ingredient : recipe.ingredients) {
                ingredient.m_43923_(buffer);
            }
            buffer.m_130055_(recipe.result);
        }
    }
}
