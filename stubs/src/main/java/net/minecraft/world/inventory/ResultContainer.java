// Stand-in for Minecraft 1.20.1's ResultContainer.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The one-slot output of a crafting menu; taking from it takes the whole stack. */
public class ResultContainer implements Container {
    private ItemStack item = ItemStack.f_41583_;

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return item;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = item;
        item = ItemStack.f_41583_;
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        item = stack;
    }
}
