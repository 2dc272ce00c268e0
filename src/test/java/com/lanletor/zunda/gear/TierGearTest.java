/*
 * Checks the zunda tiers by looking up items named "zunda:<tier>_<piece>". It checks their
 * numbers, the effect of worn armour on a zombie's hit, their place in TierSortingRegistry and the
 * creative tab contents. The arrays in the first test are read in parallel with TIERS by index, so
 * each array needs one value per tier in that same order.
 */
package com.lanletor.zunda.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.item.ZundaTiers;
import com.lanletor.zunda.registry.ModItems;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** G1: tiers and armour as the items report them, worn armour against a zombie, the tier order and the creative tab. */
class TierGearTest {
    /**
     * Index order is shared with every array below, and index 3 onward are the fire-resistant
     * tiers.
     */
    static final String[] TIERS = {"zunda", "concentrated_zunda", "refined_zunda", "kiwami_zunda", "ten_zunda",
            "star_zunda", "kami_zunda"};

    static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zunda", name));
    }

    @Test
    void toolsAndArmourReportTheirTierAndMaterial() {
        new TestWorld();
        // The last tier has uses 0 and multiplier 0, so its pickaxe and all its armour report max
        // damage 0.
        int[] uses = {500, 1800, 3200, 4800, 6000, 12000, 0};
        float[] speed = {7, 8.5f, 9, 10, 12, 20, 4000}, sword = {5.5f, 6.5f, 6.75f, 7.25f, 8, 12, 2047};
        int[] mult = {20, 35, 60, 75, 90, 150, 0};
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        // Armour durability is base times multiplier, e.g. zunda helmet 11 * 20 = 220, star
        // chestplate 16 * 150 = 2400.
        int[] base = {11, 16, 15, 13};
        Rarity[] rarity = {Rarity.COMMON, Rarity.UNCOMMON, Rarity.UNCOMMON, Rarity.RARE, Rarity.RARE, Rarity.EPIC, Rarity.EPIC};
        for (int i = 0; i < TIERS.length; i++) {
            String t = TIERS[i];
            ItemStack pick = new ItemStack(item(t + "_pickaxe")), ingot = new ItemStack(item(t + "_ingot"));
            assertEquals(uses[i], pick.getMaxDamage(), t);
            assertEquals(speed[i], pick.m_41691_(Blocks.STONE.defaultBlockState()), t);
            assertEquals(sword[i], item(t + "_sword").getAttackDamage(), 1e-5, t);
            assertTrue(pick.m_41720_().m_6832_(pick, ingot), t);
            assertEquals(rarity[i], pick.m_41791_(), t);
            assertEquals(i >= 3, pick.m_41720_().isFireResistant(), t);
            for (int s = 0; s < 4; s++) {
                assertEquals(base[s] * mult[i], item(t + "_" + pieces[s]).getMaxDamage(), t + pieces[s]);
            }
            // Boots must take the tier's ingot as repair material, like the pickaxe.
            assertTrue(item(t + "_boots").m_6832_(new ItemStack(item(t + "_boots")), ingot), t);
        }
    }

    @Test
    void wornArmourTakesOffSomeOfAZombiesHitAndItsKnockback() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        Zombie zombie = new Zombie(w.server.level);
        zombie.m_6034_(1, 0, 0);
        w.server.level.m_7967_(zombie);
        // Round 0 wears nothing; the i > 0 guard below keeps null from ever being joined into an
        // item name.
        String[] sets = {null, "zunda", "star_zunda"};
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        float[] lost = new float[3];
        double[] pushed = new double[3];
        for (int i = 0; i < 3; i++) {
            for (int s = 0; i > 0 && s < 4; s++) {
                p.m_8061_(slots[s], new ItemStack(item(sets[i] + "_" + pieces[s])));
            }
            w.server.level.tick();
            // Both resets let each round's hit land and measure its push from rest.
            p.f_19802_ = 0;
            p.m_20256_(Vec3.f_82478_);
            zombie.doHurtTarget(p);
            lost[i] = 20 - p.m_21223_();
            pushed[i] = p.m_20184_().m_82553_();
            // Health goes back to 20 so the next round starts from full.
            p.m_21153_(20);
        }
        // Zunda set: defence 16, toughness 2; Star set: defence 28, toughness 18 and knockback resistance 1.
        assertEquals(3, lost[0], 1e-6);
        // Damage 3 against defence 16 and toughness 2: 16 - 3 / (2 + 2/4) = 14.8, and 3 * (1 -
        // 14.8/25) ≈ 1.224.
        assertEquals(3 * (1 - (16 - 3 / 2.5f) / 25), lost[1], 1e-5);
        // For the Star set, 28 - 3 / (2 + 18/4) ≈ 27.5 is capped at 20, so 3 * (1 - 0.8) = 0.6 is
        // lost.
        assertEquals(3 * (1 - 20 / 25f), lost[2], 1e-5);
        assertTrue(pushed[0] > 0);
        assertEquals(0, pushed[2], 1e-9);
    }

    @Test
    void tiersSortInTheirChainAndTheTabListsEveryItem() {
        new TestWorld();
        List<Tier> sorted = TierSortingRegistry.getSortedTiers();
        List<Tier> chain = List.of(Tiers.IRON, ZundaTiers.ZUNDA, Tiers.DIAMOND, ZundaTiers.CONCENTRATED, ZundaTiers.REFINED,
                Tiers.NETHERITE, ZundaTiers.KIWAMI, ZundaTiers.TEN, ZundaTiers.STAR, ZundaTiers.KAMI);
        for (int i = 1; i < chain.size(); i++) {
            // Each tier in the chain must sort before the next one.
            assertTrue(sorted.indexOf(chain.get(i - 1)) < sorted.indexOf(chain.get(i)), "before " + i);
        }
        var tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("zunda", "zunda_tab"));
        // The tab must list every registered mod item, one stack each, in registration order, and
        // nothing more.
        assertEquals(ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).toList(),
                tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }
}
