/*
 * Plants, grows and harvests the edamame crop, breaks grass and stone looking for edamame, and
 * feeds foods to a composter. All of it goes through the server player's game-mode calls on the
 * test world's server level. Each test seeds the level's random source first, so random outcomes
 * repeat from run to run. Results are checked against ranges or tolerances rather than exact
 * counts. harvest() and edamameFromBreaking() count dropped edamame by scanning the level's item
 * entities.
 */
package com.lanletor.zunda.food;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModBlocks;
import com.lanletor.zunda.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** F1 planting, ripening and harvest, F2 edamame from grass, F3 composting. */
class FarmingTest {
    private final TestWorld w = new TestWorld();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    private InteractionResult useOn(BlockPos at) {
        // Right-clicks the top face at the block's centre with the main hand.
        return w.player.f_8941_.useItemOn(MAIN_HAND, new BlockHitResult(Vec3.m_82512_(at), Direction.UP, at, false));
    }

    /** Breaks each crop with the tool; the edamame that falls, counted and cleared. */
    private int harvest(List<BlockPos> crops, ItemStack tool) {
        w.player.setItemInHand(MAIN_HAND, tool);
        // Every break must succeed; the drops are then gathered in a single pass.
        for (BlockPos at : crops) assertTrue(w.player.f_8941_.m_9280_(at));
        int edamame = 0;
        for (Entity e : w.server.level.entities()) {
            if (e instanceof ItemEntity item && item.getItem().m_41720_() == ModItems.EDAMAME.get()) {
                edamame += item.getItem().m_41613_();
                // Counted edamame is removed so the next harvest starts from zero.
                e.m_146870_();
            }
        }
        return edamame;
    }

    @Test
    void edamamePlantsTheCropThatRipensAsTheWorldTicksAndARipeCropGivesMoreAndMoreWithKamiFortune() {
        // The fixed seed makes growth and drop rolls repeatable.
        w.server.level.f_46441_.setSeed(2024);
        CropBlock crop = (CropBlock) ModBlocks.EDAMAME_CROP.get();
        assertSame(ModItems.EDAMAME.get(), crop.getCloneItemStack().m_41720_());
        w.player.setItemInHand(MAIN_HAND, new ItemStack(ModItems.EDAMAME.get(), 11));
        List<BlockPos> crops = new ArrayList<>();
        for (int x = 0; x < 11; x++) {
            BlockPos ground = new BlockPos(x, 64, 5);
            w.server.level.setBlock(ground, Blocks.FARMLAND.defaultBlockState(), 3);
            // Using edamame on farmland places the crop on the block above it.
            assertTrue(useOn(ground).m_19077_());
            assertSame(crop, w.server.level.m_8055_(ground.m_7494_()).m_60734_());
            crops.add(ground.m_7494_());
        }
        assertEquals(1, harvest(crops.subList(10, 11), ItemStack.f_41583_)); // unripe: the edamame back
        // 3000 level ticks must bring the ten remaining crops to age 7.
        for (int t = 0; t < 3000; t++) w.server.level.tick();
        for (BlockPos at : crops.subList(0, 10)) assertEquals(7, crop.getAge(w.server.level.m_8055_(at)));
        int hand = harvest(crops.subList(0, 5), ItemStack.f_41583_);
        w.player.setShiftKeyDown(true); // one crop a break, no area mining
        int kami = harvest(crops.subList(5, 10), new ItemStack(ModItems.KAMI_ZUNDA_PICKAXE.get()));
        // Five ripe crops broken by hand must give at least 10, and the Kami pickaxe must beat
        // that by more than 5.
        assertTrue(hand >= 10 && kami > hand + 5, hand + " by hand, " + kami + " with the Kami pickaxe");
    }

    private int edamameFromBreaking(Block block, int times) {
        for (int i = 0; i < times; i++) {
            w.server.level.setBlock(pos, block.defaultBlockState(), 3);
            assertTrue(w.player.f_8941_.m_9280_(pos));
        }
        // Counts entities, not item totals, so a dropped stack of several counts once. Nothing is
        // cleared between calls.
        return (int) w.server.level.entities().stream().filter(e -> e instanceof ItemEntity item
                && item.getItem().m_41720_() == ModItems.EDAMAME.get()).count();
    }

    @Test
    void grassDropsEdamameAtItsChanceStoneNever() {
        w.server.level.f_46441_.setSeed(12345);
        w.player.setItemInHand(MAIN_HAND, new ItemStack(ModItems.ZUNDA_PICKAXE.get()));
        // 100 stone breaks with the zunda pickaxe give no edamame.
        assertEquals(0, edamameFromBreaking(Blocks.STONE, 100));
        w.player.setItemInHand(MAIN_HAND, ItemStack.f_41583_);
        int edamame = edamameFromBreaking(Blocks.GRASS, 800);
        // Rate 0.125 with tolerance 0.03 means 800 breaks must give between 76 and 124.
        assertEquals(0.125, edamame / 800.0, 0.03, "edamame from 800 grass: " + edamame);
    }

    @Test
    void composterTakesTheFoodsAtTheirChances() {
        w.server.level.f_46441_.setSeed(777);
        ComposterBlock composter = (ComposterBlock) Blocks.COMPOSTER;
        List<Item> foods = List.of(ModItems.EDAMAME.get(), ModItems.BOILED_EDAMAME.get(),
                ModItems.ZUNDA_AN.get(), ModItems.ZUNDA_MOCHI.get());
        // The expected composter chance for each food, in list order.
        float[] chances = {0.30F, 0.50F, 0.65F, 0.85F};
        for (int f = 0; f < foods.size(); f++) {
            w.player.setItemInHand(MAIN_HAND, new ItemStack(foods.get(f), 64));
            int rises = 0;
            for (int i = 0; i < 64; i++) {
                // A fresh composter each time gives level 1 on a success and 0 on a miss, so rises
                // counts successes.
                w.server.level.setBlock(pos, Blocks.COMPOSTER.defaultBlockState(), 3);
                assertTrue(useOn(pos).m_19077_());
                rises += composter.getLevel(w.server.level.m_8055_(pos));
            }
            // With tolerance 0.12, edamame at 0.30 passes with 12 to 26 rises out of 64.
            assertEquals(chances[f], rises / 64F, 0.12F, foods.get(f) + " rose " + rises + "/64");
        }
    }
}
