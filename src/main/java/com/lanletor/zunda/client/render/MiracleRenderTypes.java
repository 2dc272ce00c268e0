/*
 * Builds four cached render types, a crisp one and an additive glow one for each armor form, all
 * from one helper that varies only the texture and the blend shard. Callers pick a type with a
 * single boolean, where true means the Kami form and false the Star form.
 */
package com.lanletor.zunda.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Render types for the Miracle rig: one crisp and one additive glow type per
 * form (Star/Kami), each bound to that form's texture.
 */
public final class MiracleRenderTypes extends RenderType {
    /**
     * Never instantiated; extending RenderType gives this class access to the protected state
     * shards that make() uses.
     */
    private MiracleRenderTypes(String n, VertexFormat f, VertexFormat.Mode m, int s,
            boolean cr, boolean so, Runnable st, Runnable cl) { super(n, f, m, s, cr, so, st, cl); }

    public static final ResourceLocation TEX_STAR =
            new ResourceLocation("zunda", "textures/entity/miracle_star.png");
    public static final ResourceLocation TEX_KAMI =
            new ResourceLocation("zunda", "textures/entity/miracle_kami.png");

    /**
     * The id gets the prefix "zunda_miracle_", so each id passed in must be distinct. Vertices are
     * quads in an 8192-byte buffer, and the texture is bound with no blur and no mipmaps.
     */
    private static RenderType make(String id, ResourceLocation tex, boolean additive) {
        return RenderType.m_173215_("zunda_miracle_" + id,
            DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 8192, false, true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(RenderStateShard.f_173073_)
                .m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
                .m_110685_(additive ? RenderStateShard.f_110136_ : RenderStateShard.f_110139_)
                .m_110661_(RenderStateShard.f_110110_)
                .m_110687_(RenderStateShard.f_110115_)
                .m_110691_(false));
    }

    /**
     * Each of these is built once at class load, so every frame reuses the same instances.
     */
    public static final RenderType CRISP_STAR = make("crisp_star", TEX_STAR, false);
    public static final RenderType CRISP_KAMI = make("crisp_kami", TEX_KAMI, false);
    public static final RenderType GLOW_STAR  = make("glow_star",  TEX_STAR, true);
    public static final RenderType GLOW_KAMI  = make("glow_kami",  TEX_KAMI, true);

    public static RenderType crisp(boolean kami) { return kami ? CRISP_KAMI : CRISP_STAR; }
    public static RenderType glow(boolean kami)  { return kami ? GLOW_KAMI  : GLOW_STAR; }
}
