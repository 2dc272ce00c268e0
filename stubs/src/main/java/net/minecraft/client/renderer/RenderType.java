// Stand-in for Minecraft 1.20.1's RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import javax.annotation.Nullable;

/** A named batch of vertices in one format with one render state. */
public class RenderType extends RenderStateShard {
    public final VertexFormat format;
    public final VertexFormat.Mode mode;
    public final int bufferSize;
    /** The state the type was built with (null for a type made by a subclass). */
    @Nullable public CompositeState state;

    private static final RenderType GUI = m_173215_("gui", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS,
            256, false, false, CompositeState.m_110628_().m_110685_(f_110139_).m_110691_(false));

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
    }

    /** create. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
        type.state = state;
        return type;
    }

    /** gui: plain coloured quads. */
    public static RenderType m_285907_() { return GUI; }

    /** The shards of a render type. */
    public record CompositeState(@Nullable ShaderStateShard shader, @Nullable TextureStateShard texture,
                                 @Nullable TransparencyStateShard transparency, @Nullable CullStateShard cull,
                                 @Nullable WriteMaskStateShard writeMask, boolean outline) {
        /** builder. */
        public static Builder m_110628_() { return new Builder(); }

        public static class Builder {
            private ShaderStateShard shader;
            private TextureStateShard texture;
            private TransparencyStateShard transparency;
            private CullStateShard cull;
            private WriteMaskStateShard writeMask;

            /** setShaderState. */
            public Builder m_173292_(ShaderStateShard shader) { this.shader = shader; return this; }

            /** setTextureState. */
            public Builder m_173290_(TextureStateShard texture) { this.texture = texture; return this; }

            /** setTransparencyState. */
            public Builder m_110685_(TransparencyStateShard transparency) { this.transparency = transparency; return this; }

            /** setCullState. */
            public Builder m_110661_(CullStateShard cull) { this.cull = cull; return this; }

            /** setWriteMaskState. */
            public Builder m_110687_(WriteMaskStateShard writeMask) { this.writeMask = writeMask; return this; }

            /** createCompositeState. */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(shader, texture, transparency, cull, writeMask, outline);
            }
        }
    }
}
