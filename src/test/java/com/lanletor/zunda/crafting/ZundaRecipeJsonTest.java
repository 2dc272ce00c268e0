/*
 * Parses zunda_shaped recipes from JSON through the registered serializer, checking the table
 * default, edge trimming and rejected input. It also sends a loaded recipe through the network
 * write and read and compares the two. The test JSON is written with single quotes, which are
 * turned into double quotes before parsing. recipe() builds a document from a table fragment,
 * pattern rows and key entries, and items() flattens ingredients to registry ids so they can be
 * compared as arrays.
 */
package com.lanletor.zunda.crafting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModRecipes;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** C2: the zunda_shaped JSON, its errors and its network form. */
class ZundaRecipeJsonTest {
    /**
     * Supplies the server whose recipe manager the network test reads.
     */
    private final TestWorld w = new TestWorld();
    private static final ResourceLocation ID = new ResourceLocation("zunda", "test");

    private static ZundaCraftingRecipe read(String json) {
        // Every single quote becomes a double quote, so no test value may contain an apostrophe.
        JsonObject o = JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject();
        return ModRecipes.ZUNDA_SHAPED.get().m_6729_(ID, o);
    }

    private static String recipe(String table, String pattern, String key) {
        // table is a raw JSON fragment that includes its trailing comma, or empty to leave the
        // table out. The result is always the zunda ingot.
        return "{" + table + "'pattern': [" + pattern + "], 'key': {" + key + "}, 'result': {'item': 'zunda:zunda_ingot'}}";
    }

    private static String[] items(List<Ingredient> ingredients) {
        // An empty ingredient becomes an empty string. Any other is named by the item id of its
        // first matching stack.
        return ingredients.stream().map(i -> i.isEmpty() ? "" : ForgeRegistries.ITEMS.getKey(i.m_43908_()[0].m_41720_()).toString()).toArray(String[]::new);
    }

    @Test
    void tableDefaultsToFiveAndBlankEdgesAreShrunk() {
        ZundaCraftingRecipe r = read(recipe("", "'     ', ' AB  ', ' C   '",
                "'A': {'item': 'zunda:zunda_an'}, 'B': {'item': 'zunda:edamame'}, 'C': {'item': 'zunda:zunda_an'}"));
        // Without a table entry the table is 5. The 5x3 pattern trims to its used 2x2 block, read
        // row by row as A B, then C and a blank.
        assertEquals(5, r.getTable());
        assertEquals(2, r.getWidth());
        assertEquals(2, r.getHeight());
        assertArrayEquals(new String[]{"zunda:zunda_an", "zunda:edamame", "zunda:zunda_an", ""}, items(r.m_7527_()));
    }

    @Test
    void badJsonIsRejected() {
        String a = "'A': {'item': 'zunda:zunda_an'}";
        // These are rejected in turn: table 6, a two-character key, a pattern symbol with no key,
        // a pattern of only spaces, and rows of unequal width.
        assertThrows(JsonParseException.class, () -> read(recipe("'table': 6, ", "'A'", a)));
        assertThrows(JsonParseException.class, () -> read(recipe("", "'A'", "'AB': {'item': 'zunda:zunda_an'}")));
        assertThrows(JsonParseException.class, () -> read(recipe("", "'AZ'", a)));
        assertThrows(JsonParseException.class, () -> read(recipe("", "'   ', '   '", a)));
        assertThrows(JsonParseException.class, () -> read(recipe("", "'AA', 'A'", a)));
    }

    @Test
    void networkWriteAndReadGiveAnEqualRecipe() {
        var sent = (ZundaCraftingRecipe) w.server.recipeManager.byKey(new ResourceLocation("zunda", "concentrated_zunda_ingot")).get();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        ModRecipes.ZUNDA_SHAPED.get().m_6178_(buf, sent);
        ZundaCraftingRecipe got = ModRecipes.ZUNDA_SHAPED.get().m_8005_(sent.m_6423_(), buf);
        // The read must consume every byte the write produced, so the two sides stay in step.
        assertEquals(0, buf.readableBytes());
        assertEquals(List.of(sent.getTable(), sent.getWidth(), sent.getHeight()), List.of(got.getTable(), got.getWidth(), got.getHeight()));
        assertArrayEquals(items(sent.m_7527_()), items(got.m_7527_()));
        // The results are compared by item and by count.
        assertEquals(sent.m_8043_(null).m_41720_(), got.m_8043_(null).m_41720_());
        assertEquals(sent.m_8043_(null).m_41613_(), got.m_8043_(null).m_41613_());
    }
}
