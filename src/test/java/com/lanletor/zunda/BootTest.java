package com.lanletor.zunda;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.block.ZundaTableBlock;
import com.lanletor.zunda.item.ZundaShakeItem;
import com.lanletor.zunda.item.ZundaTiers;
import com.lanletor.zunda.registry.ModItems;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** S1: the boot attaches and fills every register, sorts the tiers and puts the compost chances. */
class BootTest {
    @Test
    void bootFillsRegistriesSortsTiersAndSetsCompostChances() {
        var counts = TestWorld.MOD.registered();
        var table = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("zunda", "kami_table"));
        assertEquals(9, assertInstanceOf(ZundaTableBlock.class, table).getSize());
        var shake = ForgeRegistries.ITEMS.getValue(new ResourceLocation("zunda", "zunda_shake"));
        assertEquals(16, assertInstanceOf(ZundaShakeItem.class, shake).getMaxStackSize());
        assertEquals(13, counts.get(new ResourceLocation("minecraft", "block")).size());
        assertEquals(3, counts.get(new ResourceLocation("minecraft", "menu")).size());
        assertEquals(ModItems.ITEMS.getEntries().size(), counts.get(new ResourceLocation("minecraft", "item")).size());

        List<Tier> order = TierSortingRegistry.getSortedTiers();
        assertTrue(order.indexOf(Tiers.IRON) < order.indexOf(ZundaTiers.ZUNDA));
        assertTrue(order.indexOf(ZundaTiers.ZUNDA) < order.indexOf(Tiers.DIAMOND));
        assertTrue(order.indexOf(ZundaTiers.STAR) < order.indexOf(ZundaTiers.KAMI));

        assertEquals(0.30F, ComposterBlock.f_51914_.get(ModItems.EDAMAME.get()));
        assertEquals(0.50F, ComposterBlock.f_51914_.get(ModItems.BOILED_EDAMAME.get()));
        assertEquals(0.65F, ComposterBlock.f_51914_.get(ModItems.ZUNDA_AN.get()));
        assertEquals(0.85F, ComposterBlock.f_51914_.get(ModItems.ZUNDA_MOCHI.get()));
    }
}
