package com.lanletor.zunda.client.screen.vfx;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

/**
 * A 2D light pillar: a vertical gradient shaft that shoots up from a base point,
 * then narrows and fades over its life. Drawn as GUI quads.
 */
public class LightPillar implements ScreenVfx {
    private final float x, baseY, height, width;
    private final int life, rgb;
    private final float peak;
    private int age;

    public LightPillar(float x, float baseY, float height, float width, int life, int rgb, float peak) {
        this.x = x;
        this.baseY = baseY;
        this.height = height;
        this.width = width;
        this.life = life;
        this.rgb = rgb;
        this.peak = peak;
    }

    @Override
    public boolean tick() {
        // Alive for exactly life ticks.
        return ++age <= life;
    }

    @Override
    public void render(GuiGraphics g, float pt) {
        float p = Math.min(1f, (age + pt) / life);
        // Reaches 0.875 of full height at 1.5 ticks and full height at 3.
        float grow = Curves.easeOutCubic(Curves.clamp01((age + pt) / 3f)); // lift fast
        float h = height * grow;
        // Narrows to a quarter of the starting width by the end of life.
        float w = width * (1f - 0.75f * Curves.easeInQuad(p)) / 2f; // half width, thin as it dims
        int aTop = Math.round(255f * peak * (1f - p)); // fade out
        // Drawing is skipped when nearly invisible or under a pixel tall.
        if (aTop <= 2 || h < 1f) return;
        int r = (rgb >> 16) & 0xFF;
        int gg = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        // Vertical shaft: opaque only at the bottom centre, transparent at the
        // edges and the top.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, baseY, 410);
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        // Negative y extends upward from the base. Only the two bottom centre vertices carry alpha
        // aTop, so the shaft fades to 0 at both sides and the top.
        VertexConsumer vc = g.m_280091_().m_6299_(RenderType.m_285907_());
        // Left half: edge(0) -> bottom centre(aTop) -> top centre(0) -> top edge(0)
        vc.m_252986_(m, -w, 0, 0).m_6122_(r, gg, b, 0).m_5752_();
        vc.m_252986_(m, 0, 0, 0).m_6122_(r, gg, b, aTop).m_5752_();
        vc.m_252986_(m, 0, -h, 0).m_6122_(r, gg, b, 0).m_5752_();
        vc.m_252986_(m, -w, -h, 0).m_6122_(r, gg, b, 0).m_5752_();
        // Right half
        vc.m_252986_(m, 0, 0, 0).m_6122_(r, gg, b, aTop).m_5752_();
        vc.m_252986_(m, w, 0, 0).m_6122_(r, gg, b, 0).m_5752_();
        vc.m_252986_(m, w, -h, 0).m_6122_(r, gg, b, 0).m_5752_();
        vc.m_252986_(m, 0, -h, 0).m_6122_(r, gg, b, 0).m_5752_();
        g.m_280168_().m_85849_();
        g.m_280262_();
    }
}
