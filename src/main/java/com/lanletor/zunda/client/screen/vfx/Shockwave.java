/*
 * Draws a ring that grows from r0 to r1 around a fixed screen point, thinning and fading as it
 * goes, optionally after a start delay. tick counts an integer age, and render turns age plus the
 * partial tick into 0–1 progress that sets the radius, thickness and alpha passed to ring, which
 * emits vertices around the origin through the given matrix.
 */
package com.lanletor.zunda.client.screen.vfx;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/** Expanding ring burst. Screen‑space parametric filled ring. */
public class Shockwave implements ScreenVfx {
    private final float x, y, r0, r1, thick;
    private final int life, rgb, delay;
    private final float peakAlpha;
    private int age;

    public Shockwave(float x, float y, float r0, float r1, float thick, int life, int rgb, float peakAlpha, int delay) {
        this.x = x;
        this.y = y;
        this.r0 = r0;
        this.r1 = r1;
        this.thick = thick;
        this.life = life;
        this.rgb = rgb;
        this.peakAlpha = peakAlpha;
        this.delay = delay;
    }

    @Override
    public boolean tick() {
        age++;
        // The effect stays alive through age == life + delay, so the delay ticks count toward the
        // lifetime but draw nothing.
        return age <= life + delay;
    }

    @Override
    public void render(GuiGraphics g, float pt) {
        float local = (age - delay) + pt;
        float t = local / life;
        // Until the delay has passed, local is negative, so t <= 0 and nothing is drawn; at t >= 1
        // the ring has finished.
        if (t <= 0) return;
        if (t >= 1) return;
        float e = Curves.easeOutCubic(t);
        float radius = Mth.m_14179_(e, r0, r1);
        // Thickness shrinks linearly to 30% of thick by the end; at t = 0.5 it is 0.65 × thick.
        float th = thick * (1 - 0.7f * t);
        // The fade is quadratic: with peakAlpha 1 and t = 0.5, 255 × 0.25 = 63.75 rounds to 64.
        int alpha = Math.round(255 * peakAlpha * (1 - t) * (1 - t));
        if (alpha <= 2) return;

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 420);
        ring(g.m_280168_().m_85850_().m_252922_(), g.m_280091_().m_6299_(RenderType.m_285907_()), radius, th, rgb, alpha);
        g.m_280168_().m_85849_();
        g.m_280262_();
    }

    static void ring(Matrix4f m, VertexConsumer vc, float r, float th, int rgb, int a) {
        int cr = (rgb >> 16) & 0xFF, cg = (rgb >> 8) & 0xFF, cb = rgb & 0xFF;
        // The inner edge is clamped at 0 so a thick band on a small radius fills toward the centre
        // instead of folding past it.
        float ri = Math.max(0f, r - th / 2), ro = r + th / 2;
        // The segment count follows the radius but stays within 24–96: r = 40 gives 60, and r = 10
        // gives 15, which is raised to 24.
        int seg = Math.max(24, Math.min(96, Math.round(r * 1.5f)));
        for (int i = 0; i < seg; i++) {
            float a0 = 6.2831855F * i / seg, a1 = 6.2831855F * (i + 1) / seg;
            float c0 = Mth.m_14089_(a0), s0 = Mth.m_14031_(a0), c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);
            // inner half: a=0 → a=a (alpha fade)
            vc.m_252986_(m, c0 * ri, s0 * ri, 0).m_6122_(cr, cg, cb, 0).m_5752_();
            vc.m_252986_(m, c0 * r, s0 * r, 0).m_6122_(cr, cg, cb, a).m_5752_();
            vc.m_252986_(m, c1 * r, s1 * r, 0).m_6122_(cr, cg, cb, a).m_5752_();
            vc.m_252986_(m, c1 * ri, s1 * ri, 0).m_6122_(cr, cg, cb, 0).m_5752_();
            // outer half: a → 0
            vc.m_252986_(m, c0 * r, s0 * r, 0).m_6122_(cr, cg, cb, a).m_5752_();
            vc.m_252986_(m, c0 * ro, s0 * ro, 0).m_6122_(cr, cg, cb, 0).m_5752_();
            vc.m_252986_(m, c1 * ro, s1 * ro, 0).m_6122_(cr, cg, cb, 0).m_5752_();
            vc.m_252986_(m, c1 * r, s1 * r, 0).m_6122_(cr, cg, cb, a).m_5752_();
        }
    }
}
