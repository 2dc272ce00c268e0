/*
 * Builds three quad render types, core, flame and fx, that share every state setting and differ
 * only in name suffix and bound texture.
 */
package com.lanletor.zunda.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * エクスカリバー描画用のレンダータイプ。
 * core / flame / fx の 3 種を、テクスチャ以外は同じ設定で構築する。
 */
public final class ExcaliburRenderTypes extends RenderType {

    // --- テクスチャ ---
    public static final ResourceLocation TEX_CORE =
            new ResourceLocation("zunda", "textures/entity/excalibur_core.png");
    public static final ResourceLocation TEX_FLAME =
            new ResourceLocation("zunda", "textures/entity/excalibur_flame.png");
    public static final ResourceLocation TEX_FX =
            new ResourceLocation("zunda", "textures/entity/excalibur_fx.png");

    /**
     * Static fields initialize in textual order, so the TEX_ constants must stay above these
     * lines; otherwise make would receive null textures.
     */
    public static final RenderType CORE  = make("core", TEX_CORE);
    public static final RenderType FLAME = make("flame", TEX_FLAME);
    public static final RenderType FX    = make("fx", TEX_FX);

    private ExcaliburRenderTypes(String name, VertexFormat fmt, VertexFormat.Mode mode,
                                 int bufSize, boolean aff, boolean sort,
                                 Runnable setup, Runnable clear) {
        // The constructor is private and only forwards to super; the public constants are built by
        // make, not by this constructor.
        super(name, fmt, mode, bufSize, aff, sort, setup, clear);
    }

    private static RenderType make(String name, ResourceLocation tex) {
        // Each name becomes zunda_excalibur_ plus the suffix, with a 16384 buffer size and QUADS
        // mode, so callers must send vertices in groups of four in the f_85812_ format.
        return RenderType.m_173215_("zunda_excalibur_" + name,
                DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 16384,
                false, false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173073_)
                        .m_173290_(new RenderStateShard.TextureStateShard(tex, true, false))
                        .m_110685_(RenderStateShard.f_110136_)            // 加算系ブレンド
                        .m_110661_(RenderStateShard.f_110110_)            // 両面描画
                        .m_110687_(RenderStateShard.f_110115_)            // カラーのみ書き込み
                        .m_110691_(false));
    }
}
