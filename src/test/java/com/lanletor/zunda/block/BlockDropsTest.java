/*
 * Places mod blocks on stone through the server player's game-mode handler, breaks them with a
 * chosen tool and inspects the item entities that fall. placeAndBreak runs the place, swap and
 * break cycle and returns the dropped stacks. assertDropsOne expects exactly one stack of count
 * one of the given item. The test breaks the zunda block with the zunda pickaxe and then
 * bare-handed, and breaks the table bare-handed.
 */
package com.lanletor.zunda.block;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModBlocks;
import com.lanletor.zunda.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** B1: the mod's blocks drop themselves by their loot tables; those that need the right tool only for a pickaxe. */
class BlockDropsTest {
    private final TestWorld w = new TestWorld();
    /**
     * pos is the cell where the placed block is expected. The click lands on ground's top face,
     * and placeAndBreak reads the block back at pos before breaking it.
     */
    private final BlockPos ground = new BlockPos(0, 64, 0), pos = ground.m_7494_();

    /** Places the item's block on the ground, breaks it with the tool and returns what dropped. */
    private List<ItemStack> placeAndBreak(Item block, ItemStack tool) {
        w.player.setItemInHand(MAIN_HAND, new ItemStack(block));
        w.player.f_8941_.useItemOn(MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
        assertSame(block, w.server.level.m_8055_(pos).m_60734_().m_5456_());
        w.player.setItemInHand(MAIN_HAND, tool);
        assertTrue(w.player.f_8941_.m_9280_(pos));
        List<ItemEntity> items = w.server.level.entities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        // The found entities are passed to m_146870_ before returning. The bare-handed call that
        // follows expects an empty list, so the earlier drop must not still be counted.
        items.forEach(ItemEntity::m_146870_);
        return items.stream().map(ItemEntity::getItem).toList();
    }

    private static void assertDropsOne(Item item, List<ItemStack> drops) {
        assertEquals(1, drops.size());
        assertSame(item, drops.get(0).m_41720_());
        assertEquals(1, drops.get(0).m_41613_());
    }

    @Test
    void blocksDropThemselvesAndThoseNeedingAToolOnlyForAPickaxe() {
        // Solid stone under pos gives each placing click a face to land on.
        w.server.level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        Item zunda = ModItems.ZUNDA_BLOCK.get(), table = ModItems.ZUNDA_TABLE.get();
        assertDropsOne(zunda, placeAndBreak(zunda, new ItemStack(ModItems.ZUNDA_PICKAXE.get())));
        // Broken with an empty hand, the zunda block drops nothing, while the table below still
        // drops itself without any tool.
        assertTrue(placeAndBreak(zunda, ItemStack.f_41583_).isEmpty());
        assertDropsOne(table, placeAndBreak(table, ItemStack.f_41583_));
    }
}
