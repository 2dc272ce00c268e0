/*
 * Builds the vertex data for a layered magic-circle overlay. begin seeds a matrix stack from an
 * entity pose scaled to 1/16. The drawing entry points (backArray, core and the public sub-piece
 * wrappers) then push plane primitives, beams and star sprites through the current stack matrix.
 * vert appends transformed position, UV and alpha into one of two growable float buffers, chosen
 * by each primitive's bright flag. flush or flushGlow/flushCrisp later streams those buffers to
 * vertex consumers. Each frame needs begin before drawing, and push/pop calls must be balanced,
 * because every draw call writes through whatever matrix is on top.
 */
package com.lanletor.zunda.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Geometry builder for the Miracle overlay. Collects full-bright quads into separate
 *  "glow" and "crisp" buffers, each emitted to its own consumer. */
public final class MiracleGeo {

    private static final int STRIDE = 24;

    /** Per-frame animation inputs. */
    public static final class In {
        public float t;      // time
        public float D;      // depth
        public float W;      // window progress
        public float s;      // swell
        public float c;      // climb/dive
        public float bank;
        public float rot0;   // base spin angle
        public float q;      // 4D rotation angle of the core
        public float spin3;  // core spin
        public float rp;
        public float antic;
        public float atk;
    }

    // vertex buffers, 6 floats per vertex (x, y, z, u, v, alpha); grown on demand
    private float[] crisp = new float[6 * 16384];
    private float[] glow = new float[6 * 16384];
    /**
     * Counts are in vertices, not floats: vertex n starts at float n*6. Each primitive writes
     * vertices in groups of four, so every four consecutive vertices form one quad.
     */
    private int crispVerts, glowVerts;

    /**
     * push copies the top matrix into the next slot, so nesting deeper than 15 pushes above
     * begin's base matrix would index past these 16 preallocated matrices.
     */
    private final Matrix4f[] stack = new Matrix4f[16];
    private int top;
    /**
     * Shared scratch vector, so transforming a vertex allocates nothing.
     */
    private final Vector4f tmp = new Vector4f();

    /**
     * All matrices are created up front, so push only copies values into an existing slot.
     */
    public MiracleGeo() { for (int i = 0; i < stack.length; i++) stack[i] = new Matrix4f(); }

    /** Begin a frame: clear buffers, seed the transform with the given pose scaled to 1/16 block. */
    public void begin(Matrix4f entityPose) {
        // Only the counts are reset; the buffers keep whatever capacity they grew to, and old
        // contents are overwritten as new vertices arrive.
        glowVerts = 0; crispVerts = 0;
        top = 0;
        // The base matrix is the entity pose followed by a 1/16 scale, so 16 local units equal one
        // unit of the pose; every later tr/rx/ry/rz/sc composes onto this.
        stack[0].set(entityPose).scale(1 / 16f);
    }

    /**
     * Emits glow first, then crisp, with one shared tint; alpha comes per vertex from the buffers.
     * Counts are not reset, so a second flush before begin emits the same vertices again.
     */
    public void flush(VertexConsumer glowConsumer, VertexConsumer crispConsumer,
                      float r, float g, float b) {
        emit(glowConsumer, glow, glowVerts, r, g, b);
        emit(crispConsumer, crisp, crispVerts, r, g, b);
    }

    /**
     * True from begin until the first vertex is written to either buffer.
     */
    public boolean empty() { return crispVerts == 0 && glowVerts == 0; }

    private Matrix4f cur() { return stack[top]; }

    /**
     * The copy happens before the increment, so changes made after push leave the saved matrix
     * below untouched for pop to return to.
     */
    public void push() { stack[top + 1].set(stack[top]); top++; }
    /**
     * pop only moves the index down; the discarded slot is overwritten by the next push.
     */
    public void pop() { top--; }
    /**
     * JOML applies these in the matrix's local space, so each call acts inside the transforms
     * applied before it in the same push level.
     */
    public void tr(float x, float y, float z) { cur().translate(x, y, z); }
    public void rx(float rad) { cur().rotateX(rad); }
    public void ry(float rad) { cur().rotateY(rad); }
    public void rz(float rad) { cur().rotateZ(rad); }
    public void sc(float s) { cur().scale(s); }

    /**
     * The point goes through the current matrix with w = 1, so translations apply; only the
     * transformed x, y, z are stored, followed by u, v and alpha.
     */
    private void vert(boolean bright, float x, float y, float z, float u, float v, float a) {
        tmp.set(x, y, z, 1f);
        cur().transform(tmp);
        float[] buf; int n;
        if (bright) {
            // The check asks whether six more floats fit; if not, capacity doubles. For example,
            // the 16385th glow vertex grows the glow buffer from 6*16384 to 6*32768 floats.
            if ((glowVerts + 1) * 6 > glow.length) glow = Arrays.copyOf(glow, glow.length * 2);
            buf = glow; n = glowVerts++;
        } else {
            if ((crispVerts + 1) * 6 > crisp.length) crisp = Arrays.copyOf(crisp, crisp.length * 2);
            buf = crisp; n = crispVerts++;
        }
        // Float offset of this vertex within the chosen buffer.
        int i = n * 6;
        buf[i] = tmp.x; buf[i + 1] = tmp.y; buf[i + 2] = tmp.z; buf[i + 3] = u; buf[i + 4] = v; buf[i + 5] = a;
    }

    /** Number of buffered glow vertices. */
    public int glowCount() { return glowVerts; }

    /** Emit only the glow or only the crisp vertices, untinted. */
    public void flushGlow(VertexConsumer c) { emit(c, glow, glowVerts, 1f, 1f, 1f); }
    /**
     * Both single-buffer flushes pass a white tint of 1, 1, 1 and leave the counts unchanged.
     */
    public void flushCrisp(VertexConsumer c) { emit(c, crisp, crispVerts, 1f, 1f, 1f); }

    /**
     * Each stored vertex is read at offset i*6: floats 0 to 2 as position, 3 to 4 as UV, and 5 as
     * alpha. Alpha is passed through Mth.m_14036_ with bounds 0 and 1. The packed light 0xF000F0,
     * the fixed overlay constant and the normal (0, 1, 0) are the same for every vertex.
     */
    private static void emit(VertexConsumer c, float[] buf, int n, float r, float g, float b) {
        for (int i = 0; i < n; i++) {
            int o = i * 6;
            c.m_5483_(buf[o], buf[o + 1], buf[o + 2])
                    .m_85950_(r, g, b, Mth.m_14036_(buf[o + 5], 0f, 1f))
                    .m_7421_(buf[o + 3], buf[o + 4])
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(0xF000F0)
                    .m_5601_(0f, 1f, 0f)
                    .m_5752_();
        }
    }

