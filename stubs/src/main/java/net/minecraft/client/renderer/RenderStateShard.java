// Stand-in for Minecraft 1.20.1's RenderStateShard.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** One named piece of render state; nothing is drawn, so only its name is kept. */
public abstract class RenderStateShard {
    protected final String name;

    protected RenderStateShard(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String name) { super(name); }
    }

    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { super("texture"); }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) { super(name); }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) { super(cull ? "cull" : "no_cull"); }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) { super("write_mask"); }
    }

    /** Shader for coloured, textured, lit vertices. */
    protected static final ShaderStateShard f_173073_ = new ShaderStateShard("position_color_tex_lightmap");
    /** Additive blending. */
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard("additive");
    /** Alpha blending. */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent");
    /** Both faces drawn. */
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    /** Colour written, depth not. */
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);
}
