package com.lanletor.zunda.client;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.client.book.ZundaRecipeBookScreen;
import com.lanletor.zunda.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** C3: the recipe book opened on the client, its pages in tab order and the ways to turn them. */
class RecipeBookTest {
    private final TestWorld w = new TestWorld();
    private final Minecraft mc = Minecraft.m_91087_();
    private final LocalPlayer lp = mc.f_91074_;
    // the book is 256 wide, centred; its top sits 26 down in the 427x240 window
    private static final int OX = (427 - 256) / 2, OY = 26;

    private void open() {
        lp.setItemInHand(MAIN_HAND, new ItemStack(ModItems.ZUNDA_RECIPE_BOOK.get()));
        lp.useItem(MAIN_HAND);
        assertTrue(mc.screen instanceof ZundaRecipeBookScreen);
    }

    /** The page's texts once its turn is over. */
    private List<GuiGraphics.Text> page() {
        for (int i = 0; i < 10; i++) mc.runTick();
        mc.renderFrame(0);
        return mc.gui.strings;
    }

    /** The page counter, drawn last. */
    private static String counter(List<GuiGraphics.Text> texts) {
        return texts.get(texts.size() - 1).text();
    }

    @Test
    void bookShowsOneRecipePerPageInTabOrderAndTurns() {
        open();
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            List<GuiGraphics.Text> texts = page();
            assertEquals(i + " / 7", counter(texts));
            // the result's name is the first shadowed text, on its band
            names.add(texts.stream().filter(GuiGraphics.Text::shadow).findFirst().orElseThrow().text());
            mc.key(262);
        }
        // food, materials, gear, blocks; within a tab by the items' registration order
        assertEquals(List.of("Boiled Edamame", "Zunda An", "Zunda Ingot", "Concentrated Zunda Ingot",
                "Kami Zunda Sword", "Zunda Table", "Kiwami Table"), names);
        List<String> at = new ArrayList<>(List.of(counter(page())));
        mc.key(263);
        at.add(counter(page()));
        mc.scroll(0, 0, 1);
        at.add(counter(page()));
        mc.scroll(0, 0, -1);
        at.add(counter(page()));
        mc.click(OX + 16 + 2, OY + 178 + 2, 0);
        at.add(counter(page()));
        mc.click(OX + 244 - 17 + 2, OY + 178 + 2, 0);
        at.add(counter(page()));
        mc.click(OX + 22 + 2 * 30 + 2, OY - 10, 0);
        at.add(counter(page()));
        assertEquals(List.of("7 / 7", "6 / 7", "5 / 7", "6 / 7", "5 / 7", "6 / 7", "5 / 7"), at);
    }

    @Test
    void withoutALevelTheBookSaysItIsEmpty() {
        mc.f_91073_ = null;
        open();
        assertEquals(List.of("No recipes yet"), page().stream().map(GuiGraphics.Text::text).toList());
    }
}