    // ---------------- primitives (all at local plane y = 0) ----------------

    /** Annulus ring centered at origin on the local XZ plane, arc 0..1. */
    private void ring(float r, float w, float[] uv, float a, boolean bright, float arc) {
        // Solid ring with the MiracleData.SEGS segment count.
        ring(r, w, uv, a, bright, arc, false, MiracleData.SEGS);
    }

    /**
     * Draws one quad per segment between radii r - w/2 and r + w/2. For example, r = 10 and w =
     * 0.5 span 9.75 to 10.25. Each segment repeats the whole UV rectangle rather than stretching
     * it around the circle.
     */
    private void ring(float r, float w, float[] uv, float a, boolean bright, float arc, boolean dashed, int segs) {
        // Returns before writing anything when there is no arc or alpha is at most 0.003; the same
        // cutoff appears in the other primitives.
        if (arc <= 0 || a <= 0.003f) return;
        float r0 = r - w / 2, r1 = r + w / 2;
        for (int i = 0; i < segs; i++) {
            // Segments stop once i reaches arc*segs. With 40 segments and arc 0.25, segments 0 to
            // 9 are drawn.
            if (i >= arc * segs) break;                  // partial arc (draw-on)
            // Odd segments are skipped, so a dashed ring draws about half of the segments its arc
            // covers.
            if (dashed && (i % 2 == 1)) continue;        // alternate segments → dashed ring
            float t0 = (float) Math.PI * 2 * i / segs;
            // Clamps the last segment so a partial arc ends exactly at 2π*arc. With 40 segments
            // and arc 0.26, segment 10 ends at 2π*0.26 instead of 2π*11/40.
            float t1 = Math.min((float) Math.PI * 2 * (i + 1) / segs, (float) Math.PI * 2 * arc);
            float c0 = Mth.m_14089_(t0), s0 = Mth.m_14031_(t0);
            float c1 = Mth.m_14089_(t1), s1 = Mth.m_14031_(t1);
            vert(bright, r0 * c0, 0, r0 * s0, uv[0], uv[1], a);
            vert(bright, r1 * c0, 0, r1 * s0, uv[2], uv[1], a);
            vert(bright, r1 * c1, 0, r1 * s1, uv[2], uv[3], a);
            vert(bright, r0 * c1, 0, r0 * s1, uv[0], uv[3], a);
        }
    }

    /** Annulus band between radii r0<r1, arc 0..1, with explicit segment count. */
    private void band(float r0, float r1, float[] uv, float a, boolean bright, float arc, int segs) {
        if (arc <= 0 || a <= 0.003f) return;
        for (int i = 0; i < segs; i++) {
            if (i >= arc * segs) break;
            // The end fraction is clamped to arc, so the last drawn segment stops at the arc
            // fraction.
            float f0 = (float) i / segs, f1 = Math.min((float) (i + 1) / segs, arc);
            float t0 = (float) Math.PI * 2 * f0, t1 = (float) Math.PI * 2 * f1;
            float c0 = Mth.m_14089_(t0), s0 = Mth.m_14031_(t0);
            float c1 = Mth.m_14089_(t1), s1 = Mth.m_14031_(t1);
            // u values come from each segment's start and end fractions applied between uv[0] and
            // uv[2], which keeps the texture continuous across segment borders.
            float ua0 = Mth.m_14179_(f0, uv[0], uv[2]), ua1 = Mth.m_14179_(f1, uv[0], uv[2]);
            vert(bright, r1 * c0, 0, r1 * s0, ua0, uv[1], a);
            vert(bright, r1 * c1, 0, r1 * s1, ua1, uv[1], a);
            vert(bright, r0 * c1, 0, r0 * s1, ua1, uv[3], a);
            vert(bright, r0 * c0, 0, r0 * s0, ua0, uv[3], a);
        }
    }

    /** Strip between two points on the local XZ plane with perpendicular half-width w/2,
     *  drawn up to fraction t (draw-on). */
    private void line(float x0, float z0, float x1, float z1, float w, float[] uv, float a, boolean bright, float t) {
        // The drawn end point is computed from t and both end points, which lets a line grow over
        // time from (x0, z0).
        if (t <= 0 || a <= 0.003f) return;
        float x1t = Mth.m_14179_(t, x0, x1), z1t = Mth.m_14179_(t, z0, z1);
        float dx = x1t - x0, dz = z1t - z0;
        float len = Mth.m_14116_(dx * dx + dz * dz);
        // Skips strips whose drawn length is nearly zero, which also happens when t is tiny; this
        // prevents dividing by len on the next line.
        if (len < 1e-4f) return;
        // (-dz, dx) is perpendicular to the line, scaled to half width. For example, dx = 2, dz =
        // 0 and w = 0.4 give nx = 0 and nz = 0.2, which widens the strip along z.
        float nx = -dz / len * w / 2, nz = dx / len * w / 2;
        vert(bright, x0 - nx, 0, z0 - nz, uv[0], uv[1], a);
        vert(bright, x0 + nx, 0, z0 + nz, uv[2], uv[1], a);
        vert(bright, x1t + nx, 0, z1t + nz, uv[2], uv[3], a);
        vert(bright, x1t - nx, 0, z1t - nz, uv[0], uv[3], a);
    }

    /** Rotated square at (cx,cz) on the local XZ plane. */
    private void flat(float cx, float cz, float hs, float rot, float[] uv, float a, boolean bright) {
        // hs is half the side length. Each corner (±hs, ±hs) is turned by rot about the centre and
        // then offset to (cx, cz), with UV corners in matching order.
        if (a <= 0.003f || hs <= 0) return;
        float c = Mth.m_14089_(rot), s = Mth.m_14031_(rot);
        float[][] p = {{-hs, -hs}, {hs, -hs}, {hs, hs}, {-hs, hs}};
        float[][] q = {{uv[0], uv[1]}, {uv[2], uv[1]}, {uv[2], uv[3]}, {uv[0], uv[3]}};
        for (int i = 0; i < 4; i++) {
            float x = p[i][0], z = p[i][1];
            vert(bright, cx + x * c - z * s, 0, cz + x * s + z * c, q[i][0], q[i][1], a);
        }
    }

