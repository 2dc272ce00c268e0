// Stand-in for Minecraft 1.20.1's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A screen showing a menu: a panel centred in the window, its slots' items, the labels, and the
 * clicks on the slots (passed to the menu).
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** Host side: whether Shift is held (a click then moves the stack: QUICK_MOVE). */
    public static boolean shiftDown;

    /** imageWidth, imageHeight: the panel's size. */
    protected int f_97726_ = 176, f_97727_ = 166;
    /** inventoryLabelX, inventoryLabelY. */
    protected int f_97730_ = 8, f_97731_ = 166 - 94;
    /** menu. */
    protected final T f_97732_;
    /** playerInventoryTitle. */
    protected final Component f_169604_ = Component.m_237115_("container.inventory");
    /** leftPos, topPos: the panel's corner on screen. */
    protected int f_97735_, f_97736_;
    @Nullable private Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    /** getMenu. */
    public T m_6262_() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_86600_() {
        m_181908_();
    }

    /** A menu's screen does not pause the game. */
    @Override
    public boolean m_7043_() {
        return false;
    }

    /** containerTick. */
    protected void m_181908_() {}

    /** renderBg: the panel behind the slots, in screen coordinates. */
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /** Draws the panel, the items of the active slots, the labels and the carried stack. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        hoveredSlot = null;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6659_()) continue;
            g.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            g.m_280370_(f_96547_, slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            if (m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, mouseX, mouseY)) {
                hoveredSlot = slot;
                g.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, 0x80FFFFFF);
            }
        }
        m_280003_(g, mouseX, mouseY);
        g.m_280480_(f_97732_.getCarried(), mouseX - f_97735_ - 8, mouseY - f_97736_ - 8);
        g.m_280168_().m_85849_();
    }

    /** renderLabels, relative to the panel. */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /** renderTooltip: the hovered slot's item, while nothing is carried. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        if (f_97732_.getCarried().m_41619_() && hoveredSlot != null && hoveredSlot.m_6657_())
            g.m_280153_(f_96547_, hoveredSlot.m_7993_(), mouseX, mouseY);
    }

    /** isHovering: is the mouse in the area at (x, y) of the panel. */
    protected boolean m_6774_(int x, int y, int width, int height, double mouseX, double mouseY) {
        double mx = mouseX - f_97735_, my = mouseY - f_97736_;
        return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
    }

    /** A click on a slot picks up / places (moves the stack with Shift); outside the panel it drops. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.m_6659_() && m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, mouseX, mouseY)) {
                m_6597_(slot, slot.index, button, shiftDown ? ClickType.QUICK_MOVE : ClickType.PICKUP);
                return true;
            }
        }
        if (mouseX >= f_97735_ && mouseY >= f_97736_ && mouseX < f_97735_ + f_97726_ && mouseY < f_97736_ + f_97727_)
            return super.m_6375_(mouseX, mouseY, button);
        m_6597_(null, -999, button, ClickType.PICKUP);
        return true;
    }

    /** Number keys 1-9 over a slot swap it with that hotbar slot. */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key >= 49 && key <= 57 && hoveredSlot != null) {
            m_6597_(hoveredSlot, hoveredSlot.index, key - 49, ClickType.SWAP);
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    /** slotClicked: the click goes to the menu as the local player's, and to the server's menu (as its packet would). */
    protected void m_6597_(@Nullable Slot slot, int slotId, int button, ClickType type) {
        f_97732_.clicked(slotId, button, type, minecraft.f_91074_);
        if (minecraft.connection.server != null)
            minecraft.connection.server.handleContainerClick(f_97732_.f_38840_, slotId, button, type);
    }

    /** Closing the screen closes the player's menu, and the server's (as its packet would). */
    @Override
    public void onClose() {
        if (minecraft.f_91074_ != null) minecraft.f_91074_.closeContainer();
        if (minecraft.connection.server != null) minecraft.connection.server.handleContainerClose(f_97732_.f_38840_);
        super.onClose();
    }
}
