/*
 * Opens the three zunda tables by a simulated right-click on a placed block, then drives the
 * resulting ZundaCraftingMenu through slot clicks. It checks recipe matching, taking the result,
 * shift-click routing, closing, and what happens on leaving or losing the table. Slot 0 is the
 * result and slots 1 to size*size are the grid, row by row, followed by 36 player slots; place()
 * and the shift-click test depend on this layout. Several checks also read the client player's
 * menu, so the server menu must be mirrored there. A static listener gathers crafted events into
 * CRAFTED, which a test clears before the step it measures.
 */
package com.lanletor.zunda.crafting;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.menu.ZundaCraftingMenu;
import com.lanletor.zunda.registry.ModBlocks;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** C1: the zunda tables' menus, driven by a player's right-click and slot clicks. */
class ZundaTableTest {
    /**
     * Static and shared by all test instances, so a test must clear it before counting.
     */
    private static final List<PlayerEvent.ItemCraftedEvent> CRAFTED = new ArrayList<>();
    static {
        // Registered in a static block so that new test instances do not add more listeners.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.ItemCraftedEvent.class, CRAFTED::add);
    }

    private final TestWorld w = new TestWorld();
    private final BlockPos pos = new BlockPos(1, 0, 0);

    private ZundaCraftingMenu open(Block table) {
        // Flag 3 updates neighbours and also sends the change to clients.
        w.server.level.setBlock(pos, table.defaultBlockState(), 3);
        // Right-clicks the top face at the block's centre with the main hand. The cast assumes the
        // table opened a ZundaCraftingMenu.
        w.player.f_8941_.useItemOn(MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        return (ZundaCraftingMenu) w.player.containerMenu;
    }

    /**
     * Sets the cursor stack, clicks with button 0 and returns what the cursor holds afterwards, so
     * a pickup on slot 0 returns the crafted stack.
     */
    private ItemStack click(ZundaCraftingMenu menu, int slot, ClickType type, ItemStack carried) {
        menu.setCarried(carried);
        menu.clicked(slot, 0, type, w.player);
        return menu.getCarried();
    }

    /** Places rows at (ox, oy): I = two zunda ingots, S = a zunda shake, C = two concentrated ingots, X = a crafting table. */
    private void place(ZundaCraftingMenu menu, int ox, int oy, String... rows) {
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                Item item = switch (rows[y].charAt(x)) {
                    case 'I' -> ModItems.ZUNDA_INGOT.get();
                    case 'S' -> ModItems.ZUNDA_SHAKE.get();
                    case 'C' -> ModItems.CONCENTRATED_ZUNDA_INGOT.get();
                    case 'X' -> Items.f_41960_;
                    default -> null;
                };
                // The grid slot is 1 + column + row * size; for example, column 2 of row 1 on the
                // 5 grid is slot 1 + 2 + 5 = 8. Shakes go in singly and the others in pairs, so
                // one craft leaves one of each pair behind.
                if (item != null) click(menu, 1 + ox + x + (oy + y) * menu.size, ClickType.PICKUP,
                        new ItemStack(item, item == ModItems.ZUNDA_SHAKE.get() ? 1 : 2));
            }
        }
    }

    /**
     * Reads slot 0, where the menu shows the matched result.
     */
    private static Item result(ZundaCraftingMenu menu) {
        return menu.m_38853_(0).m_7993_().m_41720_();
    }

    @Test
    void eachTableOpensTheMenuOfItsSizeOnServerAndClient() {
        Block[] tables = {ModBlocks.ZUNDA_TABLE.get(), ModBlocks.KIWAMI_TABLE.get(), ModBlocks.KAMI_TABLE.get()};
        for (int i = 0; i < 3; i++) {
            ZundaCraftingMenu menu = open(tables[i]);
            // Sizes run 5, 7 and 9 for the three tables in order.
            int size = 5 + 2 * i;
            assertEquals(size, menu.size);
            // One result slot, size squared grid slots and 36 player slots give 1 + 25 + 36 = 62
            // on the 5 table.
            assertEquals(1 + size * size + 36, menu.f_38839_.size());
            var client = (ZundaCraftingMenu) Minecraft.m_91087_().f_91074_.containerMenu;
            assertSame(ModMenus.forSize(size), client.getType());
            // The client menu must match the server menu in this field and in size.
            assertEquals(menu.f_38840_, client.f_38840_);
            assertEquals(size, client.size);
        }
    }

    @Test
    void fiveByFiveRecipeMatchesPlainMirroredAndOffset() {
        // The second placement is the first flipped left to right. Offsets 0 and 2 put the 3-wide
        // shape at the corner and against the far edge of the 5 grid.
        String[][] placements = {{"III", "IS ", "I  "}, {"III", " SI", "  I"}};
        for (String[] rows : placements) {
            for (int offset = 0; offset <= 2; offset += 2) {
                ZundaCraftingMenu menu = open(ModBlocks.ZUNDA_TABLE.get());
                place(menu, offset, offset, rows);
                assertSame(ModItems.CONCENTRATED_ZUNDA_INGOT.get(), result(menu));
                var client = (ZundaCraftingMenu) Minecraft.m_91087_().f_91074_.containerMenu;
                assertSame(ModItems.CONCENTRATED_ZUNDA_INGOT.get(), result(client));
                // Each run then starts from a freshly opened menu.
                w.player.closeContainer();
            }
        }
    }

    @Test
    void takingTheResultConsumesOneOfEachKeepsTheRemainderAndFiresTheEvent() {
        ZundaCraftingMenu menu = open(ModBlocks.ZUNDA_TABLE.get());
        place(menu, 1, 1, "III", "IS ", "I  ");
        CRAFTED.clear();
        // Picking up the result with an empty cursor returns the crafted stack.
        ItemStack taken = click(menu, 0, ClickType.PICKUP, ItemStack.f_41583_);
        assertSame(ModItems.CONCENTRATED_ZUNDA_INGOT.get(), taken.m_41720_());
        // The ingot at column 1, row 1 (slot 7) had two and keeps one.
        assertEquals(1, menu.m_38853_(1 + 1 + 5).m_7993_().m_41613_());
        // The shake's cell, column 2 of row 2 (slot 13), is left holding a remainder item rather
        // than being emptied.
        assertSame(Items.f_42590_, menu.m_38853_(1 + 2 + 2 * 5).m_7993_().m_41720_());
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        // The emptied result slot is mirrored to the client menu.
        assertTrue(Minecraft.m_91087_().f_91074_.containerMenu.m_38853_(0).m_7993_().m_41619_());
        assertEquals(1, CRAFTED.size());
        assertSame(w.player, CRAFTED.get(0).getEntity());
    }

    @Test
    void shiftClickRoutesResultGridInventoryAndHotbar() {
        ZundaCraftingMenu menu = open(ModBlocks.ZUNDA_TABLE.get());
        Inventory inv = w.player.m_150109_();
        // Player slots follow the 26 menu slots: menu 26 to 52 are inventory indexes 9 to 35, and
        // 53 to 61 are hotbar indexes 0 to 8.
        int invStart = 26, hotbarStart = 53;
        place(menu, 0, 0, "III", "IS ", "I  ");
        // A second shake in the shake's cell (slot 7) makes two crafts possible, since every ingot
        // cell holds two.
        menu.m_38853_(1 + 1 + 5).set(new ItemStack(ModItems.ZUNDA_SHAKE.get(), 2));
        // Result: crafted twice (all it can), into the hotbar's end first; the first bottle went to the inventory.
        click(menu, 0, ClickType.QUICK_MOVE, ItemStack.f_41583_);
        // Index 8 is the hotbar's last cell, menu slot 61.
        assertEquals(2, inv.m_8020_(8).m_41613_());
        assertSame(ModItems.CONCENTRATED_ZUNDA_INGOT.get(), inv.m_8020_(8).m_41720_());
        assertSame(Items.f_42590_, inv.m_8020_(0).m_41720_());
        // Grid -> the inventory, merging onto the first bottle.
        click(menu, 1 + 1 + 5, ClickType.QUICK_MOVE, ItemStack.f_41583_);
        // Slot 7 held the second remainder item, which merges onto index 0 for a count of 2.
        assertEquals(2, inv.m_8020_(0).m_41613_());
        // Inventory and hotbar go to the grid first.
        inv.m_6836_(9, new ItemStack(Items.f_41960_, 3));
        // Menu slot 26 is index 9, the stack just set, and slot 61 is index 8, the crafted ingots.
        click(menu, invStart, ClickType.QUICK_MOVE, ItemStack.f_41583_);
        click(menu, hotbarStart + 8, ClickType.QUICK_MOVE, ItemStack.f_41583_);
        // Both land in the first free grid cells, slots 1 and 2, which the two crafts emptied.
        assertSame(Items.f_41960_, menu.m_38853_(1).m_7993_().m_41720_());
        assertSame(ModItems.CONCENTRATED_ZUNDA_INGOT.get(), menu.m_38853_(2).m_7993_().m_41720_());
        // With the grid full: inventory -> hotbar, hotbar -> inventory.
        for (int i = 1; i <= 25; i++) menu.m_38853_(i).set(new ItemStack(Items.f_41962_, 64));
        inv.m_6836_(10, new ItemStack(Items.f_41960_, 3));
        inv.m_6836_(5, new ItemStack(Items.f_42590_, 4));
        // Index 10 (menu 27) goes to the hotbar and lands at index 1, the first free cell there.
        click(menu, invStart + 1, ClickType.QUICK_MOVE, ItemStack.f_41583_);
        // Index 5 (menu 58) goes to the main inventory's first free cell, index 9, which was
        // emptied earlier.
        click(menu, hotbarStart + 5, ClickType.QUICK_MOVE, ItemStack.f_41583_);
        assertSame(Items.f_41960_, inv.m_8020_(1).m_41720_());
        assertEquals(4, inv.m_8020_(9).m_41613_());
    }

    @Test
    void closingReturnsTheGridToTheInventory() {
        ZundaCraftingMenu menu = open(ModBlocks.KIWAMI_TABLE.get());
        // Three cells of two concentrated ingots each, six in all, starting at cell (4, 4) of the
        // 7 grid.
        place(menu, 4, 4, "CC", "C ");
        w.player.closeContainer();
        // On close, all six merge into inventory index 0.
        assertEquals(6, w.player.m_150109_().m_8020_(0).m_41613_());
        // Slot 1 + 4 + 4 * 7 = 33, the first placed cell, is empty afterwards.
        assertTrue(menu.m_38853_(1 + 4 + 4 * 7).m_7993_().m_41619_());
        assertNull(Minecraft.m_91087_().f_91074_.containerMenu);
    }

    @Test
    void leavingOrLosingTheTableClosesTheMenu() {
        open(ModBlocks.ZUNDA_TABLE.get());
        // With the table at x = 1, x = 9.5 still keeps the menu open after a tick, while x = 10.5
        // closes it on both sides.
        w.player.m_6034_(pos.m_123341_() + 8.5, 0.5, 0.5);
        w.server.level.tick();
        assertTrue(w.player.containerMenu != null);
        w.player.m_6034_(pos.m_123341_() + 9.5, 0.5, 0.5);
        w.server.level.tick();
        assertNull(w.player.containerMenu);
        assertNull(Minecraft.m_91087_().f_91074_.containerMenu);

        w.player.m_6034_(0, 0, 0);
        open(ModBlocks.ZUNDA_TABLE.get());
        // Once the table block goes, the next level tick closes the menu.
        w.server.level.m_7471_(pos, false);
        w.server.level.tick();
        assertNull(w.player.containerMenu);
    }

    @Test
    void aNineTableRecipeNeedsTheNineGridAndStrayItemsBreakMatches() {
        ZundaCraftingMenu five = open(ModBlocks.ZUNDA_TABLE.get());
        // Two concentrated pairs above an ingot pair in one column make nothing on the 5 table.
        place(five, 0, 0, "C", "C", "I");
        assertTrue(five.m_38853_(0).m_7993_().m_41619_());
        ZundaCraftingMenu nine = open(ModBlocks.KAMI_TABLE.get());
        place(nine, 0, 0, "C", "C", "I");
        // The same placement on the 9 table yields the Kami sword, so this recipe needs that
        // table.
        assertSame(ModItems.KAMI_ZUNDA_SWORD.get(), result(nine));
        // A stray crafting table in the far corner, slot 1 + 8 + 8 * 9 = 81, breaks the match.
        place(nine, 8, 8, "X");
        assertTrue(nine.m_38853_(0).m_7993_().m_41619_());
    }
}
