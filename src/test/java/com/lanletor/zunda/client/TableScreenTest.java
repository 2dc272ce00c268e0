/*
 * Drives a Kami table's screen as a client would. The server player and the client player get the
 * same inventory, and the server player opens the table. The test then places the sword recipe by
 * mouse clicks at slot centres, checks that the result hides while a gathering effect plays and
 * returns with its sounds, and finally takes it. click turns a menu slot into window coordinates,
 * render draws a frame and returns the recorded GUI, and played counts recorded sounds of one
 * event.
 */
package com.lanletor.zunda.client;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.client.screen.ZundaCraftingScreen;
import com.lanletor.zunda.menu.ZundaCraftingMenu;
import com.lanletor.zunda.registry.ModBlocks;
import com.lanletor.zunda.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** V7: the Kami table's screen on the client: drawing, clicks that reach both menus, the result's gather and reveal. */
class TableScreenTest {
    private final TestWorld w = new TestWorld();
    private final Minecraft mc = Minecraft.m_91087_();
    private ZundaCraftingScreen screen;
    private ZundaCraftingMenu menu;

    /** A click in the middle of the menu's slot. */
    private void click(int slot, int button) {
        var s = menu.m_38853_(slot);
        // The menu is centred in the window, so a slot's pixel is the centring offset plus the
        // slot's position, plus 8 to reach the middle of the 16 px slot.
        mc.click((mc.guiWidth - menu.width) / 2 + s.f_40220_ + 8, (mc.guiHeight - menu.height) / 2 + s.f_40221_ + 8, button);
    }

    private GuiGraphics render() {
        mc.renderFrame(0);
        return mc.gui;
    }

    private boolean resultDrawn() {
        return render().items.stream().anyMatch(i -> i.stack().m_41720_() == ModItems.KAMI_ZUNDA_SWORD.get());
    }

    private long played(SoundEvent sound) {
        return mc.m_91106_().played.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void screenDrawsPlacesByClicksAndGathersThenRevealsTheResult() {
        // Both players receive the same stacks, so the client's inventory mirrors the server's
        // before any click is sent.
        for (Player p : List.of(w.player, mc.f_91074_)) {
            p.m_150109_().m_6836_(0, new ItemStack(ModItems.CONCENTRATED_ZUNDA_INGOT.get(), 2));
            p.m_150109_().m_6836_(1, new ItemStack(ModItems.ZUNDA_INGOT.get()));
        }
        BlockPos pos = new BlockPos(1, 0, 0);
        w.server.level.setBlock(pos, ModBlocks.KAMI_TABLE.get().defaultBlockState(), 3);
        w.player.f_8941_.useItemOn(MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        screen = (ZundaCraftingScreen) mc.screen;
        menu = screen.m_6262_();
        GuiGraphics g = render();
        assertEquals("zunda:textures/gui/zunda_table_9.png", g.blits.get(0).texture().toString());
        // the title on its plate (shadow, then text) and the inventory label, drawn after the slots
        List<String> texts = g.strings.stream().map(GuiGraphics.Text::text).toList();
        assertEquals(List.of("Kami Table", "Kami Table", "container.inventory"), texts.subList(texts.size() - 3, texts.size()));

        // the sword's column (C, C, I) in the grid's middle column, placed by clicks on the hotbar and the grid
        int hotbar = menu.f_38839_.size() - 9;
        // The hotbar is the menu's last 9 slots. A left click picks up both concentrated ingots,
        // and right clicks drop one each into grid slot 5 (row 0, column 4 of the 9x9 board) and
        // slot 14 a row below. The single ingot then goes to slot 23 in row 2.
        click(hotbar, 0);
        click(1 + 4, 1);
        click(1 + 4 + 9, 1);
        click(hotbar + 1, 0);
        click(1 + 4 + 18, 0);
        // The result is read from the server player's menu, which shows the clicks reached the
        // server as well as the screen.
        assertEquals(ModItems.KAMI_ZUNDA_SWORD.get(), w.player.containerMenu.m_38853_(0).m_7993_().m_41720_());
        assertTrue(resultDrawn());

        mc.m_91106_().played.clear();
        // Over the first 10 ticks the gather plays f_12019_ three times, and the sword is not
        // drawn.
        for (int i = 0; i < 10; i++) mc.runTick();
        assertEquals(3, played(SoundEvents.f_12019_));
        assertFalse(resultDrawn());
        // By 60 ticks in total, each reveal sound has played once and the sword is drawn again.
        for (int i = 0; i < 50; i++) mc.runTick();
        assertEquals(1, played(SoundEvents.f_12211_.m_203334_()));
        assertEquals(1, played(SoundEvents.f_144242_));
        assertTrue(resultDrawn());

        mc.m_91106_().played.clear();
        // Clicking the result moves the sword to the carried stack on both sides and consumes the
        // grid, so slot 5 ends up empty.
        click(0, 0);
        assertEquals(ModItems.KAMI_ZUNDA_SWORD.get(), menu.getCarried().m_41720_());
        assertEquals(ModItems.KAMI_ZUNDA_SWORD.get(), w.player.containerMenu.getCarried().m_41720_());
        assertTrue(w.player.containerMenu.m_38853_(1 + 4).m_7993_().m_41619_());
        assertEquals(1, played(SoundEvents.f_144243_));
    }
}
