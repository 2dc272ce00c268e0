package com.lanletor.zunda.client.screen.vfx;

/** Easing + Bezier helpers for the screen VFX. */
public final class Curves {
    private Curves() {}

    /** Cubic Bezier value at t with control values p0..p3. */
    public static float bezier(float t, float p0, float p1, float p2, float p3) {
        float u = 1 - t;
        // Gives p0 at t = 0 and p3 at t = 1.
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
    }

    /** Smooth deceleration — a fast arrival that settles. */
    public static float easeOutCubic(float t) {
        float u = 1 - t;
        return 1 - u * u * u;
    }

    /** Smooth acceleration — building speed as it travels. */
    public static float easeInQuad(float t) {
        return t * t;
    }

    public static float easeOutQuad(float t) {
        return 1 - (1 - t) * (1 - t);
    }

    /** Slight overshoot then settle. */
    public static float easeOutBack(float t) {
        // Runs from 0 to 1; c1 = 1.70158 overshoots to 1.1 before settling.
        float c1 = 1.70158f, c3 = c1 + 1;
        float x = t - 1;
        return 1 + c3 * x * x * x + c1 * x * x;
    }

    public static float clamp01(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    /** Shortest-arc lerp between two angles in degrees. */
    public static float lerpDeg(float t, float a, float b) {
        // d falls in [-180, 180); e.g. a = 350, b = 10 gives d = 20. The result is not wrapped
        // back into 0..360.
        float d = ((b - a) % 360 + 540) % 360 - 180;
        return a + d * t;
    }
}
