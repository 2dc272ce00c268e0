/*
 * Checks the JEI integration as the client's JEI runtime loads it for a fresh TestWorld. It covers
 * one category per table size with its title, icon, background and recipe; the catalysts for each
 * size; the slot layout of a 5 recipe; recipe transfer into an open table; and the screen's
 * clickable arrow. type(size) rebuilds the category key from namespace "zunda" and path
 * "table_<size>", and recipe(size) takes the first recipe JEI holds for that key. open places and
 * uses a table, so the player's container menu becomes that table's menu.
 */
package com.lanletor.zunda.client;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.client.screen.ZundaCraftingScreen;
import com.lanletor.zunda.crafting.ZundaCraftingRecipe;
import com.lanletor.zunda.menu.ZundaCraftingMenu;
import com.lanletor.zunda.registry.ModBlocks;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModMenus;

import java.util.List;

import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** C4: the JEI plugin as the client's JEI runtime loads it when the world is joined. */
class JeiPluginTest {
    private final TestWorld w = new TestWorld();
    private final JeiRuntime jei = JeiRuntime.current;

    private static RecipeType<ZundaCraftingRecipe> type(int size) {
        return RecipeType.create("zunda", "table_" + size, ZundaCraftingRecipe.class);
    }

    private ZundaCraftingRecipe recipe(int size) {
        return (ZundaCraftingRecipe) jei.recipes.get(type(size)).get(0);
    }