    /** Radial ray quad from radius r0 to r0 + len along angle, local XZ plane. */
    private void rayQuad(float angle, float r0, float len, float w, float[] uv, float a, boolean bright) {
        // Has no alpha or length cutoff and always writes four vertices; outerLayer skips rays
        // that are too short before calling it.
        float c = Mth.m_14089_(angle), s = Mth.m_14031_(angle);
        float px = -s * w / 2, pz = c * w / 2;
        float x0 = c * r0, z0 = s * r0, x1 = c * (r0 + len), z1 = s * (r0 + len);
        vert(bright, x0 - px, 0, z0 - pz, uv[0], uv[1], a);
        vert(bright, x0 + px, 0, z0 + pz, uv[2], uv[1], a);
        vert(bright, x1 + px, 0, z1 + pz, uv[2], uv[3], a);
        vert(bright, x1 - px, 0, z1 - pz, uv[0], uv[3], a);
    }

    /** Light curtain: an open cylinder hanging from the origin along local -Y, its alpha
     *  fading to zero at the far end. V scrolls by `scroll`. */
    private void cylinder(float r, float depthLen, float[] uv, float a, float scroll, boolean bright) {
        // The open tube has 24 columns. U repeats the UV rectangle across every four columns,
        // height fraction 0 sits at the origin and 1 at -depthLen, and alpha is a*(1 - height
        // fraction), so it reaches zero at the far end.
        if (a <= 0.003f) return;
        // 24 columns with u tiled four times means six full copies of the curtain texture around
        // the tube.
        final int segs = 24, vTiles = 4;
        for (int i = 0; i < segs; i++) {
            float t0 = (float) Math.PI * 2 * i / segs, t1 = (float) Math.PI * 2 * (i + 1) / segs;
            int tile = i % vTiles;
            float u0 = Mth.m_14179_((float) tile / vTiles, uv[0], uv[2]);
            float u1 = Mth.m_14179_((float) (tile + 1) / vTiles, uv[0], uv[2]);
            float x0 = Mth.m_14089_(t0) * r, z0 = Mth.m_14031_(t0) * r;
            float x1 = Mth.m_14089_(t1) * r, z1 = Mth.m_14031_(t1) * r;
            float cut = 1f - scroll;  // height fraction where the scrolled V wraps
            // two pieces split at the wrap so the texture scrolls without a seam
            for (int half = 0; half < 2; half++) {
                // Example with scroll 0.25: cut is 0.75, so piece 0 covers heights 0 to 0.75 with
                // v from 0.25 to 1, and piece 1 covers 0.75 to 1 with v from 0 to 0.25, which
                // makes the texture wrap exactly at the split.
                float h0 = half == 0 ? 0f : cut;
                float h1 = half == 0 ? cut : 1f;
                float vTop = half == 0 ? scroll : 0f;
                float vBot = half == 0 ? 1f : scroll;
                // With scroll 0, cut is 1 and the second piece has no height; values near 1 empty
                // the first piece. Zero-height pieces are skipped instead of emitting degenerate
                // quads.
                if (h1 - h0 < 1e-4f) continue;
                float yTop = -depthLen * h0;
                float yBot = -depthLen * h1;
                float a0 = a * (1f - h0);
                float a1 = a * (1f - h1);
                // v is mirrored as 1 - v before being mapped into the uv[1]..uv[3] range.
                float vt0 = Mth.m_14179_(1f - vTop, uv[1], uv[3]);
                float vb0 = Mth.m_14179_(1f - vBot, uv[1], uv[3]);
                vert(bright, x0, yTop, z0, u0, vt0, a0);
                vert(bright, x1, yTop, z1, u1, vt0, a0);
                vert(bright, x1, yBot, z1, u1, vb0, a1);
                vert(bright, x0, yBot, z0, u0, vb0, a1);
            }
        }
    }

    /** Beam between two 3D points: two crossed quads whose widths run along axes
     *  perpendicular to the beam direction. */
    private final Vector3f beamDir = new Vector3f();
    private final Vector3f beamSide = new Vector3f();
    private final Vector3f beamUp = new Vector3f();

    /**
     * Returns early for alpha at most 0.003 or for a beam shorter than 1e-5, which keeps the
     * division by len valid.
     */
    private void beam3(float x0, float y0, float z0, float x1, float y1, float z1,
                       float w, float[] uv, float a, boolean bright) {
        if (a <= 0.003f) return;
        beamDir.set(x1 - x0, y1 - y0, z1 - z0);
        float len = beamDir.length();
        if (len < 1e-5f) return;
        beamDir.div(len);
        // any stable perpendicular pair
        beamDir.cross(0, 1, 0, beamSide);
        if (beamSide.length() < 0.001f) beamDir.cross(1, 0, 0, beamSide);
        beamSide.normalize();
        // dir and side are unit length and perpendicular, so their cross product is already a unit
        // vector and needs no normalize.
        beamDir.cross(beamSide, beamUp);
        // two crossed quads for volume
        for (int q = 0; q < 2; q++) {
            // The first quad is widened along side and the second along up, giving two quads at
            // right angles that share the beam axis.
            Vector3f n = q == 0 ? beamSide : beamUp;
            float nx = n.x * w / 2, ny = n.y * w / 2, nz = n.z * w / 2;
            vert(bright, x0 - nx, y0 - ny, z0 - nz, uv[0], uv[1], a);
            vert(bright, x0 + nx, y0 + ny, z0 + nz, uv[2], uv[1], a);
            vert(bright, x1 + nx, y1 + ny, z1 + nz, uv[2], uv[3], a);
            vert(bright, x1 - nx, y1 - ny, z1 - nz, uv[0], uv[3], a);
        }
    }

