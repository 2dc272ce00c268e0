// Stand-in for Mojang's RenderSystem (Minecraft 1.20.1).
package com.mojang.blaze3d.systems;

/** Render state; nothing is drawn, the state is only kept. */
public final class RenderSystem {
    private static boolean blend;

    private RenderSystem() {}

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
