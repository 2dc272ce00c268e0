package com.lanletor.zunda.client.render;

/**
 * Static data and tuning constants for the Miracle (Star/Kami) armor geometry:
 * UV atlas rectangles, per-layer radii, tessellation values and the satellite
 * table. No mutable state.
 */
public final class MiracleData {
    /**
     * Holds constants only and is never instantiated.
     */
    private MiracleData() {}

    // ---- UVs: atlas rectangles {u0, v0, u1, v1} ----
    public static final float[] UV_STRIP_A     = {0.0000f, 0.0000f, 1.0000f, 0.0625f};
    /**
     * Strips stack 0.0625 apart in v. The beam and dot tiles start at 0.1875, directly below strip
     * C.
     */
    public static final float[] UV_STRIP_B     = {0.0000f, 0.0625f, 1.0000f, 0.1250f};
    public static final float[] UV_STRIP_C     = {0.0000f, 0.1250f, 1.0000f, 0.1875f};
    public static final float[] UV_BEAM_LINE   = {0.0000f, 0.1875f, 0.0625f, 0.3125f};
    public static final float[] UV_BEAM_ACCENT = {0.0625f, 0.1875f, 0.1250f, 0.3125f};
    public static final float[] UV_BEAM_CORE   = {0.1250f, 0.1875f, 0.1875f, 0.3125f};
    public static final float[] UV_DOT_LINE    = {0.1875f, 0.1875f, 0.2500f, 0.3125f};  // thin ring line
    public static final float[] UV_DOT_CORE    = {0.2500f, 0.1875f, 0.3125f, 0.3125f};
    public static final float[] UV_DOT_WHITE   = {0.3125f, 0.1875f, 0.3750f, 0.3125f};
    /**
     * Twice the size of the dot tiles in each direction: 0.125 by 0.25 against 0.0625 by 0.125.
     */
    public static final float[] UV_NODE        = {0.3750f, 0.1875f, 0.5000f, 0.4375f};  // small jewel node
    // seal graphic
    public static final float[] UV_SEAL        = {0.5000f, 0.1875f, 0.59375f, 0.3750f};
    // Vertical strips for beams so the texture's long axis runs ALONG the ray
    public static final float[] UV_CURTAIN     = {0.0000f, 0.3750f, 0.1250f, 0.8750f};
    /**
     * 0.0625 wide by 0.25 tall, so the long axis is v.
     */
    public static final float[] UV_RAY         = {0.1250f, 0.3750f, 0.1875f, 0.6250f};

    // ---- layer radii (model units) ----
    public static final float L0_OUT = 15.0f;    // stretched shard length
    /**
     * Layer radii shrink from L0_OUT = 15 down to the core. Each band's IN value is below its OUT
     * value.
     */
    public static final float L0_DASH = 14.2f;   // dashed accent ring
    public static final float L0_BAND_IN = 11.9f, L0_BAND_OUT = 13.9f;  // outer band
    public static final float L0_RING = 11.7f;   // outer ring
    public static final float L0_STAR = 11.5f;   // star seal + shard origins
    public static final float L0_INNER = 7.6f;   // inner edge of layer 0
    public static final float L1_RING = 7.0f;    // middle ring
    public static final float L1_BAND_IN = 5.2f, L1_BAND_OUT = 6.6f;   // inner band
    public static final float L1_HEX = 5.0f;     // hex radius on layer 1
    public static final float L1_DASH = 4.4f;    // small accent dashes on layer 1
    /**
     * L2_RING is larger than L2_SEAL, so the ring sits outside the seal.
     */
    public static final float L2_SEAL = 3.0f, L2_RING = 3.6f;  // core seal + core ring

    // ---- Kami-only bands / radii ----
    public static final float K_BAND_IN = 16.2f, K_BAND_OUT = 17.6f;  // outer Kami band
    /**
     * Every Kami radius lies beyond L0_OUT = 15, so Kami-only parts sit outside all shared layers.
     */
    public static final float K_RING = 17.9f;    // rim just beyond the Kami band
    public static final float K_RAY = 18.4f;     // star-ray radius
    public static final float K_SAT = 20.5f;     // satellite ring radius
    /**
     * The rune ring in MiracleAnimator uses this: 10.8 * 1.18 = 12.744 for Kami.
     */
    public static final float KAMI_SCALE       = 1.18f;   // Kami everything-bigger-than-Star scale

    // ---- teal gate curtain ----
    public static final float CURTAIN_R = 6.0f, CURTAIN_H = 13.0f;
    public static final float CURTAIN_R2 = 8.0f, CURTAIN_H2 = 10.0f;
    public static final float TESS_H = 3.4f, TESS_DIST = 3.2f, TESS_TILT = 20.0f;

    /** Number of polyline segments for the round rings (bigger = rounder). */
    public static final int SEGS = 64;
    /** Overall world scale of the mark. */
    public static final float MAIN_SCALE = 0.72f;

    // ---- satellites: 4 fixed parameter triples ----
    public static final float[][] SATS = {
        { 35, 17.5f, 5.0f}, { 5, 21.5f, 4.2f}, {-25, 18.5f, 3.4f}, { 62, 16.5f, 2.8f}
    };
}
