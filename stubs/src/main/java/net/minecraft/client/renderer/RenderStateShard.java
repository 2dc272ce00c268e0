// Stand-in for Minecraft 1.20.1's RenderStateShard.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** One piece of render state; nothing is drawn, so only its identity matters here. */
public abstract class RenderStateShard {
    public static class ShaderStateShard extends RenderStateShard {
    }

    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {}
    }

    public static class TransparencyStateShard extends RenderStateShard {
    }

    public static class CullStateShard extends RenderStateShard {
    }

    public static class WriteMaskStateShard extends RenderStateShard {
    }

    /** Shader for coloured, textured, lit vertices. */
    protected static final ShaderStateShard f_173073_ = new ShaderStateShard();
    /** Additive blending. */
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard();
    /** Alpha blending. */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard();
    /** Both faces drawn. */
    protected static final CullStateShard f_110110_ = new CullStateShard();
    /** Colour written, depth not. */
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard();
}