    /** Star sprite: three axis-aligned quads (XY, YZ, XZ) → visible from any camera. */
    private void star3(float cx, float cy, float cz, float s, float[] uv, float a, boolean bright) {
        // s is the full edge length. The three faces produce 12 vertices per star, all with the
        // same UV rectangle and alpha.
        if (a <= 0.003f || s <= 0) return;
        float h = s / 2;
        // XY face
        vert(bright, cx - h, cy - h, cz, uv[0], uv[1], a);
        vert(bright, cx + h, cy - h, cz, uv[2], uv[1], a);
        vert(bright, cx + h, cy + h, cz, uv[2], uv[3], a);
        vert(bright, cx - h, cy + h, cz, uv[0], uv[3], a);
        // YZ face (side view)
        vert(bright, cx, cy - h, cz - h, uv[0], uv[1], a);
        vert(bright, cx, cy - h, cz + h, uv[2], uv[1], a);
        vert(bright, cx, cy + h, cz + h, uv[2], uv[3], a);
        vert(bright, cx, cy + h, cz - h, uv[0], uv[3], a);
        // XZ face (top view)
        vert(bright, cx - h, cy, cz - h, uv[0], uv[1], a);
        vert(bright, cx + h, cy, cz - h, uv[2], uv[1], a);
        vert(bright, cx + h, cy, cz + h, uv[2], uv[3], a);
        vert(bright, cx - h, cy, cz + h, uv[0], uv[3], a);
    }

    // ---------------- easing ----------------

    static float smooth01(float x) {
        // Smoothstep on the clamped input. For example, 0.25 gives 0.0625 * 2.5 = 0.15625, and 0.5
        // gives 0.5.
        float c = Mth.m_14036_(x, 0f, 1f);
        return c * c * (3f - 2f * c);
    }

    static float win(float t, float in0, float in1) {
        // Maps t from the window [in0, in1] into 0..1. For example, win(0.5, 0.45, 0.75) = 0.05 /
        // 0.3 ≈ 0.167. Used throughout to stagger when each piece draws on.
        return Mth.m_14036_((t - in0) / (in1 - in0), 0f, 1f);
    }

    /**
     * Overshooting ease. back(0) = 1 - 2.70158 + 1.70158 = 0 and back(1) = 1, but back(0.7) ≈ 1 -
     * 0.0729 + 0.1531 ≈ 1.08, so sizes scaled by it briefly grow past full size.
     */
    static float back(float p) {
        float c = Mth.m_14036_(p, 0f, 1f);
        final float s = 1.70158f;
        float c3 = s + 1f;
        float m = c - 1f;
        return 1f + c3 * m * m * m + s * m * m;
    }

    /** sharp periodic pulse (peak 0.4), delayed by phase */
    static float boost(float t, float phase) {
        // Negative values of the periodic term become 0, and the 12th power narrows each remaining
        // peak to a short flash; phase shifts the flash later by 0.22*phase/0.09 time units.
        return 0.4f * (float) Math.pow(Math.max(0, Mth.m_14089_(0.09f * t - 0.22f * phase)), 12f);
    }

    /**
     * Degrees to radians; 180 gives π.
     */
    static float rad(float deg) { return deg * (float) (Math.PI / 180); }

    // ---------------- Miracle → geometry ----------------

    /** Array center for the current depth. */
    public static float[] arrayCenter(In s, boolean kami) {
        // Depth is clamped to 0..1.2, not 0..1. x is 0, y and z are derived from depth (y also
        // from time), and z's far value is 7.0 with Kami or 6.5 without. A new array is returned
        // on each call.
        float d0 = Mth.m_14036_(s.D, 0f, 1.2f);
        return new float[]{0f,
                Mth.m_14179_(d0, 4.5f, 5.0f) + 0.45f * Mth.m_14031_(0.07f * s.t),
                Mth.m_14179_(d0, 5.6f, kami ? 7.0f : 6.5f)
        };
    }

    /** Number of satellites drawn; the last one only appears with Kami. */
    public static int satCount(boolean kami) { return kami ? MiracleData.SATS.length : MiracleData.SATS.length - 1; }

    /** Pose of satellite i in array space, mirrored by lane (±1).
     *  out: [x, y, z, yaw (deg), alpha, orbit angle (deg), depth scale]. */
    public static void satPose(In s, int i, int lane, float[] out) {
        // SATS columns 0 and 1 serve here as base angle in degrees and radius factor; column 2 is
        // passed to sat by backArray as the sigil radius.
        float b = MiracleData.SATS[i][0];
        float r = MiracleData.SATS[i][1];
        // Each satellite's window starts 0.1 later in W. Satellite 0 draws in over W 0.45 to 0.75,
        // and satellite 1 over 0.55 to 0.85.
        float a = win(s.W, 0.45f + 0.1f * i, 0.75f + 0.1f * i);
        float rz = b * (1f - 0.4f * s.s) + 8f * s.c + 4f * Mth.m_14031_(0.06f * s.t + 0.5f * i) * Mth.m_14036_(s.D, 0f, 1f);
        float dw = Math.max(0f, 0.55f + 0.45f * s.D);
        // R is zero when a is 0, so satellites start at the array centre, and back(a) makes them
        // briefly overshoot their final orbit radius.
        float R = r * (1f + 0.08f * s.s) * back(a) * dw;
        // lane flips only x, mirroring the two satellite rows left and right while sharing y and
        // the angle rz.
        out[0] = lane * Mth.m_14089_(rad(rz)) * R;
        out[1] = -Mth.m_14031_(rad(rz)) * R;
        // Depth offset scales with a, so an appearing satellite starts on the array plane. For
        // example, i = 0, swell 0 and a = 1 give z = 1.5.
        out[2] = (1.5f + 1.2f * i + 7.0f * s.s * (0.5f + 0.3f * i)) * a;
        out[3] = lane * (18 + 8 * i + 25.0f * s.s);
        out[4] = a;
        out[5] = rz;
        out[6] = dw;
    }

    /**
     * Scratch output for satPose, reused for every satellite to avoid allocation.
     */
    private final float[] satBuf = new float[7];

