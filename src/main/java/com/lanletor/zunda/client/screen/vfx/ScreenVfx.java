package com.lanletor.zunda.client.screen.vfx;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A single self-contained overlay animation owned by a host screen, which ticks it,
 * renders it interpolated per frame, and drops it once it is no longer alive.
 */
public interface ScreenVfx {
    /** Advance one tick; returns whether the animation is still alive. */
    boolean tick();

    /** Render at this frame's partial tick. */
    void render(GuiGraphics g, float partialTick);
}
