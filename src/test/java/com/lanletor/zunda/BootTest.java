/*
 * Checks the registration counts recorded when the shared TestWorld.MOD boot ran. Blocks, menus
 * and particle types have fixed totals, while items must match whatever ModItems.ITEMS holds. A
 * new item therefore needs no change here, but a new block, menu or particle type does.
 */
package com.lanletor.zunda;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanletor.zunda.registry.ModItems;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** S1: the boot attaches and fills every register (tier order: TierGearTest; compost chances: FarmingTest). */
class BootTest {
    @Test
    void bootFillsTheRegistries() {
        var counts = TestWorld.MOD.registered();
        assertEquals(13, counts.get(new ResourceLocation("minecraft", "block")).size());
        assertEquals(3, counts.get(new ResourceLocation("minecraft", "menu")).size());
        assertEquals(15, counts.get(new ResourceLocation("minecraft", "particle_type")).size());
        assertEquals(ModItems.ITEMS.getEntries().size(), counts.get(new ResourceLocation("minecraft", "item")).size());
    }
}
