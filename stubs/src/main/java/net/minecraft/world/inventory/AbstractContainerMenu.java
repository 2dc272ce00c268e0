// Stand-in for Minecraft 1.20.1's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * An open menu: its slots, the stack the player carries on the cursor, and the click rules
 * (pick up / place, shift-click, hotbar swap).
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    @Nullable private final MenuType<?> menuType;
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private int stateId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public int m_182425_() {
        return stateId;
    }

    public int incrementStateId() {
        return stateId = stateId + 1 & 32767;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** Notes what the client side holds in a slot (after sending it). */
    public void m_150404_(int slot, ItemStack stack) {
        remoteSlots.set(slot, stack.m_41777_());
    }

    /** Client side: a slot packet sets a slot's item and the state id. */
    public void setItem(int slot, int stateId, ItemStack stack) {
        m_38853_(slot).set(stack);
        this.stateId = stateId;
    }

    /** A container of this menu changed. */
    public void m_6199_(Container container) {
    }

    public abstract boolean m_6875_(Player player);

    /** Shift-click on slot {@code index}: moves its stack elsewhere, returns what moved (empty when nothing). */
    public abstract ItemStack m_7648_(Player player, int index);

    /** May a double-click gather items from this slot. */
    public boolean m_5882_(ItemStack stack, Slot slot) {
        return true;
    }

    /** The menu closes: the cursor stack goes back to the player. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            giveBack(player, carried);
            carried = ItemStack.f_41583_;
        }
    }

    /** Empties the container into the player's inventory (dropping what does not fit). */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.m_41619_()) giveBack(player, stack);
        }
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
    }

    /**
     * Moves {@code stack} into the slots [start, end) (backwards when {@code reverse}): first onto
     * matching stacks, then into empty slots. Returns whether anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.m_7993_();
                if (here.m_41619_() || !ItemStack.m_150942_(stack, here)) continue;
                int room = slot.getMaxStackSize(here) - here.m_41613_();
                int put = Math.min(room, stack.m_41613_());
                if (put > 0) {
                    here.m_41769_(put);
                    stack.shrink(put);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_6657_() || !slot.m_5857_(stack)) continue;
            slot.m_269060_(stack.split(Math.min(stack.m_41613_(), slot.getMaxStackSize(stack))));
            moved = true;
        }
        return moved;
    }

    /**
     * A click on slot {@code slotId} (-999: outside the window). PICKUP: button 0 takes or puts
     * the whole stack, button 1 half / one. QUICK_MOVE: shift-click, repeated while the slot keeps
     * the same item (crafting all). SWAP: exchange with hotbar slot {@code button}.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.PICKUP && slotId == -999) {
            if (!carried.m_41619_()) player.m_36176_(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.f_41583_;
        } else if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        } else if (type == ClickType.QUICK_MOVE) {
            Slot slot = f_38839_.get(slotId);
            if (!slot.mayPickup(player)) return;
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.isSameItem(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
        } else if (type == ClickType.PICKUP) {
            pickup(f_38839_.get(slotId), button, player);
        } else if (type == ClickType.SWAP) {
            swap(f_38839_.get(slotId), button, player);
        }
        incrementStateId();
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack here = slot.m_7993_();
        if (here.m_41619_()) {
            if (!carried.m_41619_()) carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.m_41619_()) {
                carried = slot.safeTake(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2, player);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(here, carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.m_41613_() : 1);
                } else if (carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                    slot.set(carried);
                    carried = here;
                }
            } else if (ItemStack.m_150942_(here, carried)
                    && carried.m_41613_() + here.m_41613_() <= carried.getMaxStackSize()) {
                carried.m_41769_(slot.safeTake(here.m_41613_(), player).m_41613_());
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
        slot.m_6654_();
    }

    private void swap(Slot slot, int button, Player player) {
        Inventory inventory = player.m_150109_();
        ItemStack hot = inventory.m_8020_(button);
        ItemStack here = slot.m_7993_();
        if (hot.m_41619_() && here.m_41619_()) return;
        if (hot.m_41619_()) {
            if (!slot.mayPickup(player)) return;
            inventory.m_6836_(button, here);
            slot.m_6405_(here.m_41613_());
            slot.set(ItemStack.f_41583_);
            slot.m_142406_(player, here);
        } else if (slot.m_5857_(hot) && (here.m_41619_() || slot.mayPickup(player))) {
            int n = Math.min(hot.m_41613_(), slot.getMaxStackSize(hot));
            if (here.m_41619_()) {
                slot.set(hot.split(n));
                if (hot.m_41619_()) inventory.m_6836_(button, ItemStack.f_41583_);
            } else if (n == hot.m_41613_()) {
                slot.set(hot);
                inventory.m_6836_(button, here);
                slot.m_142406_(player, here);
            }
        }
    }
}
