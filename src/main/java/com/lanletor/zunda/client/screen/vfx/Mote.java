package com.lanletor.zunda.client.screen.vfx;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * A cheap GUI mote (3x3, 5x5 or single-pixel dot) cut from a 128x128 texture,
 * moving with velocity and drag and fading in and out over its life.
 */
public class Mote implements ScreenVfx {
    private final ResourceLocation tex;
    private float x, y, ox, oy;
    private float vx, vy;
    private final float drag;
    private final int life, kind; // kind: 0=3x3, 1=5x5, other=1px
    private int age;
    // Tint multiplies the (white) texture -> per-element colour.
    private float tr = 1f, tg = 1f, tb = 1f;

    /**
     * Returns this so it can be chained after the constructor.
     */
    public Mote tint(float r, float g, float b) {
        this.tr = r;
        this.tg = g;
        this.tb = b;
        return this;
    }

    // tex: a 128x128 texture the dots are cut from. kind picks the dot size.
    public Mote(ResourceLocation tex, float x, float y, float vx, float vy, float drag, int life, int kind) {
        this.tex = tex;
        this.ox = x;
        this.x = x;
        this.oy = y;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.drag = drag;
        this.life = life;
        this.kind = kind;
    }

    @Override
    public boolean tick() {
        ox = x;
        oy = y;
        x += vx;
        y += vy;
        // Drag is applied after the move, so the first step covers the full starting velocity.
        vx *= drag;
        vy *= drag;
        // Returns false on the tick where age reaches life.
        return ++age < life;
    }

    @Override
    public void render(GuiGraphics g, float pt) {
        float t = (age + pt) / life;
        // Quick fade-in, longer fade-out.
        float a = t < 0.15f ? t / 0.15f : (t > 0.6f ? Math.max(0, 1f - (t - 0.6f) / 0.4f) : 1f);
        if (a <= 0.02f) return;
        int ix = Math.round(Mth.m_14179_(pt, ox, x));
        int iy = Math.round(Mth.m_14179_(pt, oy, y));
        RenderSystem.enableBlend();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 380);
        g.m_280246_(tr, tg, tb, a); // tint the white texture
        // Pick a 3x3, 5x5 or single-pixel crop of the texture, centred on the position.
        switch (kind) {
            // The -1 and -2 offsets centre the 3x3 and 5x5 crops on the point, while the single
            // pixel sits at the point itself. All three crops come from row 0 of the texture.
            case 0 -> g.m_280163_(tex, ix - 1, iy - 1, 48f, 0f, 3, 3, 128, 128); // tiny 3x3
            case 1 -> g.m_280163_(tex, ix - 2, iy - 2, 52f, 0f, 5, 5, 128, 128); // 5x5
            default -> g.m_280163_(tex, ix, iy, 58f, 0f, 1, 1, 128, 128); // single px
        }
        // Resets the tint to white so later draws are not tinted.
        g.m_280246_(1f, 1f, 1f, 1f);
        g.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }
}
