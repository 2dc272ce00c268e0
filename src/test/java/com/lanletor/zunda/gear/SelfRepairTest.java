/*
 * Tests self-repair of zunda gear, the bar colour and the tooltip lines. mended() damages a fresh
 * stack, places it in a player inventory slot, ticks the level, then empties the slot and returns
 * the damage removed. Each call is separate except for the weather, blocks and day time the test
 * set before it. The particle and sound lists keep growing across calls, so the counts checked
 * after each call are running totals.
 */
package com.lanletor.zunda.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** G2: self-repair and its finishing burst; G3: the pulsing bar colour and the tooltip lines. */
class SelfRepairTest {
    final TestWorld w = new TestWorld();
    final ServerLevel level = w.server.level;

    /** Points mended over {@code ticks} ticks of a stack put damaged into an inventory slot. */
    int mended(RegistryObject<Item> item, int slot, int damage, int ticks) {
        ItemStack stack = new ItemStack(item.get());
        stack.m_41721_(damage);
        w.player.m_150109_().m_6836_(slot, stack);
        for (int i = 0; i < ticks; i++) level.tick();
        // Emptying the slot stops this stack from mending further and frees the slot for the next
        // call.
        w.player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        return damage - stack.m_41773_();
    }

    long stars() {
        return level.particleSends.stream().filter(s -> s.options() == ModParticles.ZUNDA_STAR.get()).count();
    }

    @Test
    void mendsByDaylightSkyAndRainAndStarIsFastest() {
        // Clear daytime sky mends 2 points in 40 ticks; rain, a stone at y 5 overhead and night
        // (day time 13000) each give only 1.
        assertEquals(2, mended(ModItems.TEN_ZUNDA_PICKAXE, 0, 100, 40));
        level.setRaining(true);
        assertEquals(1, mended(ModItems.TEN_ZUNDA_PICKAXE, 0, 100, 40));
        level.setRaining(false);
        level.setBlock(new BlockPos(0, 5, 0), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(1, mended(ModItems.TEN_ZUNDA_SWORD, 0, 100, 40));
        level.setBlock(new BlockPos(0, 5, 0), Blocks.AIR.defaultBlockState(), 3);
        level.setDayTime(13000);
        assertEquals(1, mended(ModItems.TEN_ZUNDA_SWORD, 0, 100, 40));
        // Day time 13000 is still set here, so the star axe mends 5 points even at night.
        assertEquals(5, mended(ModItems.STAR_ZUNDA_AXE, 0, 100, 40));
        // None of these stacks reaches damage 0, and nothing at all is sent or played.
        assertEquals(0, level.particleSends.size() + level.sounds.size());
    }

    @Test
    void burstPlaysOnceWhenTheLastPointReturnsInHand() {
        // The last point returns in slot 5 without any star; slots 40 and 0 each add 14 star
        // sends, and the two in-hand repairs leave four sounds.
        assertEquals(1, mended(ModItems.TEN_ZUNDA_SHOVEL, 5, 1, 40));
        assertEquals(0, stars());
        assertEquals(1, mended(ModItems.TEN_ZUNDA_SHOVEL, 40, 1, 40));
        assertEquals(14, stars());
        assertEquals(1, mended(ModItems.TEN_ZUNDA_SHOVEL, 0, 1, 40));
        assertEquals(28, stars());
        assertEquals(4, level.sounds.size());
    }

    @Test
    void barColourLiesBetweenItsTwoTints() {
        tint(ModItems.TEN_ZUNDA_PICKAXE, 0xF4D25E, 0x7FE0B0);
        tint(ModItems.STAR_ZUNDA_HELMET, 0xB98CFF, 0x8CFFC8);
    }

    /** Each channel of the colour lies between the tints' (the blend point moves with the clock). */
    static void tint(RegistryObject<Item> item, int a, int b) {
        int c = item.get().m_142159_(new ItemStack(item.get()));
        for (int s = 0; s <= 16; s += 8) {
            int ca = a >> s & 255, cb = b >> s & 255, cc = c >> s & 255;
            assertTrue(cc >= Math.min(ca, cb) && cc <= Math.max(ca, cb), Integer.toHexString(c));
        }
    }

    @Test
    void tooltipLinesComeInTenGearOrder() {
        // Order matters: the chestplate has "wings" between its lines, and the boots lack it.
        assertEquals(List.of("flight", "wings", "repair_star"), lines(ModItems.STAR_ZUNDA_CHESTPLATE));
        assertEquals(List.of("flight", "repair_star"), lines(ModItems.STAR_ZUNDA_BOOTS));
        assertEquals(List.of("area", "repair_star", "sneak"), lines(ModItems.STAR_ZUNDA_PICKAXE));
        assertEquals(List.of("till", "repair", "sneak"), lines(ModItems.TEN_ZUNDA_HOE));
        assertEquals(List.of("repair"), lines(ModItems.TEN_ZUNDA_SWORD));
    }

    /**
     * substring(14) drops the 14 characters of "zunda.tooltip.", leaving keys such as
     * "repair_star".
     */
    List<String> lines(RegistryObject<Item> item) {
        return new ItemStack(item.get()).m_41651_(w.player, TooltipFlag.Default.f_256752_).stream()
                .map(Component::m_214077_).filter(c -> c instanceof TranslatableContents)
                .map(c -> ((TranslatableContents) c).m_237508_()).filter(k -> k.startsWith("zunda.tooltip."))
                .map(k -> k.substring(14)).toList();
    }
}
