// Stand-in for Minecraft 1.20.1's Container.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A fixed number of item slots. Implementors give size, get, remove and set; the rest has plain defaults. */
public interface Container {
    /** Number of slots. */
    int m_6643_();

    ItemStack m_8020_(int slot);

    /** Takes up to {@code amount} from a slot and returns what was taken. */
    ItemStack m_7407_(int slot, int amount);

    void m_6836_(int slot, ItemStack stack);

    /** Empties a slot and returns what it held. */
    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    default int getMaxStackSize() {
        return 64;
    }

    default void setChanged() {
    }
}