    /**
     * Drawn in order under one transform at the array centre: light curtains, outer layer, inner
     * seal, top seal, then mirrored satellites with beams. Layers are pushed forward along local z
     * by multiples of adv. All of it uses the caller's current matrix, so begin must run first.
     */
    public void backArray(In s, boolean kami) {
        float time = s.t, depth = s.D, win = s.W, swell = s.s, spin = s.rot0;
        // Nothing is drawn while both the window and depth are near zero.
        if (win <= 0.001f && depth <= 0.02f) return;

        float breathe = 0.85f + 0.15f * Mth.m_14031_(0.1f * time);
        // 0.55 at depth 0 and 1.0 at depth 1; the max keeps the scale from going negative for very
        // negative depth.
        float depthW = Math.max(0f, 0.55f + 0.45f * depth);
        float pr = depthW * MiracleData.MAIN_SCALE * (kami ? MiracleData.KAMI_SCALE : 1.0f);
        // Only positive climb adds spacing, so a dive does not pull the layers together.
        float adv = 1.2f + 2.5f * swell + 0.8f * Math.max(s.c, 0f) + 0.3f * Mth.m_14031_(0.09f * time);
        // rise reaches 1 at W = 0.5, so layer spacing opens during the first half of the window;
        // at W = 0.25 adv is halved.
        float rise = Mth.m_14036_(win * 2f, 0f, 1f);
        adv *= rise;
        float[] cPos = arrayCenter(s, kami);
        push();
        tr(cPos[0], cPos[1], cPos[2]);
        rz(rad(s.bank * 0.6f));
        rx(rad(18f * swell));

        // light curtains: cylinders whose alpha fades along their length (see cylinder())
        push();
        // Rotating -90 degrees about x maps the cylinder's hanging -Y axis onto +Z, so the
        // curtains extend along the same axis the layers stack on.
        rx(rad(-90f));
        cylinder(6f * pr, 12f, MiracleData.UV_CURTAIN, 0.5f * swell * win, frac(time * 0.06f), true);
        if (kami) cylinder(8f * pr, 9f, MiracleData.UV_CURTAIN, 0.35f * swell * win, frac(time * 0.045f + 0.5f), true);
        pop();

        // ===== outer layer =====
        push();
        // Rotating 90 degrees about x lays the primitives' local XZ plane into the array's XY
        // plane, facing along z; the inner and top layers use the same turn.
        rx(rad(90f)); ry(spin); sc(pr);
        outerLayer(s, kami, breathe, win);
        pop();

        // ===== inner layer =====
        push();
        // The inner seal sits one adv ahead and spins at 1.6 times the base rate in the opposite
        // direction.
        tr(0, 0, adv);
        rx(rad(90f)); ry(-1.6f * spin); sc(pr * 1.3f);
        sealBody(breathe, win);
        pop();

        // ===== top seal =====
        float bladeA = win(win, 0.0f, 0.25f);
        push();
        tr(0, 0, adv * 2.0f);
        // Scale passes through back(bladeA), so the seal overshoots and settles as it appears.
        rx(rad(90f)); ry(2.4f * spin); sc(pr * 1.4f * back(bladeA));
        // Alpha reaches full once bladeA reaches 0.5, halfway through the seal's window.
        flat(0, 0, MiracleData.L2_SEAL, 0f, MiracleData.UV_SEAL, breathe * Math.min(1f, bladeA * 2f), false);
        ring(MiracleData.L2_RING, 0.3f, MiracleData.UV_BEAM_LINE, breathe, false, bladeA);
        ring(MiracleData.L2_RING, 1.2f, MiracleData.UV_BEAM_LINE, 0.3f * breathe, true, bladeA);
        pop();

        // satellite sigils, linked to the outer ring by beams
        float R = MiracleData.L0_OUT * pr;
        // lane 1 draws the right-hand row and then -1 draws the mirrored row.
        for (int lane = 1; lane >= -1; lane -= 2) {
            for (int i = 0; i < satCount(kami); i++) {
                satPose(s, i, lane, satBuf);
                float px = satBuf[0], py = satBuf[1], pz = satBuf[2];
                float pRz = satBuf[3], a = satBuf[4], rz = satBuf[5];
                // a is the satellite's window value; satellites whose window has not started are
                // skipped.
                if (a <= 0f) continue;
                float x = lane * Mth.m_14089_(rad(rz)) * R;
                float y = -Mth.m_14031_(rad(rz)) * R;

                // A beam is drawn only while the satellite sits outside the ring in the XY plane,
                // so no conduit appears while it is still emerging from the centre.
                if (Mth.m_14116_(px * px + py * py) > R) {
                    beam3(x, y, 0f, px, py, pz, 0.25f, MiracleData.UV_BEAM_LINE, breathe * a, false);
                    beam3(x, y, 0f, px, py, pz, 1.0f, MiracleData.UV_BEAM_LINE, 0.3f * breathe * a, true);
                    // traveling motes along the conduit
                    for (int m = 0; m < 3; m++) {
                        // Three motes spaced a third of the path apart, offset per satellite by
                        // 0.17*i, each restarting at the ring once its fraction wraps.
                        float tt = frac(time * 0.04f + m / 3f + 0.17f * i);
                        star3(Mth.m_14179_(tt, x, px), Mth.m_14179_(tt, y, py), Mth.m_14179_(tt, 0, pz),
                                1.1f, MiracleData.UV_DOT_WHITE, breathe * a * Mth.m_14031_((float) Math.PI * tt), true);
                    }
                }

                push();
                tr(px, py, pz);
                ry(rad(pRz));
                rx(rad(90f));
                // Each satellite spins at its own rate, reversed between lanes, and i adds a fixed
                // starting angle in radians.
                ry(lane * (1.3f + 0.3f * i) * spin + i);
                sc(back(a) * depthW);
                sat(MiracleData.SATS[i][2], a, breathe, time, i);
                pop();
            }
        }
        pop();
    }

