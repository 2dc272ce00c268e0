// Stand-in for Minecraft 1.20.1's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod and the host use, registered under minecraft:. */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.m_284310_()), null);
    public static final Block STONE = register("stone",
            new Block(Properties.m_284310_().m_60913_(1.5f, 6.0f).m_60999_()), BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block DIRT = register("dirt",
            new Block(Properties.m_284310_().m_60978_(0.5f)), BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block GRASS_BLOCK = register("grass_block",
            new Block(Properties.m_284310_().m_60978_(0.6f)), BlockTags.MINEABLE_WITH_SHOVEL);
    /** The short grass plant (its loot table is minecraft:blocks/grass). */
    public static final Block GRASS = register("grass", new Block(Properties.m_284310_()), null);
    public static final Block FARMLAND = register("farmland",
            new Block(Properties.m_284310_().m_60978_(0.6f)), BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block BEDROCK = register("bedrock",
            new Block(Properties.m_284310_().m_60913_(-1.0f, 3_600_000.0f)), null);
    public static final Block COMMAND_BLOCK = register("command_block",
            new CommandBlock(Properties.m_284310_().m_60913_(-1.0f, 3_600_000.0f)), null);
    /** Wheat crop. */
    public static final Block f_50092_ = register("wheat", new CropBlock(Properties.m_284310_()), null);
    public static final Block COMPOSTER = register("composter",
            new ComposterBlock(Properties.m_284310_().m_60978_(0.6f)), null);
    /** Crafting table. */
    public static final Block f_50091_ = register("crafting_table",
            new Block(Properties.m_284310_().m_60978_(2.5f)), BlockTags.MINEABLE_WITH_AXE);
    /** An unbreakable block that only a creative player may take. */
    public static final Block f_50375_ = register("f_50375_",
            new Block(Properties.m_284310_().m_60913_(-1.0f, 3_600_000.0f)), null);
    /** An unbreakable block that only a creative player may take. */
    public static final Block f_152480_ = register("f_152480_",
            new Block(Properties.m_284310_().m_60913_(-1.0f, 3_600_000.0f)), null);

    private static Block register(String name, Block block, TagKey<Block> tag) {
        if (tag != null) block.tags.add(tag);
        return ForgeRegistries.BLOCKS.register(name, block);
    }
}
