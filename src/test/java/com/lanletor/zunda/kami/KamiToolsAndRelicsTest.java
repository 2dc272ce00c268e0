/*
 * Tests Kami tools, dropped and worn Kami items, and the Kami sword's tooltip. A static listener
 * cancels every block break at DENIED, so a click there shows whether a Kami tool honours a
 * cancelled break. click() places a block, left-clicks it through the player's game mode and
 * returns whether the block is still there. items() counts item entities by item, not by stack
 * size.
 */
package com.lanletor.zunda.kami;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.Test;

/** K4-K6: Kami tools, dropped and worn relics, the sword's tooltip. */
class KamiToolsAndRelicsTest {
    static final BlockPos DENIED = new BlockPos(0, 0, 9);

    static {
        // Registered once when the class loads, with the highest priority; it cancels only breaks
        // at DENIED.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, BlockEvent.BreakEvent.class,
                e -> e.setCanceled(e.getPos().equals(DENIED)));
    }

    final TestWorld w = new TestWorld();
    final ServerLevel level = w.server.level;
    final ServerPlayer player = w.player;

    long items(Item item) {
        return level.entities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_41720_() == item).count();
    }

    boolean click(Block block, BlockPos pos) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        player.f_8941_.leftClickBlock(pos);
        return level.m_8055_(pos).m_60713_(block);
    }

    @Test
    void toolsMergeInnateEnchantmentsAndToggleSilkTouchWhenSneaking() {
        ItemStack pick = new ItemStack(ModItems.KAMI_ZUNDA_PICKAXE.get());
        pick.enchant(Enchantments.f_44987_, 7);
        pick.enchant(Enchantments.f_44984_, 3);
        // The second enchantment, given at level 3, reads back as 10, while the first keeps its 7.
        assertEquals(Map.of(Enchantments.f_44987_, 7, Enchantments.f_44984_, 10), pick.getAllEnchantments());
        assertEquals(10, pick.getEnchantmentLevel(Enchantments.f_44984_));
        assertEquals(4000, pick.m_41691_(Blocks.DIRT.defaultBlockState()));

        player.m_8061_(EquipmentSlot.MAINHAND, pick);
        player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        // Using the pickaxe without sneaking adds nothing.
        assertEquals(0, pick.getEnchantmentLevel(Enchantments.f_44985_));
        player.setShiftKeyDown(true);
        player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        // A sneaking use adds the third enchantment at level 1, keeps the other two, sends the
        // "silk_on" message and plays a sound.
        assertEquals(Map.of(Enchantments.f_44985_, 1, Enchantments.f_44984_, 10, Enchantments.f_44987_, 7),
                pick.getAllEnchantments());
        assertEquals("zunda.msg.silk_on", key(player.messages.get(0)));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_144243_));
    }

    @Test
    void leftClickWithKamiToolsBreaksInstantlyAndTakesUnbreakableBlocks() {
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_HOE.get()));
        assertFalse(click(Blocks.STONE, new BlockPos(0, 0, 1)));
        // The hoe breaks stone at once, and one stone item is dropped.
        assertEquals(1, items(Items.STONE));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_PICKAXE.get()));
        assertFalse(click(Blocks.BEDROCK, new BlockPos(0, 0, 2)));
        assertEquals(1, items(Items.BEDROCK));
        // A command block and the next block survive a click; so does bedrock at DENIED, because
        // the listener cancels that break.
        assertTrue(click(Blocks.COMMAND_BLOCK, new BlockPos(0, 0, 3)));
        assertTrue(click(Blocks.f_50375_, new BlockPos(0, 0, 4)));
        assertTrue(click(Blocks.BEDROCK, DENIED));

        player.f_8941_.changeGameModeForPlayer(GameType.ADVENTURE);
        // In adventure mode the click leaves bedrock in place.
        assertTrue(click(Blocks.BEDROCK, new BlockPos(0, 0, 5)));
        player.f_8941_.changeGameModeForPlayer(GameType.CREATIVE);
        assertFalse(click(Blocks.COMMAND_BLOCK, new BlockPos(0, 0, 6)));
        // In creative the command block is removed, but no new bedrock item appears, so the
        // adventure click dropped nothing.
        assertEquals(1, items(Items.BEDROCK));
    }

    @Test
    void droppedKamiItemsNeverDespawnAndTakeNoDamage() {
        ItemEntity sword = player.m_36176_(new ItemStack(ModItems.KAMI_ZUNDA_SWORD.get()), false);
        ItemEntity bean = player.m_36176_(new ItemStack(ModItems.EDAMAME.get()), false);
        // 6000 ticks is the normal item lifetime, enough for the edamame to disappear while the
        // sword stays.
        for (int i = 0; i < 6000; i++) level.tick();
        assertTrue(bean.m_213877_());
        assertFalse(sword.m_213877_());
        // A 100-point hit is refused, and the sword entity remains.
        assertFalse(sword.m_6469_(player.m_269291_().playerAttack(player), 100));
        assertFalse(sword.m_213877_());
    }

    ItemEntity lay(Zombie at, Item item) {
        ItemEntity e = new ItemEntity(level, at.m_20185_(), at.m_20186_(), at.m_20189_(), new ItemStack(item));
        level.m_7967_(e);
        return e;
    }

    @Test
    void zombiesCannotWearKamiArmourAndStopPickingUpAfterShedding() {
        Zombie picker = new Zombie(level);
        picker.m_21553_(true);
        level.m_7967_(picker);
        ItemEntity boots = lay(picker, ModItems.KAMI_ZUNDA_BOOTS.get());
        lay(picker, ModItems.ZUNDA_HELMET.get());
        level.tick();
        // The zombie picks up the zunda helmet but leaves the Kami boots on the ground.
        assertEquals(ModItems.ZUNDA_HELMET.get(), picker.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertTrue(picker.m_6844_(EquipmentSlot.FEET).m_41619_());
        assertFalse(boots.m_213877_());

        Zombie wearer = new Zombie(level);
        wearer.m_6034_(50, 0, 0);
        wearer.m_21553_(true);
        wearer.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.KAMI_ZUNDA_CHESTPLATE.get()));
        level.m_7967_(wearer);
        level.tick();
        assertTrue(wearer.m_6844_(EquipmentSlot.CHEST).m_41619_());
        ItemEntity shed = (ItemEntity) level.entities().stream().filter(e -> e instanceof ItemEntity i
                && i.getItem().m_41720_() == ModItems.KAMI_ZUNDA_CHESTPLATE.get()).findFirst().orElseThrow();
        // On its first tick the wearer sheds the chestplate as a drop with pickup delay 40, and it
        // loses loot pickup.
        assertEquals(40, shed.getPickupDelay());
        assertFalse(wearer.canPickUpLoot());
        lay(wearer, ModItems.ZUNDA_HELMET.get());
        level.tick();
        // Having lost loot pickup, it leaves a helmet laid at its feet.
        assertTrue(wearer.m_6844_(EquipmentSlot.HEAD).m_41619_());
    }

    static String key(Component c) {
        return ((TranslatableContents) c.m_214077_()).m_237508_();
    }

    static Object amount(Component line) {
        // Reads the first argument of the first sibling of a tooltip line.
        return ((TranslatableContents) line.m_7360_().get(0).m_214077_()).m_237523_()[0];
    }

    @Test
    void swordTooltipShowsInfiniteAttackDamageInDarkGreen() {
        List<Component> lines = new ItemStack(ModItems.KAMI_ZUNDA_SWORD.get()).m_41651_(player, TooltipFlag.Default.f_256752_);
        int n = lines.size();
        assertEquals("∞", amount(lines.get(n - 2)));
        assertEquals(ChatFormatting.DARK_GREEN.color, lines.get(n - 2).style().color());
        assertEquals("1.6", amount(lines.get(n - 1)));
        assertEquals("zunda.tooltip.kami_kill", key(lines.get(1)));
        assertEquals("zunda.tooltip.kami_relic", key(lines.get(6)));
    }
}