    /**
     * Every element is drawn twice: a narrow crisp pass and a wider, dimmer glow pass. Each
     * element has its own W window, so the layer assembles in stages from about W 0.3 to 1.0.
     */
    private void outerLayer(In s, boolean kami, float breathe, float win) {
        float time = s.t, spin = s.rot0;
        float r = MiracleData.L0_OUT;

        // rune ring 1 + accent
        ring(r, 0.5f, MiracleData.UV_BEAM_LINE, breathe * (1f + boost(time, r)), false, win(win, 0.3f, 0.7f));
        // The glow pass is four times the crisp width, and its boost flash is doubled.
        ring(r, 2.0f, MiracleData.UV_BEAM_LINE, 0.35f * breathe * (1f + 2f * boost(time, r)), true, win(win, 0.3f, 0.7f));
        // Dashed accent ring using the full segment count.
        ring(MiracleData.L0_DASH, 0.28f, MiracleData.UV_BEAM_ACCENT, 0.9f * breathe, false, win(win, 0.4f, 0.75f), true, MiracleData.SEGS);

        // strip band inside ring 1 (+ glow)
        band(MiracleData.L0_BAND_IN, MiracleData.L0_BAND_OUT, MiracleData.UV_STRIP_A, 0.95f * win(win, 0.55f, 0.8f), false, 1f, MiracleData.SEGS);
        // The glow copy of the band pulses with boost at phase 12.9.
        band(MiracleData.L0_BAND_IN, MiracleData.L0_BAND_OUT, MiracleData.UV_STRIP_A, 0.3f * win(win, 0.55f, 0.8f) * (1f + 2f * boost(time, 12.9f)), true, 1f, MiracleData.SEGS);

        // ring 2 + octagram lattice
        float r2 = MiracleData.L0_RING;
        ring(r2, 0.4f, MiracleData.UV_BEAM_LINE, breathe, false, win(win, 0.35f, 0.6f));
        ring(r2, 1.6f, MiracleData.UV_BEAM_LINE, 0.3f * breathe * (1f + 2f * boost(time, r2)), true, win(win, 0.35f, 0.6f));
        float rIn = MiracleData.L0_STAR;
        // Eight lattice points at 45-degree steps on radius L0_STAR, also reused below as node
        // positions.
        float[] tx = new float[8], tz = new float[8];
        for (int k = 0; k < 8; k++) {
            tx[k] = Mth.m_14089_((float) Math.PI * k / 4) * rIn;
            tz[k] = Mth.m_14031_((float) Math.PI * k / 4) * rIn;
        }
        for (int k = 0; k < 8; k++) {
            // Joining each point to the one two steps ahead traces two overlapping squares, which
            // form the octagram.
            int k2 = (k + 2) % 8;
            float a = win(win, 0.6f + 0.02f * k, 0.72f + 0.02f * k);
            line(tx[k], tz[k], tx[k2], tz[k2], 0.35f, MiracleData.UV_BEAM_LINE, breathe, false, a);
            line(tx[k], tz[k], tx[k2], tz[k2], 1.4f, MiracleData.UV_BEAM_LINE, 0.28f * breathe, true, a);
        }
        for (int k = 0; k < 8; k++) {
            // Joining points three steps apart adds a second, sharper eight-pointed star over the
            // squares.
            int k2 = (k + 3) % 8;
            line(tx[k], tz[k], tx[k2], tz[k2], 0.25f, MiracleData.UV_BEAM_ACCENT, 0.8f * breathe, false, win(win, 0.68f + 0.02f * k, 0.8f + 0.02f * k));
        }

        // inner ring + tick rays
        float r3 = MiracleData.L0_INNER;
        ring(r3, 0.4f, MiracleData.UV_BEAM_LINE, breathe, false, win(win, 0.35f, 0.6f));
        ring(r3, 1.5f, MiracleData.UV_BEAM_LINE, 0.3f * breathe * (1f + 2f * boost(time, r3)), true, win(win, 0.35f, 0.6f));
        float aRay = win(win, 0.7f, 0.9f) * 0.85f * breathe;
        // 32 ticks starting at radius 7.9; every fourth tick (eight in all) reaches 9.6 and the
        // rest stop at 8.8.
        for (int k = 0; k < 32; k++) {
            float a = (float) Math.PI * 2 * k / 32;
            float rOut = (k % 4 == 0) ? 9.6f : 8.8f;
            line(Mth.m_14089_(a) * 7.9f, Mth.m_14031_(a) * 7.9f,
                    Mth.m_14089_(a) * rOut, Mth.m_14031_(a) * rOut, 0.22f, MiracleData.UV_BEAM_ACCENT, aRay, false, 1f);
        }

        // 8 rune nodes at the lattice points (+ glow outlines)
        for (int k = 0; k < 8; k++) {
            // Node windows are staggered so late that node 7 (W 0.94 to 1.04) only reaches a = 0.6
            // at W = 1.
            float a = win(win, 0.8f + 0.02f * k, 0.9f + 0.02f * k);
            // Node size overshoots through back(a) as it appears.
            float hs = 1.3f * back(a);
            // Crisp nodes counter-rotate at twice the spin, with k adding a per-node angle offset;
            // their alpha is full once a reaches 1/3.
            flat(tx[k], tz[k], hs, -2.0f * spin + k, MiracleData.UV_NODE, breathe * Math.min(1f, a * 3f), false);
            flat(tx[k], tz[k], hs * 1.5f, 0f, MiracleData.UV_DOT_LINE, 0.35f * breathe * a * (1f + 2f * boost(time, rIn)), true);
        }

        // ===== Kami-only outer layer (reverse spin) + rays =====
        if (kami) {
            // The Kami layer fades in over the last quarter of the window.
            float ph = win(win, 0.75f, 1.0f);
            push();
            // This push isolates the reverse spin, so the rays below stay in the non-rotated
            // frame.
            ry(-2.3f * spin);
            band(MiracleData.K_BAND_IN, MiracleData.K_BAND_OUT, MiracleData.UV_STRIP_B, 0.9f * ph, false, 1f, MiracleData.SEGS);
            band(MiracleData.K_BAND_IN, MiracleData.K_BAND_OUT, MiracleData.UV_STRIP_B, 0.25f * ph, true, 1f, MiracleData.SEGS);
            ring(MiracleData.K_RING, 0.45f, MiracleData.UV_BEAM_LINE, breathe * ph, false, 1f);
            ring(MiracleData.K_RING, 1.8f, MiracleData.UV_BEAM_LINE, 0.3f * breathe * ph, true, 1f);
            pop();
            for (int k = 0; k < 16; k++) {
                // Even rays are full length and odd rays are 0.6 as long; rays at or below 0.05,
                // including all rays when ph is 0, are skipped.
                float len = (2.5f + 1.2f * Mth.m_14031_(0.12f * time + k)) * (k % 2 == 0 ? 1f : 0.6f) * ph;
                if (len <= 0.05f) continue;
                float a = (float) Math.PI * 2 * k / 16;
                rayQuad(a, MiracleData.K_RAY, len, 1.0f, MiracleData.UV_RAY, breathe * ph, false);
                // The glow ray starts at fixed radius 18.1 rather than K_RAY, and is 1.3 times
                // longer and 2.4 wide.
                rayQuad(a, 18.1f, len * 1.3f, 2.4f, MiracleData.UV_RAY, 0.35f * breathe * ph, true);
            }
        }
    }


