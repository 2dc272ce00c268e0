/*
 * Output slot for the zunda crafting grid. It rejects every placed stack and keeps a running count
 * of result items taken in removeCount. m_5845_ spends that count on the crafted stack and the
 * crafting event, then sets it back to zero. m_142406_ runs that step first and only then removes
 * one item from each non-empty grid slot, so the ingredients are still in the grid while the event
 * fires.
 */
package com.lanletor.zunda.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * The output slot of the zunda crafting menu. Taking the result consumes the
 * ingredients in the crafting grid (one of each, leaving crafting remainders
 * behind) and fires {@link ForgeEventFactory#firePlayerCraftingEvent}.
 */
public class ZundaResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    /**
     * Result items taken since the last m_5845_ call. The three overrides below add to it, and
     * m_5845_ resets it to zero whether or not it fired anything.
     */
    private int removeCount;
    /** When set, the slot is inactive. */
    public boolean hidden;

    public ZundaResultSlot(Player player, CraftingContainer craftSlots, Container container, int slotId, int xPosition, int yPosition) {
        super(container, slotId, xPosition, yPosition);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_6659_() {
        // Setting hidden makes this return false; the slot's contents and counting are left alone.
        return !hidden;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // Refuses every stack, so items can only be taken out of the output, never put in.
        return false;
    }

    @Override
    public ItemStack m_6201_(int amount) {
        if (m_6657_()) {
            // Counts no more than the slot holds: asking for 64 from a result stack of 4 adds 4,
            // not 64.
            this.removeCount += Math.min(amount, this.m_7993_().m_41613_());
        }
        return super.m_6201_(amount);
    }

    @Override
    protected void m_7169_(ItemStack stack, int amount) {
        this.removeCount += amount;
        this.m_5845_(stack);
    }

    @Override
    protected void m_6405_(int numItemsCrafted) {
        this.removeCount += numItemsCrafted;
    }

    @Override
    protected void m_5845_(ItemStack stack) {
        // With nothing counted, no callback or event fires, but the reset below still runs so a
        // stale count can't carry over.
        if (this.removeCount > 0) {
            // Passes the total taken since the last flush, so several partial takes are reported
            // as one amount.
            stack.m_41678_(player.m_9236_(), player, this.removeCount);
            ForgeEventFactory.firePlayerCraftingEvent(player, stack, craftSlots);
        }
        this.removeCount = 0;
    }

    @Override
    public void m_142406_(Player player, ItemStack carried) {
        this.m_5845_(carried);

        // Consume one of each grid ingredient, leaving any crafting remainders behind.
        for (int i = 0; i < craftSlots.m_6643_(); ++i) {
            ItemStack ingredient = craftSlots.m_8020_(i);
            if (ingredient.m_41619_()) continue;

            // Reads the remainder before shrinking, because m_7407_ may empty the slot and leave
            // nothing to ask.
            ItemStack remainder = ingredient.hasCraftingRemainingItem() ? ingredient.getCraftingRemainingItem() : ItemStack.f_41583_;
            // Takes exactly one from every filled slot no matter how many the recipe used, so a
            // slot holding 3 keeps 2.
            craftSlots.m_7407_(i, 1);

            if (!remainder.m_41619_()) {
                ItemStack inSlot = craftSlots.m_8020_(i);
                // If the slot emptied, the remainder takes its place. If what's left matches it,
                // the two merge: 2 left plus 1 remainder puts 3 back. Otherwise it goes to the
                // inventory, or is dropped when that fails.
                if (inSlot.m_41619_()) {
                    craftSlots.m_6836_(i, remainder);
                } else if (ItemStack.m_150942_(inSlot, remainder)) {
                    remainder.m_41769_(inSlot.m_41613_());
                    craftSlots.m_6836_(i, remainder);
                } else if (!player.m_150109_().m_36054_(remainder)) {
                    player.m_36176_(remainder, false);
                }
            }
        }
    }
}
