package com.lanletor.zunda.item;

import com.lanletor.zunda.registry.ModItems;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.TierSortingRegistry;

/**
 * Tool tiers for the mod. Uses, speed and damage climb with each tier, apart from KAMI.
 */
public class ZundaTiers {
    /** Block tag {@code zunda:needs_<material>_tool} for blocks that need at least this tier. */
    private static TagKey<Block> needs(String m) {
        // Example: needs("star") gives zunda:needs_star_tool.
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("zunda", "needs_" + m + "_tool"));
    }

    /**
     * ForgeTier arguments: mining level, uses, mining speed, attack damage bonus, enchantability,
     * required-tool tag, repair ingredient.
     */
    public static final Tier ZUNDA = new ForgeTier(
            2,                           // same mining level as iron
            500,
            7.0F,                        // vs Iron 6.0 / Diamond 8.0 / Netherite 9.0
            2.5F,                        // vs Iron 2.0 / Diamond 3.0 / Netherite 4.0
            18,
            needs("zunda"),
            () -> Ingredient.m_43929_(ModItems.ZUNDA_INGOT.get()));

    public static final Tier CONCENTRATED = new ForgeTier(
            3,                           // same mining level as diamond
            1800,
            8.5F,
            3.5F,
            15,
            needs("concentrated"),
            () -> Ingredient.m_43929_(ModItems.CONCENTRATED_ZUNDA_INGOT.get()));

    public static final Tier REFINED = new ForgeTier(
            3,                           // same mining level as diamond
            3200,
            9.0F,
            3.75F,
            20,
            needs("refined"),
            () -> Ingredient.m_43929_(ModItems.REFINED_ZUNDA_INGOT.get()));

    public static final Tier KIWAMI = new ForgeTier(
            4,                           // same mining level as netherite
            4800,
            10.0F,
            4.25F,
            17,
            needs("kiwami"),
            () -> Ingredient.m_43929_(ModItems.KIWAMI_ZUNDA_INGOT.get()));

    public static final Tier TEN = new ForgeTier(
            4,                           // same mining level as netherite
            6000,
            12.0F,
            5.0F,
            22,
            needs("ten"),
            () -> Ingredient.m_43929_(ModItems.TEN_ZUNDA_INGOT.get()));

    /**
     * Uses 12000, twice TEN's 6000.
     */
    public static final Tier STAR = new ForgeTier(
            4,                           // same mining level as netherite
            12000,
            20.0F,
            9.0F,
            25,
            needs("star"),
            () -> Ingredient.m_43929_(ModItems.STAR_ZUNDA_INGOT.get()));

    /* Kami: 0 uses, so its tools have no durability and never wear out. */
    public static final Tier KAMI = new ForgeTier(
            4,                           // same mining level as netherite
            0,
            KamiItems.INSTANT,
            46.0F,
            30,
            needs("kami"),
            () -> Ingredient.m_43929_(ModItems.KAMI_ZUNDA_INGOT.get()));

    /* True for any of the mod's tiers. */
    public static boolean isZunda(Tier tier) {
        // Identity comparison; every tier here is a single static instance.
        return tier == ZUNDA || tier == CONCENTRATED || tier == REFINED || tier == KIWAMI || tier == TEN
                || tier == STAR || tier == KAMI;
    }

    /* Forge's TierSortingRegistry: declare each tier's position relative to the vanilla tiers and
       to each other. */
    public static void registerSorting() {
        // Arguments are tier, unique name, tiers it sorts after, tiers it sorts before. The
        // resulting chain is Iron < Zunda < Diamond < Concentrated < Refined < Netherite < Kiwami
        // < Ten < Star < Kami.
        TierSortingRegistry.registerTier(ZUNDA, rl("zunda"),
                List.of(Tiers.IRON), List.of(Tiers.DIAMOND));
        // Concentrated lands between Diamond and Netherite.
        TierSortingRegistry.registerTier(CONCENTRATED, rl("concentrated"),
                List.of(Tiers.DIAMOND), List.of(Tiers.NETHERITE));
        // Refined sits after Concentrated and still below Netherite.
        TierSortingRegistry.registerTier(REFINED, rl("refined"),
                List.of(CONCENTRATED), List.of(Tiers.NETHERITE));
        // From Kiwami up, each tier only names a lower tier, so the chain has no upper bound.
        TierSortingRegistry.registerTier(KIWAMI, rl("kiwami"),
                List.of(Tiers.NETHERITE), List.of());
        TierSortingRegistry.registerTier(TEN, rl("ten"),
                List.of(KIWAMI), List.of());
        TierSortingRegistry.registerTier(STAR, rl("star"),
                List.of(TEN), List.of());
        TierSortingRegistry.registerTier(KAMI, rl("kami"),
                List.of(STAR), List.of());
    }

    private static ResourceLocation rl(String path) {
        // Example: rl("kami") gives zunda:kami.
        return new ResourceLocation("zunda", path);
    }
}
