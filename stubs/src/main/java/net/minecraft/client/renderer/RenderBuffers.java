// Stand-in for Minecraft 1.20.1's RenderBuffers.
package net.minecraft.client.renderer;

/** The client's buffers. */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** bufferSource. */
    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }
}
