/*
 * Draws a sparkle that scales up and back down over life ticks at a fixed point, using one of two
 * square atlas cells chosen by big; tick counts age and ends the effect once age passes life.
 */
package com.lanletor.zunda.client.screen.vfx;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Sparkle that pops in and out over its life. */
public class Twinkle implements ScreenVfx {
    private final ResourceLocation tex;
    private final float x, y, size;
    private final int life;
    private final boolean big;
    private int age;

    public Twinkle(ResourceLocation tex, float x, float y, float size, int life, boolean big) {
        this.tex = tex;
        this.x = x;
        this.y = y;
        this.size = size;
        this.life = life;
        this.big = big;
    }

    @Override
    public boolean tick() {
        age++;
        return age <= life;
    }

    @Override
    public void render(GuiGraphics g, float pt) {
        // Progress is clamped to 1 so the final interpolated frame does not run past the end.
        float t = Math.min(1f, (age + pt) / life);
        float s = Mth.m_14031_(t * 3.1415927F) * size; // pop in/out
        if (s < 0.05f) return;
        int tw = big ? 7 : 5;
        RenderSystem.enableBlend();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 430);
        g.m_280168_().m_85841_(s, s, 1f);
        // Integer division centres the cell: a width of 7 starts at -3 and a width of 5 starts at
        // -2.
        g.m_280163_(tex, -tw / 2, -tw / 2, big ? 48.0F : 56.0F, 8.0F, tw, tw, 128, 128);
        g.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }
}
