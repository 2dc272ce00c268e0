// Stand-in for Minecraft 1.20.1's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A full-window GUI: sized and given the font on init; input and ticks come from the client. */
public abstract class Screen {
    /** title. */
    protected final Component f_96539_;
    protected Minecraft minecraft;
    /** font. */
    protected Font f_96547_;
    /** width. */
    public int f_96543_;
    /** height. */
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by the client when the screen opens or the window resizes. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /** init hook. */
    protected void m_7856_() {}

    /** tick. */
    public void m_86600_() {}

    /** render. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    /** renderBackground: darkens the whole window. */
    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** keyPressed: Escape (256) closes the screen. */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256) {
            onClose();
            return true;
        }
        return false;
    }

    /** mouseClicked. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseScrolled. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** isPauseScreen. */
    public boolean m_7043_() {
        return true;
    }

    /** removed: the screen was closed or replaced. */
    public void m_7861_() {}

    public void onClose() {
        minecraft.m_91152_(null);
    }
}
