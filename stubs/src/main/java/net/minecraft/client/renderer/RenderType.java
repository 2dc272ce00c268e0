// Stand-in for Minecraft 1.20.1's RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

/** A batch of vertices; nothing is drawn, so what it is built from is not kept. */
public class RenderType extends RenderStateShard {
    private static final RenderType GUI = new RenderType("gui", null, VertexFormat.Mode.QUADS, 256, false, false, null, null);

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
    }

    /** create. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
    }

    /** gui: plain coloured quads. */
    public static RenderType m_285907_() { return GUI; }

    /** The shards of a render type. */
    public static final class CompositeState {
        /** builder. */
        public static Builder m_110628_() { return new Builder(); }

        public static class Builder {
            /** setShaderState. */
            public Builder m_173292_(ShaderStateShard shader) { return this; }

            /** setTextureState. */
            public Builder m_173290_(TextureStateShard texture) { return this; }

            /** setTransparencyState. */
            public Builder m_110685_(TransparencyStateShard transparency) { return this; }

            /** setCullState. */
            public Builder m_110661_(CullStateShard cull) { return this; }

            /** setWriteMaskState. */
            public Builder m_110687_(WriteMaskStateShard writeMask) { return this; }

            /** createCompositeState. */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
