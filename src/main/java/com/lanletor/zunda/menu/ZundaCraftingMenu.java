package com.lanletor.zunda.menu;

import com.lanletor.zunda.block.ZundaTableBlock;
import com.lanletor.zunda.registry.ModRecipes;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A workbench-style crafting menu (5x5, 7x7 or 9x9) backed by a
 * {@link CraftingContainer} and matched against the zunda crafting recipe type.
 * Taking the output consumes the grid ingredients and yields one crafted item.
 */
public class ZundaCraftingMenu extends AbstractContainerMenu {

    /** Grid size and the pixel offsets used by the screen for background drawing. */
    public final int size;
    /**
     * Top-left pixel of the crafting grid. Every other offset below is derived from it, so moving
     * it shifts the whole layout.
     */
    public final int gridX = 14, gridY = 27;
    public final int arrowX, arrowY, resultX, resultY;
    public final int invX, invY, hotbarY, dividerY, width, height;

    private final CraftingContainer craftSlots;
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;

    // Slot index ranges (must match the order in which slots are added below).
    private final int gridStart = 1;
    /**
     * Exclusive end indices. Slot 0 is the result, grid slots start at 1, then come 27 inventory
     * slots, then 9 hotbar slots. For size 5 this gives gridEnd 26, invEnd 53, hotbarEnd 62.
     */
    private final int gridEnd;
    private final int invStart;
    private final int invEnd;
    private final int hotbarEnd;

    public ZundaCraftingMenu(MenuType<?> type, int windowId, Inventory inventory, ContainerLevelAccess access, int size) {
        super(type, windowId);
        this.size = size;
        this.access = access;
        this.player = inventory.f_35978_;
        this.craftSlots = new TransientCraftingContainer(this, size, size);

        // Each slot cell is 18 px, so a 9x9 grid is 162 px wide.
        int grid = 18 * size;
        if (size >= 9) {
            // 9x9: the inventory sits to the right of the grid.
            invX = gridX + grid + 20;              // wide gap between grid and inventory
            // For size 9, hotbarY = 27 + 162 - 18 = 171 and invY = 113. This lines the hotbar's
            // bottom up with the grid's bottom row.
            hotbarY = gridY + grid - 18;           // hotbar tight against the inventory
            invY = hotbarY - 58;                   // inventory just above its hotbar
            arrowX = invX + 40;                    // arrow above the inventory's left columns
            arrowY = 53;
            resultX = arrowX + 24 + 13;            // result slot just right of the arrow
            resultY = arrowY - 1;
            dividerY = -1;                         // none
            // 162 is the width of nine 18 px inventory columns.
            width = invX + 162 + 3 + 8;            // inventory right edge plus padding
            height = gridY + grid + 12;
        } else {
            // 5x5 / 7x7: arrow + result on the right, divider, inventory below.
            arrowX = gridX + grid + 8;
            arrowY = gridY + grid / 2 - 8;
            resultX = arrowX + 24 + 13;
            resultY = gridY + grid / 2 - 9;
            // Size 5: grid 90, arrowX 112, resultX 149, and 149 + 34 = 183, so the 184 minimum
            // wins. Size 7: resultX 185, width 219.
            width = Math.max(184, resultX + 16 + 5 + 13);
            // With width 184, invX = (184 - 162) / 2 + 1 = 12.
            invX = (width - 162) / 2 + 1;          // centre the 9-col inventory
            dividerY = gridY + grid + 9;
            invY = dividerY + 22;
            hotbarY = invY + 58;
            height = hotbarY + 16 + 11;
        }

        // Output (result) slot.
        this.m_38897_(new ZundaResultSlot(inventory.f_35978_, craftSlots, resultSlots, 0, resultX, resultY));

        // Crafting grid.
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                // Container index x + y * size is row-major, so menu index 1 + i always maps to
                // grid cell i.
                this.m_38897_(new Slot(craftSlots, x + y * size, gridX + x * 18, gridY + y * 18));
            }
        }
        // Set after the grid loop so the ranges follow the order in which slots were added. Adding
        // slots in another order breaks the quick-move ranges.
        gridEnd = gridStart + size * size;

        // Player inventory.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Container indices 9..35 are the three main rows. Hotbar indices 0..8 are added
                // afterwards, so in this menu the hotbar sits at invEnd..hotbarEnd-1.
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, invX + col * 18, invY + row * 18));
            }
        }
        invStart = gridEnd;
        invEnd = invStart + 27;
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, invX + col * 18, hotbarY));
        }
        hotbarEnd = invEnd + 9;
    }

    @Override
    public void m_6199_(Container container) {
        // updateResult runs only when access supplies a level and position.
        access.m_39292_((level, pos) -> updateResult(level));
    }

    private void updateResult(Level level) {
        // Only the server computes the result. The client learns it from the packet sent below.
        if (level.f_46443_ || !(player instanceof ServerPlayer serverPlayer)) return;
        ItemStack result = level.m_7465_()
                .m_44015_(ModRecipes.ZUNDA_CRAFTING.get(), craftSlots, level)
                .map(recipe -> recipe.m_5874_(craftSlots, level.m_9598_()))
                .orElse(ItemStack.f_41583_);
        // An empty stack is stored when no recipe matches, which clears a stale output.
        resultSlots.m_6836_(0, result);
        m_150404_(0, result);
        // Tagged with this menu's id and state id so the client applies slot 0 to this window.
        serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
                this.f_38840_, this.m_182425_(), 0, result));
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // The grid contents are handled on close only when access yields a level.
        access.m_39292_((level, pos) -> m_150411_(player, craftSlots));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Stays open only while the block is still a ZundaTableBlock of this menu's size and the
        // player is within squared distance 64 (8 blocks) of its centre. It defaults to true when
        // access has no level.
        return access.m_39299_((level, pos) ->
                        level.m_8055_(pos).m_60734_() instanceof ZundaTableBlock block
                                && block.getSize() == this.size
                                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0,
                true);
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) {
        // Never pick-all from the result slot.
        return slot.f_40218_ != resultSlots && super.m_5882_(stack, slot);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click routing. Each branch targets ranges by the index layout above, so those
        // ranges must stay in step with the slot order.
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        if (index == 0) {
            // Shift-click the output: move the result into the inventory.
            this.access.m_39292_((level, pos) -> stack.m_41720_().m_7836_(stack, level, player));
            if (!this.m_38903_(stack, invStart, hotbarEnd, true)) return ItemStack.f_41583_;
            slot.m_40234_(stack, copy);
        } else if (index < gridEnd) {
            // From grid back to inventory.
            if (!this.m_38903_(stack, invStart, hotbarEnd, false)) return ItemStack.f_41583_;
        } else if (index < invEnd) {
            // Main inventory items try the grid first, then the hotbar.
            if (!this.m_38903_(stack, gridStart, gridEnd, false)
                    && !this.m_38903_(stack, invEnd, hotbarEnd, false)) return ItemStack.f_41583_;
        } else {
            // Hotbar items try the grid first, then the main inventory.
            if (!this.m_38903_(stack, gridStart, gridEnd, false)
                    && !this.m_38903_(stack, invStart, invEnd, false)) return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Returns empty when nothing moved, which ends repeated shift-click attempts.
        if (stack.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        // Only the output slot reaches this branch.
        if (index == 0) player.m_36176_(stack, false);
        return copy;
    }
}