    // ---------------- public access to sub-pieces ----------------

    public void sigil(float R, float a, float beat, float time, int idx) { sat(R, a, beat, time, idx); }
    /**
     * These wrappers draw through the current matrix with no push of their own, so the caller sets
     * the transform between begin and flush.
     */
    public void sealLayer(float beat, float win) { sealBody(beat, win); }
    /**
     * Uses UV_BEAM_LINE and MiracleData.SEGS segments; frac is the arc fraction.
     */
    public void ringPublic(float r, float w, boolean bright, float a, float frac, boolean dash) { ring(r, w, MiracleData.UV_BEAM_LINE, a, bright, frac, dash, MiracleData.SEGS); }
    public void bandPublic(float r0, float r1, float a, boolean bright) { band(r0, r1, MiracleData.UV_STRIP_A, a, bright, 1f, MiracleData.SEGS); }

    /**
     * Inner seal, drawn in its own scaled frame. It contains a ring pair, a strip band pair, a
     * hexagram made of two triangles rotated 180 degrees from each other, and a dashed inner ring.
     */
    private void sealBody(float beat, float win) {
        // rune ring + strip band + hexagram + dashed inner ring
        ring(MiracleData.L1_RING, 0.4f, MiracleData.UV_BEAM_LINE, beat, false, win(win, 0.1f, 0.4f));
        ring(MiracleData.L1_RING, 1.5f, MiracleData.UV_BEAM_LINE, 0.3f * beat, true, win(win, 0.1f, 0.4f));
        band(MiracleData.L1_BAND_IN, MiracleData.L1_BAND_OUT, MiracleData.UV_STRIP_B, 0.95f * win(win, 0.25f, 0.45f), false, 1f, MiracleData.SEGS);
        band(MiracleData.L1_BAND_IN, MiracleData.L1_BAND_OUT, MiracleData.UV_STRIP_B, 0.25f * win(win, 0.25f, 0.45f), true, 1f, MiracleData.SEGS);
        for (int t = 0; t < 2; t++) {
            float r0 = (t == 0) ? 90f : -90f;
            for (int k = 0; k < 3; k++) {
                float a0 = rad(r0 + 120 * k), a1 = rad(r0 + 120 * ((k + 1) % 3));
                // The six hexagram edges are indexed k + 3t from 0 to 5, so edge starts step by
                // 0.03 from W 0.30 to 0.45.
                float a = win(win, 0.30f + 0.03f * (k + 3 * t), 0.42f + 0.03f * (k + 3 * t));
                line(Mth.m_14089_(a0) * MiracleData.L1_HEX, Mth.m_14031_(a0) * MiracleData.L1_HEX, Mth.m_14089_(a1) * MiracleData.L1_HEX, Mth.m_14031_(a1) * MiracleData.L1_HEX, 0.3f, MiracleData.UV_BEAM_ACCENT, beat, false, a);
                line(Mth.m_14089_(a0) * MiracleData.L1_HEX, Mth.m_14031_(a0) * MiracleData.L1_HEX, Mth.m_14089_(a1) * MiracleData.L1_HEX, Mth.m_14031_(a1) * MiracleData.L1_HEX, 1.2f, MiracleData.UV_BEAM_ACCENT, 0.25f * beat, true, a);
            }
        }
        // Dashed accent ring, drawn in over W 0.2 to 0.5.
        ring(MiracleData.L1_DASH, 0.25f, MiracleData.UV_BEAM_ACCENT, 0.9f * beat, false, win(win, 0.2f, 0.5f), true, MiracleData.SEGS);
    }

    /**
     * R is the sigil radius. The rings use 40 segments and a as their arc, so the rings draw on as
     * the satellite appears, while the bands use a as an alpha factor.
     */
    private void sat(float R, float a, float beat, float time, int idx) {
        ring(R, 0.35f, MiracleData.UV_BEAM_LINE, beat, false, a, false, 40);
        ring(R, 1.3f, MiracleData.UV_BEAM_LINE, 0.3f * beat * (1f + 2f * boost(time, idx * 4f)), true, a, false, 40);
        ring(R * 0.88f, 0.2f, MiracleData.UV_BEAM_ACCENT, 0.85f * beat, false, a, true, 40);
        band(R * 0.58f, R * 0.8f, MiracleData.UV_STRIP_B, 0.90f * beat * a, false, 1f, 40);
        band(R * 0.58f, R * 0.8f, MiracleData.UV_STRIP_B, 0.22f * beat * a, true, 1f, 40);
        // The hexagram vertices sit at 0.55 of the radius, just inside the band's inner edge at
        // 0.58.
        float ri = R * 0.55f;
        for (int t = 0; t < 2; t++) {
            float r0 = (t == 0) ? 90f : -90f;
            for (int k = 0; k < 3; k++) {
                float a0 = rad(r0 + 120 * k), a1 = rad(r0 + 120 * ((k + 1) % 3));
                line(Mth.m_14089_(a0) * ri, Mth.m_14031_(a0) * ri, Mth.m_14089_(a1) * ri, Mth.m_14031_(a1) * ri, 0.22f, MiracleData.UV_BEAM_ACCENT, beat, false, a);
            }
        }
        // Crisp centre node with a larger glow outline at 0.5 of the radius.
        flat(0, 0, R * 0.30f, 0f, MiracleData.UV_NODE, beat * a, false);
        flat(0, 0, R * 0.50f, 0f, MiracleData.UV_DOT_LINE, 0.35f * beat * a, true);
    }

    /**
     * x minus Mth.m_14143_(x); gives the wrapping scroll and mote fractions.
     */
    private static float frac(float x) { return x - Mth.m_14143_(x); }

    // ---------------- 4D core ----------------

