package com.lanletor.zunda.client.screen.vfx;

import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * An ingredient that visibly leaves its slot and arcs along a cubic Bezier toward a
 * target point, accelerating, spinning, and shrinking into it.
 */
public class FlyingIngredient implements ScreenVfx {
    private final ItemStack stack;
    private final float tx, ty;
    private final int hold, flight;
    private final float bend;

    private float x, y, ox, oy;
    private float vx, vy;
    private float rot, oRot, scale = 1f, oScale = 1f;
    private float c0x, c0y, c1x, c1y, c2x, c2y;
    private boolean curveReady;
    private int age;

    /**
     * @param hold ticks to linger at the slot before moving
     * @param flight ticks of the travel arc
     */
    public FlyingIngredient(ItemStack stack, float ox, float oy, float tx, float ty,
                            int hold, int flight, RandomSource rnd) {
        this.stack = stack.m_255036_(1);
        this.ox = ox;
        this.x = ox;
        this.oy = oy;
        this.y = oy;
        this.tx = tx;
        this.ty = ty;
        this.hold = hold;
        this.flight = flight;
        // A brief nudge away from the target so it reads as "released"; it decays while holding.
        float dx = ox - tx;
        float dy = oy - ty;
        // The 1-pixel floor avoids dividing by zero when origin and target coincide; the nudge is
        // then 0.
        float n = Math.max(1f, (float) Math.sqrt(dx * dx + dy * dy));
        // A 3.2 px nudge decaying by 0.6 per hold tick adds up to at most 3.2 / 0.4 = 8 px of
        // drift. Bend is 22..44 px to either side.
        this.vx = dx / n * 3.2f;
        this.vy = dy / n * 3.2f;
        // Each curve bows out to a random side by a random amount.
        this.bend = (rnd.m_188499_() ? 1f : -1f) * (22f + rnd.m_188501_() * 22f);
    }

    @Override
    public boolean tick() {
        // Previous values are saved first so render can interpolate between ticks.
        ox = x;
        oy = y;
        oRot = rot;
        oScale = scale;
        age++;
        float targetDeg = (float) Math.toDegrees(Math.atan2(ty - y, tx - x));
        // With hold 0 this branch never runs, so age / hold never divides by zero.
        if (age <= hold) {
            // At the slot: drift with decaying velocity + a gentle spin toward travel dir.
            rot = Curves.lerpDeg(Curves.easeOutQuad(Curves.clamp01((float) age / hold)) * 0.5f,
                    rot, targetDeg * 0.25f);
            x += vx;
            y += vy;
            vx *= 0.6f;
            vy *= 0.6f;
            return true;
        }
        if (!curveReady) {
            // Build the cubic Bezier once, at liftoff, from the drifted position.
            float rx = tx - x;
            float ry = ty - y;
            float len = Math.max(1f, (float) Math.sqrt(rx * rx + ry * ry));
            float px = -ry / len;
            float py = rx / len;
            c0x = x;
            c0y = y;
            // The first control point sits 30% along with full bend and 10 px higher. The second
            // sits 80% along with 30% of the bend, so the arc flattens into the target.
            c1x = x + rx * 0.3f + px * bend;
            c1y = y + ry * 0.3f + py * bend - 10f;
            c2x = x + rx * 0.8f + px * bend * 0.3f;
            c2y = y + ry * 0.8f + py * bend * 0.3f;
            curveReady = true;
        }
        // With flight 0 the division gives infinity, which clamps to 1, so it arrives on the first
        // flight tick.
        float u = Curves.clamp01((age - hold) / (float) flight);
        float e = Curves.easeInQuad(u);
        float nx = Curves.bezier(e, c0x, c1x, c2x, tx);
        float ny = Curves.bezier(e, c0y, c1y, c2y, ty);
        rot = Curves.lerpDeg(0.35f, rot, (float) Math.toDegrees(Math.atan2(ny - y, nx - x)) * 0.25f);
        x = nx;
        y = ny;
        // Shrinks to 0.55 at arrival.
        scale = 1f - 0.45f * Curves.easeInQuad(u);
        return u < 1f; // done on arrival
    }

    /** Hard-finish: jump to the end of the flight, at the target. */
    public void finish() {
        // Setting ox/oy too stops render interpolating from the old spot. The next tick clamps u
        // to 1 and reports done.
        age = hold + flight;
        x = ox = tx;
        y = oy = ty;
    }

    @Override
    public void render(GuiGraphics g, float pt) {
        float px = Mth.m_14179_(pt, ox, x);
        float py = Mth.m_14179_(pt, oy, y);
        float a = Curves.lerpDeg(pt, oRot, rot);
        float s = Mth.m_14179_(pt, oScale, scale);
        g.m_280168_().m_85836_();
        // The +8 / -8 pair puts the pivot of rotation and scale at (8, 8) from the draw origin.
        g.m_280168_().m_252880_(px + 8, py + 8, 250);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(a));
        g.m_280168_().m_85841_(s, s, 1f);
        g.m_280168_().m_252880_(-8, -8, 0);
        g.m_280480_(stack, 0, 0);
        g.m_280168_().m_85849_();
    }

    public float x() { return x; }
    public float y() { return y; }
}
