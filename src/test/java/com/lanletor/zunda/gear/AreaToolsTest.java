/*
 * Tests the area effects of zunda tools in a fresh TestWorld. floor() lays a 7 by 10 slab of one
 * block at y -1 with a single kiwami block in it. Each test then breaks, tills or attacks through
 * the player's game mode, and reads the results back from the level. It counts changed floor
 * blocks with count(), dropped stack sizes with dropped(), and particle sends and sounds recorded
 * by the level. hold() equips a fresh stack and returns that same stack, so its damage can be read
 * after the action.
 */
package com.lanletor.zunda.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModBlocks;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** G4 area mining, G5 area tilling, G6 the server-side zunda effects. */
class AreaToolsTest {
    /**
     * Each test instance builds its own world, and JUnit makes one instance per test method by
     * default, so the particle and sound lists start empty in every test.
     */
    final TestWorld w = new TestWorld();
    final ServerLevel level = w.server.level;
    final ServerPlayer p = w.player;

    /** A floor at y -1, a kiwami block (hardness 50) beside (0, -1, -3), the player looking at that block's top. */
    void floor(Block b) {
        // x from -3 to 3 and z from -7 to 2 give 70 floor blocks; count() scans exactly this area,
        // so the two ranges must change together.
        for (int x = -3; x <= 3; x++)
            for (int z = -7; z <= 2; z++) level.setBlock(new BlockPos(x, -1, z), b.defaultBlockState(), 3);
        // (1, -1, -2) is a diagonal neighbour of the target (0, -1, -3), so it falls inside the 3
        // by 3 plane mined around that target.
        level.setBlock(new BlockPos(1, -1, -2), ModBlocks.KIWAMI_ZUNDA_BLOCK.get().defaultBlockState(), 3);
        p.moveTo(0.5, 0, 0.5, 180, 30); // looking mostly north, yet the ray lands on a top face
    }

    /**
     * Counts the positions in the floor area whose state passes the check against b; positions
     * outside the slab are never looked at.
     */
    int count(Block b) {
        int n = 0;
        for (int x = -3; x <= 3; x++)
            for (int z = -7; z <= 2; z++) if (level.m_8055_(new BlockPos(x, -1, z)).m_60713_(b)) n++;
        return n;
    }

    /**
     * Sums stack sizes rather than entities, so eight single-item entities and one entity holding
     * eight both give 8.
     */
    int dropped(Item item) {
        return level.entities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_150930_(item))
                .mapToInt(e -> ((ItemEntity) e).getItem().m_41613_()).sum();
    }

    /**
     * Matches the particle type by identity and the count exactly, so bursts of the same type with
     * another count are left out.
     */
    long sends(ParticleOptions type, int count) {
        return level.particleSends.stream().filter(s -> s.options() == type && s.count() == count).count();
    }

    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        p.m_8061_(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    @Test
    void tenPickaxeMinesTheFacePlaneOfZundaBricksUpToTheHardnessCap() {
        floor(ModBlocks.ZUNDA_BRICKS.get()); // pickaxe blocks by the mod's tag: only the cap stops the kiwami block
        ItemStack pick = hold(ModItems.TEN_ZUNDA_PICKAXE.get());
        // The top-face plane around (0, -1, -3) is x -1..1, z -4..-2: nine blocks, less the capped
        // kiwami block, gives the 8 air blocks and 8 points of damage checked below.
        assertTrue(p.f_8941_.m_9280_(new BlockPos(0, -1, -3)));
        assertEquals(8, count(Blocks.AIR));
        assertEquals(ModBlocks.KIWAMI_ZUNDA_BLOCK.get(), level.m_8055_(new BlockPos(1, -1, -2)).m_60734_());
        assertEquals(8, pick.m_41773_());
        assertEquals(8, dropped(ModItems.ZUNDA_BRICKS.get()));
        assertEquals(8, sends(ModParticles.ZUNDA_GLOW.get(), 6)); // G6: a zunda tool's break
        assertEquals(7, sends(ModParticles.ZUNDA_STAR.get(), 2)); // one burst for the seven neighbours
        assertEquals(2, level.sounds.size());

        // Sneaking limits the break to the one block at (0, -1, -6), so air goes from 8 to 9.
        p.setShiftKeyDown(true);
        assertTrue(p.f_8941_.m_9280_(new BlockPos(0, -1, -6)));
        assertEquals(9, count(Blocks.AIR));
    }

    @Test
    void kamiPickaxeIgnoresTheCapAndDoesNotWear() {
        // The kami pickaxe takes the whole nine-block plane, kiwami block included, which drops as
        // one kiwami block item while the pickaxe's damage stays 0.
        floor(Blocks.STONE);
        ItemStack pick = hold(ModItems.KAMI_ZUNDA_PICKAXE.get());
        assertTrue(p.f_8941_.m_9280_(new BlockPos(0, -1, -3)));
        assertEquals(9, count(Blocks.AIR));
        assertEquals(1, dropped(ModItems.KIWAMI_ZUNDA_BLOCK.get()));
        assertEquals(0, pick.m_41773_());
    }

    @Test
    void tenHoeTillsTheTopFaceSquareAndOneBlockOtherwise() {
        floor(Blocks.DIRT);
        // Grass at (-1, -1, 0) lies inside the square and still tills; stone at (1, 0, 1) covers
        // (1, -1, 1), which must stay dirt.
        level.setBlock(new BlockPos(-1, -1, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 0, 1), Blocks.STONE.defaultBlockState(), 3);
        ItemStack hoe = hold(ModItems.TEN_ZUNDA_HOE.get());
        till(new BlockPos(0, -1, 0), Direction.UP);
        // The square x -1..1, z -1..1 holds nine blocks; the covered one stays dirt, leaving 8
        // farmland.
        assertEquals(8, count(Blocks.FARMLAND));
        assertEquals(Blocks.DIRT, level.m_8055_(new BlockPos(1, -1, 1)).m_60734_());
        assertEquals(9, sends(ModParticles.ZUNDA_STAR.get(), 1));
        // A side-face click tills one block, and so does a sneaking top-face click: farmland goes
        // 8 to 10, damage is one point per tilled block, and neither single till adds a count-1
        // star send.
        till(new BlockPos(-2, -1, -2), Direction.NORTH);
        p.setShiftKeyDown(true);
        till(new BlockPos(2, -1, 2), Direction.UP);
        assertEquals(10, count(Blocks.FARMLAND));
        assertEquals(10, hoe.m_41773_());
        assertEquals(9, sends(ModParticles.ZUNDA_STAR.get(), 1));
        assertEquals(1, level.sounds.size());
    }

    void till(BlockPos pos, Direction face) {
        Vec3 at = Vec3.m_82512_(pos).m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.5));
        // The use must report success, or the test stops here before any block count is read.
        assertTrue(p.f_8941_.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(at, face, pos, false)).m_19077_());
    }

    @Test
    void zundaSwordHitsBurstAndOtherHitsDoNot() {
        Zombie zombie = new Zombie(level);
        zombie.moveTo(0.5, 0, 2.5, 0, 0);
        level.m_7967_(zombie);
        p.attack(zombie);
        // An empty hand hits without any particle send.
        assertEquals(0, level.particleSends.size());
        zombie.f_19802_ = 0;
        hold(ModItems.ZUNDA_SWORD.get());
        p.attack(zombie);
        // The zunda sword hit sends exactly one glow burst of 12 and one bean burst of 3.
        assertEquals(1, sends(ModParticles.ZUNDA_GLOW.get(), 12));
        assertEquals(1, sends(ModParticles.ZUNDA_BEAN.get(), 3));
    }
}