    private static final float[][] TESS_VERTS = new float[16][4];
    /**
     * 32 edge pairs, which the static block fills exactly.
     */
    private static final int[][] TESS_EDGES = new int[32][2];
    static {
        // Bit d of the vertex index gives coordinate d as -1 or +1; index 5 (binary 0101) gives
        // (1, -1, 1, -1).
        for (int v = 0; v < 16; v++)
            for (int d = 0; d < 4; d++) TESS_VERTS[v][d] = ((v >> d) & 1) * 2 - 1;
        int e = 0;
        // Two vertices form an edge when their indices differ in exactly one bit; 16 vertices with
        // 4 neighbours each give 32 edges.
        for (int a = 0; a < 16; a++)
            for (int b = a + 1; b < 16; b++)
                if (Integer.bitCount(a ^ b) == 1) { TESS_EDGES[e][0] = a; TESS_EDGES[e++][1] = b; }
    }

    /**
     * Projected x, y, z per vertex plus the rotated w, kept for depth fading and sizing.
     */
    private final float[][] tessPts = new float[16][4];

    /**
     * Rotates each vertex in the x-w, y-w and z-w planes at rates 1, 0.7 and 0.43 times angle,
     * then projects to 3D. Results are written into tessPts for core to read.
     */
    private void tessPoints(float angle) {
        float c1 = angle, c2 = angle * 0.7f, c3 = angle * 0.43f;
        float cos1 = Mth.m_14089_(c1), sin1 = Mth.m_14031_(c1);
        float cos2 = Mth.m_14089_(c2), sin2 = Mth.m_14031_(c2);
        float cos3 = Mth.m_14089_(c3), sin3 = Mth.m_14031_(c3);
        for (int i = 0; i < 16; i++) {
            float x = TESS_VERTS[i][0], y = TESS_VERTS[i][1], z = TESS_VERTS[i][2], w = TESS_VERTS[i][3];
            float t;
            t = x * cos1 - w * sin1; w = x * sin1 + w * cos1; x = t;
            t = y * cos2 - w * sin2; w = y * sin2 + w * cos2; y = t;
            t = z * cos3 - w * sin3; w = z * sin3 + w * cos3; z = t;
            // 4D → 3D perspective projection
            float d = MiracleData.TESS_DIST - w, s = 2f / d;
            tessPts[i][0] = x * s; tessPts[i][1] = y * s; tessPts[i][2] = z * s;
            tessPts[i][3] = w;
        }
    }

    public void core(In in, boolean kami) {
        float time = in.t, depth = in.D;
        float[] cPos = arrayCenter(in, kami);
        // Size starts from depth, shrinks by up to 40 percent with antic, grows by 35 percent per
        // unit of atk, and is 1.2 times larger with Kami.
        float size = Mth.m_14179_(depth, 0.5f, 1.0f) * (1f - 0.4f * in.antic) * (1f + 0.35f * in.atk) * (kami ? 1.2f : 1.0f);
        float extent = MiracleData.TESS_H * size;
        // A time-varying term around 0.85 plus 0.4 per unit of atk. This value is not clamped, but
        // emit clamps the final vertex alpha.
        float glowA = 0.85f + 0.15f * Mth.m_14031_(0.13f * time) + 0.4f * in.atk;
        push();
        tr(cPos[0], cPos[1], cPos[2]);
        ry(in.spin3);
        rx(rad(MiracleData.TESS_TILT));
        // Fills tessPts for this frame before the edges and stars read them.
        tessPoints(in.q);
        // tesseract edges, dimmer towards -w; edges along the w axis use the accent color
        for (int[] e : TESS_EDGES) {
            float[] p0 = tessPts[e[0]], p1 = tessPts[e[1]];
            // Fade follows the mean w of the edge's ends: mean -2 gives 0.325, 0 gives 0.775, and
            // 2 computes to 1.225, which is clamped to 1.
            float fade = Mth.m_14036_(0.55f + 0.45f * ((p0[3] + p1[3]) / 2f + 1f) / 2f, 0.3f, 1f);
            // XOR 8 means the two vertices differ only in bit 3, the w coordinate; these 8 edges
            // get the accent UV.
            float[] uv = (e[0] ^ e[1]) == 8 ? MiracleData.UV_BEAM_ACCENT : MiracleData.UV_BEAM_LINE;
            beam3(p0[0] * extent, p0[1] * extent, p0[2] * extent, p1[0] * extent, p1[1] * extent, p1[2] * extent,
                    0.4f, uv, glowA * fade, false);
            beam3(p0[0] * extent, p0[1] * extent, p0[2] * extent, p1[0] * extent, p1[1] * extent, p1[2] * extent,
                    1.5f, uv, 0.32f * glowA * fade, true);
        }
        for (float[] p : tessPts) {
            // Vertex stars scale by the same perspective factor as their positions, so vertices
            // with larger w appear bigger.
            star3(p[0] * extent, p[1] * extent, p[2] * extent, 1.2f * (2f / (MiracleData.TESS_DIST - p[3])) * size,
                    MiracleData.UV_DOT_WHITE, 0.8f * glowA, true);
        }
        // Large pulsing glow star at the centre, with a smaller crisp core drawn over it.
        star3(0, 0, 0, 3.2f * (1f + 0.15f * Mth.m_14031_(0.2f * time)) * size, MiracleData.UV_DOT_CORE, glowA, true);
        star3(0, 0, 0, 1.3f * size, MiracleData.UV_DOT_CORE, glowA, false);
        // Kami: three tilted orbit rings around the core
        if (kami && depth > 0.02f) {
            float d = Mth.m_14036_(depth, 0f, 1f);
            for (int i = 0; i < 3; i++) {
                push();
                rz(rad(30 + 50 * i));
                rx(rad(60 + 35 * i));
                // Ring 1 spins in reverse, and each ring spins faster by 0.4 times spin3.
                ry(in.spin3 * (1.5f + 0.4f * i) * (i % 2 == 1 ? -1 : 1));
                // Dividing by 1.2 cancels the Kami 1.2 size factor, so the orbit radii are 4.0..5.0
                // times the size without Kami.
                float r = (4.0f + 0.5f * i) * size / 1.2f;
                // Only the middle ring is dashed, and only it gets the strip band below.
                ring(r, 0.3f, MiracleData.UV_BEAM_LINE, glowA * d, false, 1f, i == 1, 48);
                ring(r, 1.2f, MiracleData.UV_BEAM_LINE, 0.25f * glowA * d, true, 1f, false, 48);
                if (i == 1) {
                    band(r - 0.45f, r + 0.45f, MiracleData.UV_STRIP_B, 0.8f * d, false, 1f, 48);
                }
                pop();
            }
        }
        // Restores the stack level that core started with.
        pop();
    }

}
