// Stand-in for Minecraft 1.20.1's OverlayTexture.
package net.minecraft.client.renderer.texture;

/** Packed overlay coordinates (hurt flash / white flash). */
public final class OverlayTexture {
    private OverlayTexture() {}

    /** No overlay. */
    public static final int f_118083_ = 0;
}
