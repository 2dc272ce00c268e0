/*
 * Simulates small screen-space debris, with each factory choosing an atlas cell and random launch
 * values for one Kind. tick runs one physics step per tick after saving the previous position and
 * rotation, and render combines previous and current state with the partial tick, adds a short
 * pop-in and a per-Kind shrink or fade, then draws the cell centred on that point. Leaves use
 * their own sway motion; every other Kind uses gravity, drag and decaying spin.
 */
package com.lanletor.zunda.client.screen.vfx;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** Ballistic debris particle. */
public class ZundaBit implements ScreenVfx {
    public enum Kind {
        DROP, BEAN, POD, LEAF, STEAM
    }

    // UV rects (u, v, w, h) on a 128x128 atlas
    private static final int[] DROP0 = {96, 0, 4, 4};
    private static final int[] DROP1 = {101, 0, 3, 3};
    private static final int[] DROP2 = {105, 0, 2, 2};
    private static final int[] BEAN_G = {96, 8, 5, 4};
    private static final int[] BEAN_Y = {102, 8, 4, 4};
    private static final int[] POD_L = {96, 16, 10, 5};
    private static final int[] POD_R = {107, 16, 10, 5};
    private static final int[] LEAF = {96, 24, 7, 5};
    private static final int[] LEAF2 = {104, 24, 6, 4};
    private static final int[] STEAM_CIR = {32, 80, 9, 9};
    private static final int[] STEAM_OCT = {42, 80, 7, 7};

    private final ResourceLocation tex;
    private final Kind kind;
    private final int u, v, w, h;
    private final int life;
    private final float gravity, drag, spin, swayPhase, size;

    private float x, y, ox, oy, vx, vy, rot, oRot;
    private int age;

    private ZundaBit(ResourceLocation tex, Kind kind, int u, int v, int w, int h,
                     float x, float y, float vx, float vy, float gravity, float drag,
                     float spin, int life, float size, float swayPhase, float rot) {
        this.tex = tex;
        this.kind = kind;
        this.u = u;
        this.v = v;
        this.w = w;
        this.h = h;
        // Previous values start equal to the current ones so a frame rendered before the first
        // tick has no stale previous state.
        this.ox = this.x = x;
        this.oy = this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.gravity = gravity;
        this.drag = drag;
        this.spin = spin;
        this.life = life;
        this.size = size;
        this.swayPhase = swayPhase;
        this.oRot = this.rot = rot;
    }

    /** Splash droplet flung upward. */
    public static ZundaBit drop(ResourceLocation tex, RandomSource rng, float x, float y, float speed) {
        int[] uv = new int[][]{DROP0, DROP1, DROP2}[rng.m_188503_(3)];
        // The angle is centred on a negative quarter turn with a spread of ±1.3 radians; speed
        // ranges from 0.6 to 1.2 times the given speed, and life from 12 to 18 ticks.
        float ang = -1.5707964F + (rng.m_188501_() - 0.5f) * 2.6f;
        float sp = speed * (0.6f + rng.m_188501_() * 0.6f);
        return new ZundaBit(tex, Kind.DROP, uv[0], uv[1], uv[2], uv[3],
                x, y, Mth.m_14089_(ang) * sp, Mth.m_14031_(ang) * sp,
                0.38f, 0.90f, 0f, 12 + rng.m_188503_(7), 1f, 0f, 0f);
    }

    /** Spinning bean flung upward. */
    public static ZundaBit bean(ResourceLocation tex, RandomSource rng, float x, float y, float speed) {
        boolean yellow = rng.m_188499_();
        float ang = -1.5707964F + (rng.m_188501_() - 0.5f) * 2.2f;
        float sp = speed * (0.7f + rng.m_188501_() * 0.5f);
        // Both bean cells sit at v 8 with height 4, so only u and width depend on the colour; spin
        // has a random sign and a size of 12–26.
        return new ZundaBit(tex, Kind.BEAN, yellow ? BEAN_Y[0] : BEAN_G[0], 8, yellow ? 4 : 5, 4,
                x, y, Mth.m_14089_(ang) * sp, Mth.m_14031_(ang) * sp,
                0.42f, 0.92f, (rng.m_188499_() ? 1f : -1f) * (12f + rng.m_188501_() * 14f),
                16 + rng.m_188503_(8), 1f, 0f, rng.m_188501_() * 360f);
    }

    /** Pod half flung to one side. */
    public static ZundaBit podHalf(ResourceLocation tex, RandomSource rng, float x, float y, boolean left) {
        float dir = left ? -1f : 1f;
        // POD_L's width and height serve both sides because both rects are 10×5; the piece starts
        // 3 units toward its side and moves outward at 2–2.6.
        return new ZundaBit(tex, Kind.POD, left ? POD_L[0] : POD_R[0], 16,
                POD_L[2], POD_L[3], x + dir * 3f, y,
                dir * (2f + rng.m_188501_() * 0.6f), -2.6f - rng.m_188501_() * 0.6f,
                0.36f, 0.93f, dir * (16f + rng.m_188501_() * 8f),
                20 + rng.m_188503_(4), 1f, 0f, 0f);
    }

