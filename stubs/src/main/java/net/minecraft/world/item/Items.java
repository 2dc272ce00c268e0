// Stand-in for Minecraft 1.20.1's Items.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names and the items of host blocks that drop, registered under minecraft:. */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /** Glass bottle. */
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    /** Crafting table. */
    public static final Item f_41960_ = register("crafting_table", new Item(new Item.Properties()));
    /** Furnace. */
    public static final Item f_41962_ = register("furnace", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item BEDROCK = register("bedrock", new BlockItem(Blocks.BEDROCK, new Item.Properties()));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(name, item);
        return item;
    }
}
