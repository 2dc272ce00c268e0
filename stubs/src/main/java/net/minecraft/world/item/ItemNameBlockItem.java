// Stand-in for Minecraft 1.20.1's ItemNameBlockItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** A block item that keeps its own item name (seeds and the like). */
public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public String getDescriptionId() {
        var key = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this);
        return "item." + (key == null ? "unregistered" : key.toString().replace(':', '.'));
    }
}
