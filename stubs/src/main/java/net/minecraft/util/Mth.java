// Stand-in for Minecraft 1.20.1's Mth.
package net.minecraft.util;

/** Maths helpers. */
public final class Mth {
    private Mth() {}

    /** sin (radians). */
    public static float m_14031_(float a) {
        return (float) Math.sin(a);
    }

    /** cos (radians). */
    public static float m_14089_(float a) {
        return (float) Math.cos(a);
    }

    /** sqrt. */
    public static float m_14116_(float v) {
        return (float) Math.sqrt(v);
    }

    /** atan2(y, x). */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** floor. */
    public static int m_14143_(float v) {
        return (int) Math.floor(v);
    }

    /** clamp (int). */
    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp (float). */
    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp (double). */
    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /** lerp (float): start + t * (end - start). */
    public static float m_14179_(float t, float start, float end) {
        return start + t * (end - start);
    }

    /** lerp (double). */
    public static double m_14139_(double t, double start, double end) {
        return start + t * (end - start);
    }

    /** Angle lerp in degrees along the shorter way round. */
    public static float m_14189_(float t, float start, float end) {
        return start + t * m_14177_(end - start);
    }

    /** Wraps degrees into [-180, 180). */
    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
