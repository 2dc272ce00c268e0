/*
 * Registers the mod's blocks in the "zunda" namespace through one deferred register. Each entry is
 * a supplier, so the block and its properties are built only when the register runs, not when this
 * class loads. The tiers get stronger as the list goes down: the later blocks have higher
 * resistance and a light level. The three table entries pass a grid size that ZundaCraftingMenu
 * checks against the block it was opened on.
 */
package com.lanletor.zunda.registry;

import com.lanletor.zunda.block.EdamameCropBlock;
import com.lanletor.zunda.block.ZundaTableBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Every RegistryObject below belongs to this register, and its get() only works once the
     * register has run.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "zunda");

    /**
     * Copies every property from a vanilla block rather than setting its own.
     */
    public static final RegistryObject<Block> EDAMAME_CROP = BLOCKS.register("edamame_crop",
            () -> new EdamameCropBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50092_)));

    /**
     * Uses a single strength value and no tool requirement, so it breaks quickly by hand, unlike
     * every later block here.
     */
    public static final RegistryObject<Block> ZUNDA_AN_BLOCK = BLOCKS.register("zunda_an_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283916_)
                    .m_60978_(0.6f)
                    .m_60918_(SoundType.f_56745_)));

    /**
     * Strength 2.0 with resistance 6.0, and it needs the correct tool to drop.
     */
    public static final RegistryObject<Block> ZUNDA_BRICKS = BLOCKS.register("zunda_bricks",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283916_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Same strength, tool rule and sound as the next entry; only the map colour differs.
     */
    public static final RegistryObject<Block> ZUNDA_BLOCK = BLOCKS.register("zunda_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283784_)
                    .m_60913_(5.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> CONCENTRATED_ZUNDA_BLOCK = BLOCKS.register("concentrated_zunda_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283812_)
                    .m_60913_(5.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    /**
     * Sits between the 5.0 tier and the 50.0 tiers, at 6.0 strength and 8.0 resistance.
     */
    public static final RegistryObject<Block> REFINED_ZUNDA_BLOCK = BLOCKS.register("refined_zunda_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283812_)
                    .m_60913_(6.0f, 8.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    /**
     * The first of four blocks at strength 50.0; this one gives off no light.
     */
    public static final RegistryObject<Block> KIWAMI_ZUNDA_BLOCK = BLOCKS.register("kiwami_zunda_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0f, 1200.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56725_)));

    /**
     * The lambda ignores the state, so every state gives light level 7.
     */
    public static final RegistryObject<Block> TEN_ZUNDA_BLOCK = BLOCKS.register("ten_zunda_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(50.0f, 1200.0f)
                    .m_60953_(state -> 7)
                    .m_60999_()
                    .m_60918_(SoundType.f_154654_)));

    /**
     * Same strength as the previous block, but brighter, at a constant 12.
     */
    public static final RegistryObject<Block> STAR_ZUNDA_BLOCK = BLOCKS.register("star_zunda_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(50.0f, 1200.0f)
                    .m_60953_(state -> 12)
                    .m_60999_()
                    .m_60918_(SoundType.f_154654_)));

    /**
     * Its resistance of 3,600,000 and light level 15 are the highest of any block in this file.
     */
    public static final RegistryObject<Block> KAMI_ZUNDA_BLOCK = BLOCKS.register("kami_zunda_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(50.0f, 3_600_000.0f)
                    .m_60953_(state -> 15)
                    .m_60999_()
                    .m_60918_(SoundType.f_154654_)));

    // --- Zunda tables (5x5 / 7x7 / 9x9 workbench-style crafting grids) ---

    public static final RegistryObject<Block> KAMI_TABLE = BLOCKS.register("kami_table",
            () -> new ZundaTableBlock(9,
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50091_)
                            .m_284180_(MapColor.f_283757_)
                            .m_60913_(5.0f, 3_600_000.0f)
                            .m_60953_(state -> 10)));

    /**
     * The 7 becomes the grid size. The menu's m_6875_ needs the block's getSize() to equal the
     * menu size, and ModMenus.forSize only accepts 5, 7 or 9.
     */
    public static final RegistryObject<Block> KIWAMI_TABLE = BLOCKS.register("kiwami_table",
            () -> new ZundaTableBlock(7,
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50091_)
                            .m_284180_(MapColor.f_283927_)
                            .m_60913_(5.0f, 1200.0f)));

    /**
     * Keeps the copied strength and changes only the map colour, so it is the weakest of the three
     * tables.
     */
    public static final RegistryObject<Block> ZUNDA_TABLE = BLOCKS.register("zunda_table",
            () -> new ZundaTableBlock(5,
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50091_)
                            .m_284180_(MapColor.f_283916_)));
}