    /** Swaying falling leaf. */
    public static ZundaBit leaf(ResourceLocation tex, RandomSource rng, float x, float y) {
        boolean leaf2 = rng.m_188499_();
        // Low gravity of 0.06 and a random sway phase of up to one full turn let leaves drift;
        // life runs from 34 to 45 ticks.
        return new ZundaBit(tex, Kind.LEAF, leaf2 ? LEAF2[0] : LEAF[0], 24,
                leaf2 ? LEAF2[2] : LEAF[2], leaf2 ? LEAF2[3] : LEAF[3],
                x + (rng.m_188501_() - 0.5f) * 10f, y,
                (rng.m_188501_() - 0.5f) * 2.4f, -2.2f - rng.m_188501_() * 1.2f,
                0.06f, 0.90f, 0f, 34 + rng.m_188503_(12), 1f,
                rng.m_188501_() * 6.2831855F, rng.m_188501_() * 40f - 20f);
    }

    /** Rising steam puff. */
    public static ZundaBit steam(ResourceLocation tex, RandomSource rng, float x, float y) {
        boolean oct = rng.m_188499_();
        // With zero gravity, an upward start of 0.45–0.75 and drag 0.96, steam slows as it rises;
        // size ranges from 0.8 to 1.2.
        return new ZundaBit(tex, Kind.STEAM, oct ? STEAM_OCT[0] : STEAM_CIR[0], 80,
                oct ? STEAM_OCT[2] : STEAM_CIR[2], oct ? STEAM_OCT[3] : STEAM_CIR[3],
                x + (rng.m_188501_() - 0.5f) * 14f, y + (rng.m_188501_() - 0.5f) * 4f,
                (rng.m_188501_() - 0.5f) * 0.3f, -0.45f - rng.m_188501_() * 0.3f,
                0f, 0.96f, 0f, 18 + rng.m_188503_(8), 0.8f + rng.m_188501_() * 0.4f, 0f, 0f);
    }

    @Override
    public boolean tick() {
        // Age is incremented before the check, so the last physics step runs at age == life and
        // the bit is removed on the next tick.
        if (++age > life) return false;
        ox = x;
        oy = y;
        oRot = rot;
        if (kind == Kind.LEAF) {
            float t = age * 0.22f + swayPhase;
            vx = vx * drag + Mth.m_14089_(t) * 0.35f;
            // Fall speed is capped at 0.7 per tick, and rotation is set from the sway value each
            // tick rather than added up.
            vy = Math.min(vy * drag + gravity, 0.7f);
            rot = Mth.m_14031_(t) * 35f;
        } else {
            vx *= drag;
            vy = vy * drag + gravity;
            // Spin fades linearly to zero at the end of life: with spin 20 and life 20, age 10
            // adds 10.
            rot += spin * (1f - (float) age / life);
        }
        // Position moves by the velocity already updated this tick, so gravity and drag take
        // effect at once.
        x += vx;
        y += vy;
        return true;
    }

    @Override
    public void render(GuiGraphics g, float pt) {
        float t = (age + pt) / life;
        // During the first three ticks the scale grows from a 0.4 base; from age 3 on it is
        // exactly 1.
        float pop = age < 3 ? 0.4f + 0.6f * Curves.easeOutBack(Curves.clamp01((age + pt) / 3f)) : 1f;
        float s = size * pop;
        float a = 1f;
        switch (kind) {
            case DROP, BEAN, POD -> {
                // The bit shrinks linearly over the last 35% of life: t = 0.825 halves the size,
                // and t = 1 reaches 0.
                if (t > 0.65f) s *= 1f - (t - 0.65f) / 0.35f;
            }
            // Leaves keep full size and fade their alpha over the last 30% of life; t = 0.85 gives
            // 0.5.
            case LEAF -> a = t > 0.7f ? 1f - (t - 0.7f) / 0.3f : 1f;
            case STEAM -> {
                s *= 0.6f + 0.9f * Curves.easeOutQuad(t);
                a = 0.85f * (1f - t);
            }
        }
        // Nearly invisible bits return before any render state is changed.
        if (s <= 0.03f || a <= 0.02f) return;

        RenderSystem.enableBlend();
        g.m_280168_().m_85836_();
        float px = Mth.m_14179_(pt, ox, x);
        float py = Mth.m_14179_(pt, oy, y);
        g.m_280168_().m_252880_(px, py, kind == Kind.STEAM ? 360 : 400);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(pt, oRot, rot)));
        g.m_280168_().m_85841_(s, s, 1f);
        g.m_280246_(1f, 1f, 1f, a);
        g.m_280163_(tex, -w / 2, -h / 2, u, v, w, h, 128, 128);
        // The colour is restored to 1,1,1,1 so this bit's alpha does not carry over into later
        // draws.
        g.m_280246_(1f, 1f, 1f, 1f);
        g.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }
}
