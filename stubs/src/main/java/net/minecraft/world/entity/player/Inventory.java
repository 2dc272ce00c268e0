// Stand-in for Minecraft 1.20.1's Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * A player's items: slots 0-8 the hotbar and 9-35 the rest of the main part, 36-39 armour
 * (feet, legs, chest, head) and 40 the off hand.
 */
public class Inventory implements Container {
    public static final int MAIN = 36, ARMOR_START = 36, OFFHAND = 40;

    private final ItemStack[] slots = new ItemStack[41];
    /** The player. */
    public final Player f_35978_;
    /** Selected hotbar slot. */
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
        java.util.Arrays.fill(slots, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return slots.length; }

    @Override
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_; }

    @Override
    public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.split(amount);
        if (stack.m_41619_()) slots[slot] = ItemStack.f_41583_;
        return taken;
    }

    /** Index in this inventory of an equipment slot. */
    public int indexOf(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> selected;
            case OFFHAND -> OFFHAND;
            default -> ARMOR_START + slot.index();
        };
    }

    /**
     * Add: tops up stacks of the same item first, then fills empty main slots. The stack keeps
     * what did not fit. True if anything went in (a creative player's stack always vanishes).
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
                ItemStack in = slots[i];
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack)) {
                    int move = Math.min(stack.m_41613_(), in.getMaxStackSize() - in.m_41613_());
                    if (move > 0) {
                        in.m_41769_(move);
                        stack.shrink(move);
                    }
                } else if (pass == 1 && in.m_41619_()) {
                    slots[i] = stack.split(Math.min(stack.m_41613_(), stack.getMaxStackSize()));
                }
            }
        }
        if (stack.m_41613_() == before && f_35978_.m_150110_().f_35937_) {
            stack.setCount(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    /** Every stack ticks in its slot (self-repair and the like run here). */
    public void tick() {
        for (int i = 0; i < slots.length; i++) {
            ItemStack stack = slots[i];
            if (!stack.m_41619_()) {
                stack.m_41720_().m_6883_(stack, f_35978_.m_9236_(), f_35978_, i, i == selected);
            }
        }
    }
}
