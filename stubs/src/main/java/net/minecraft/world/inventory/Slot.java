// Stand-in for Minecraft 1.20.1's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One container slot shown in a menu at (x, y). */
public class Slot {
    private final int slot;
    public final Container f_40218_;
    /** Position in the menu's slot list. */
    public int index;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void set(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    /** Set by the player's click. */
    public void m_269060_(ItemStack stack) {
        set(stack);
    }

    public void m_6654_() {
        f_40218_.setChanged();
    }

    /** Takes up to {@code amount} out of the slot. */
    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    /** May this stack be put in. */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    /** Is the slot shown and usable. */
    public boolean m_6659_() {
        return true;
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(f_40218_.getMaxStackSize(), stack.getMaxStackSize());
    }

    /** The player took {@code stack} out. */
    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /** After a shift-click moved {@code older} on as {@code newer}: reports how many were taken. */
    public void m_40234_(ItemStack newer, ItemStack older) {
        int taken = older.m_41613_() - newer.m_41613_();
        if (taken > 0) m_7169_(older, taken);
    }

    protected void m_7169_(ItemStack stack, int amount) {
    }

    /** Items taken out by a hotbar swap. */
    protected void m_6405_(int amount) {
    }

    protected void m_5845_(ItemStack stack) {
    }

    /** Takes up to {@code amount} for the player and runs the take hook. */
    public ItemStack safeTake(int amount, Player player) {
        if (!mayPickup(player)) return ItemStack.f_41583_;
        ItemStack taken = m_6201_(amount);
        if (!taken.m_41619_()) m_142406_(player, taken);
        return taken;
    }

    /** Puts up to {@code amount} of {@code stack} in (as far as it fits); returns what is left. */
    public ItemStack safeInsert(ItemStack stack, int amount) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack here = m_7993_();
        int n = Math.min(Math.min(amount, stack.m_41613_()), getMaxStackSize(stack) - here.m_41613_());
        if (n <= 0) return stack;
        if (here.m_41619_()) {
            set(stack.split(n));
        } else if (ItemStack.m_150942_(here, stack)) {
            stack.shrink(n);
            here.m_41769_(n);
            set(here);
        }
        return stack;
    }

}