    private static List<Item> items(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    void threeTableCategoriesWithTheirRecipesCatalystsAndHandlers() {
        Block[] tables = {ModBlocks.ZUNDA_TABLE.get(), ModBlocks.KIWAMI_TABLE.get(), ModBlocks.KAMI_TABLE.get()};
        String[] recipes = {"zunda:concentrated_zunda_ingot", "zunda:kiwami_table", "zunda:kami_zunda_sword"};
        // Categories are kept in the order 5, 7, 9, and the loop relies on it: index i maps to
        // size 5 + 2i, so i = 2 gives 9 and the Kami table.
        assertEquals(List.of(type(5), type(7), type(9)), List.copyOf(jei.categories.keySet()));
        for (int i = 0; i < 3; i++) {
            int size = 5 + 2 * i;
            IRecipeCategory<?> category = jei.categories.get(type(size));
            assertEquals(tables[i].m_49954_().getString(), category.getTitle().getString());
            assertEquals(tables[i].m_5456_(), ((JeiRuntime.Drawable) category.getIcon()).item().m_41720_());
            // The width is the grid plus 50, because the category adds 32 for the arrow and 18 for
            // the output. For size 5 that is 18*5 + 50 = 140, and the height is 90.
            assertEquals(List.of(18 * size + 50, 18 * size),
                    List.of(category.getBackground().getWidth(), category.getBackground().getHeight()));
            assertEquals(List.of(recipes[i]), jei.recipes.get(type(size)).stream()
                    .map(r -> ((ZundaCraftingRecipe) r).m_6423_().toString()).toList());
        }
        Item small = ModItems.ZUNDA_TABLE.get(), mid = ModItems.KIWAMI_TABLE.get(), big = ModItems.KAMI_TABLE.get();
        // A table serves its own size and every smaller one. The 5 category therefore lists all
        // three tables, the 7 category the two larger ones, and the 9 category only the Kami
        // table.
        assertEquals(List.of(small, mid, big), items(jei.catalysts.get(type(5))));
        assertEquals(List.of(mid, big), items(jei.catalysts.get(type(7))));
        assertEquals(List.of(big), items(jei.catalysts.get(type(9))));
        assertEquals(6, jei.transferHandlers.size());
    }

    @Test
    void categoryLaysTheRecipeOutInItsGridWithTheOutput() {
        List<JeiRuntime.RecipeSlot> slots = jei.layout(type(5), recipe(5));
        // There are 25 inputs for the 5x5 grid plus one output. The category fills every cell and
        // gives an empty ingredient to cells outside the pattern's width and height.
        assertEquals(26, slots.size());
        List<JeiRuntime.RecipeSlot> inputs = slots.subList(0, 25);
        assertTrue(inputs.stream().allMatch(s -> s.role == RecipeIngredientRole.INPUT && s.background != null));
        // Pattern "III", "IS ", "I  " from the grid's corner, row by row.
        Item ingot = ModItems.ZUNDA_INGOT.get(), shake = ModItems.ZUNDA_SHAKE.get();
        // Input i sits at column i % 5 and row i / 5.
        assertEquals(List.of(ingot), items(inputs.get(0).stacks));
        // Each slot is 18 px from the next with a 1 px inset, so slot 24, at column 4 and row 4,
        // is at 4*18 + 1 = 73 on both axes.
        assertEquals(List.of(1, 1, 73, 73),
                List.of(inputs.get(0).x, inputs.get(0).y, inputs.get(24).x, inputs.get(24).y));
        // Slot 6 is row 1, column 1, where the pattern's S lies. Slot 3 is column 3, outside the
        // 3-wide pattern, so it is empty.
        assertEquals(List.of(shake), items(inputs.get(6).stacks));
        assertEquals(List.of(), items(inputs.get(3).stacks));
        JeiRuntime.RecipeSlot output = slots.get(25);
        assertEquals(RecipeIngredientRole.OUTPUT, output.role);
        // The output is at x = 18*5 + 24 + 9 = 123 and y = 18*5/2 - 8 = 45 - 8 = 37.
        assertEquals(List.of(123, 37), List.of(output.x, output.y));
        assertEquals(List.of(ModItems.CONCENTRATED_ZUNDA_INGOT.get()), items(output.stacks));
    }

    private ZundaCraftingMenu open(Block table, ItemStack... held) {
        BlockPos pos = new BlockPos(1, 0, 0);
        w.server.level.setBlock(pos, table.defaultBlockState(), 3);
        w.player.f_8941_.useItemOn(MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        // The stacks are handed to the player's inventory only after the table is open. Later
        // checks read them back from inventory slot 0.
        for (ItemStack stack : held) w.player.m_150109_().m_36054_(stack);
        return (ZundaCraftingMenu) w.player.containerMenu;
    }

    @Test
    void aFiveRecipeTransfersCentredIntoTheNineTable() {
        ZundaCraftingMenu menu = open(ModBlocks.KAMI_TABLE.get(),
                new ItemStack(ModItems.ZUNDA_INGOT.get(), 8), new ItemStack(ModItems.ZUNDA_SHAKE.get()));
        // A 5 pattern on the 9 board is centred with an offset of (9 - 5) / 2 = 2 on each axis.
        // Grid slot 1 + col + row*9 therefore receives pattern cell (col - 2, row - 2).
        assertTrue(jei.transfer(w.player, type(5), recipe(5)));
        Item ingot = ModItems.ZUNDA_INGOT.get(), shake = ModItems.ZUNDA_SHAKE.get();
        for (int i = 1; i < 82; i++) {
            // The pattern's row 0 lands at 1 + 2 + 2*9 = 21 to 23. Row 1 puts the ingot at 30 and
            // the shake at 31, and row 2 puts an ingot at 39. Every other grid slot must stay
            // empty.
            Item want = List.of(21, 22, 23, 30, 39).contains(i) ? ingot : i == 31 ? shake : null;
            ItemStack in = menu.m_38853_(i).m_7993_();
            assertEquals(want, in.m_41619_() ? null : in.m_41720_(), "slot " + i);
        }
        // The five ingots placed come out of the player's stack of 8, leaving 3.
        assertEquals(3, w.player.m_150109_().m_8020_(0).m_41613_());
        // Slot 0 is the result slot, and it shows the recipe's output as soon as the grid matches.
        assertEquals(ModItems.CONCENTRATED_ZUNDA_INGOT.get(), menu.m_38853_(0).m_7993_().m_41720_());
    }

    @Test
    void noTransferIntoASmallerTable() {
        ZundaCraftingMenu menu = open(ModBlocks.ZUNDA_TABLE.get(),
                new ItemStack(ModItems.ZUNDA_INGOT.get(), 4), new ItemStack(ModItems.ZUNDA_SHAKE.get()));
        // A 9 recipe does not fit the 5 table, so transfer reports false. The 4 ingots stay in
        // inventory slot 0, and grid slots 1 to 25 remain empty.
        assertFalse(jei.transfer(w.player, type(9), recipe(9)));
        assertEquals(4, w.player.m_150109_().m_8020_(0).m_41613_());
        assertTrue(menu.f_38839_.subList(1, 26).stream().noneMatch(s -> s.m_6657_()));
    }

    @Test
    void arrowClickAreaSitsAtTheArrowAndOpensTheTablesCategories() {
        for (int size : new int[]{5, 7, 9}) {
            // The menu is created straight from the size's menu type with id 1 and no block, so
            // only the screen's click area is under test.
            ZundaCraftingMenu menu = ModMenus.forSize(size).create(1, w.player.m_150109_());
            List<IGuiClickableArea> areas = jei.clickableAreas(
                    new ZundaCraftingScreen(menu, w.player.m_150109_(), Component.m_237113_("")), 0, 0);
            assertEquals(1, areas.size());
            IGuiClickableArea area = areas.get(0);
            // The area matches the menu's arrow position with a 24 by 16 extent.
            assertEquals(List.of(menu.arrowX, menu.arrowY, 24, 16),
                    List.of(area.x(), area.y(), area.width(), area.height()));
            // (size - 3) / 2 counts the categories a table opens: 1 for size 5, 2 for size 7 and 3
            // for size 9, the same nesting as the catalyst lists.
            assertEquals(List.of(type(5), type(7), type(9)).subList(0, (size - 3) / 2), area.recipeTypes());
        }
    }
}
