// Stand-in for Mojang's RenderSystem (Minecraft 1.20.1).
package com.mojang.blaze3d.systems;

/** Render state; nothing is drawn, so setting it does nothing. */
public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void disableBlend() {}
}
