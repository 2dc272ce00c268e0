/*
 * Draws a moving projectile as camera-facing ribbons, billboards and spinning plates, with every
 * vertex placed relative to the interpolated entity position o. The glow buffer gets the tapered
 * trail from the trail array, a body ribbon from tail to head along the normalized velocity, two
 * head billboards and a ring. The crisp buffer then adds a thin core, a counter-rotating ring and
 * a rotated billboard. Every alpha is multiplied by fade(pt), and each drawing helper emits one
 * quad through v.
 */
package com.lanletor.zunda.client.render;

import com.lanletor.zunda.entity.KamiArrow;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * KamiArrow の描画:
 *  ・通った跡に沿った帯(外側の帯 + 細い芯)
 *  ・弾頭の帯とカメラ正対ビルボード
 *  ・進行方向を軸に回る回転リング
 * を glow / crisp の 2 レイヤーに描く。
 */
public class KamiArrowRenderer extends EntityRenderer<KamiArrow> {

    // ---- UV 矩形(MiracleData で定義) ----
    private static final float[] BEAM = MiracleData.UV_BEAM_LINE;
    private static final float[] GOLD = MiracleData.UV_BEAM_ACCENT;
    private static final float[] WHITE = MiracleData.UV_DOT_WHITE;
    private static final float[] CORE = MiracleData.UV_DOT_CORE;
    private static final float[] NODE = MiracleData.UV_NODE;

    public KamiArrowRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(KamiArrow e) { return MiracleRenderTypes.TEX_KAMI; }

    @Override
    public void m_7392_(KamiArrow e, float yaw, float pt, PoseStack ps,
                        MultiBufferSource buf, int packed) {
        Vec3 cam = this.f_114476_.f_114358_.m_90583_();
        // 補間したエンティティ位置を原点とし、頂点はそこからの相対座標で積む
        double ox = Mth.m_14139_(pt, e.f_19854_, e.m_20185_());
        double oy = Mth.m_14139_(pt, e.f_19855_, e.m_20186_());
        double oz = Mth.m_14139_(pt, e.f_19856_, e.m_20189_());
        Vec3 o = new Vec3(ox, oy, oz);
        // A velocity whose squared length is at or below 1.0E-6 is not normalized; the head then
        // points along +Z.
        Vec3 dir = e.m_20184_().m_82556_() > 1.0E-6 ? e.m_20184_().m_82541_()
                : new Vec3(0, 0, 1);
        float fade = e.fade(pt);

        var pose = ps.m_85850_().m_252922_();
        VertexConsumer blaze = buf.m_6299_(MiracleRenderTypes.glow(true));

        // --- 軌跡: 外側の帯 + 細い芯 ---
        Vec3 prev = Vec3.f_82478_;
        for (int i = 0; i < e.trailCount; i++) {
            Vec3 cur = new Vec3(e.trail[i][0], e.trail[i][1], e.trail[i][2]).m_82546_(o);
            // A first point within 0.01 of o is skipped without updating prev, so no near-zero
            // segment is drawn at the head.
            if (i == 0 && cur.m_82556_() < 1.0E-4) continue;
            // Width and alpha scale fall by 1/12 per segment: segment 0 runs from 1 to 11/12, and
            // segment 11 runs from 1/12 to 0.
            float ta = 1f - i / 12f, tb = 1f - (i + 1) / 12f;
            // An outer accent band 0.40 wide at full scale is drawn first, then a 0.10 core on
            // top; both use the same endpoints, so they stay centered.
            quad(blaze, pose, cam, o, prev, cur,
                    0.40f * ta, 0.40f * tb, 0.7f * ta * fade, 0.7f * tb * fade, GOLD);
            quad(blaze, pose, cam, o, prev, cur,
                    0.10f * ta, 0.10f * tb,
                    0.8f * ta * fade, 0.8f * tb * fade, BEAM);
            prev = cur;
        }

        // --- 弾頭: 胴の帯 + ビルボード 2 枚 + 回転リング ---
        Vec3 tail = dir.m_82490_(-1.2), head = dir.m_82490_(0.3);
        quad(blaze, pose, cam, o, tail, head, 0.3f, 0.3f, 0.5f * fade, 0.7f * fade, BEAM);
        billboard(blaze, pose, cam, o, head, 0.42f, WHITE, 0.55f * fade);
        billboard(blaze, pose, cam, o, head, 0.60f, CORE, 1.0f * fade);
        // The ring lies in the plane perpendicular to dir and turns by e.spin(pt).
        ringAround(blaze, pose, head, dir, 0.6f, e.spin(pt), NODE, 0.9f * fade);

        // --- crisp レイヤー: 細い芯 + 逆回転リング + 回転ビルボード ---
        VertexConsumer crisp = buf.m_6299_(MiracleRenderTypes.crisp(true));
        quad(crisp, pose, cam, o, tail.m_82490_(0.85), head, 0.06f, 0.06f, 0.95f * fade, 1.0f * fade, BEAM);
        // This ring turns opposite to the glow ring at 1.6 times its rate, and the spinQuad turns
        // the same way as the glow ring at 0.7 times, so the three layers drift against each
        // other.
        ringAround(crisp, pose, head, dir, 0.36f, -e.spin(pt) * 1.6f, NODE, 0.8f * fade);
        spinQuad(crisp, pose, cam, o, head, 0.5f, e.spin(pt) * 0.7f, NODE, 0.6f * fade);
        super.m_7392_(e, yaw, pt, ps, buf, packed);
    }

    // ---- 頂点(p はエンティティ相対) ----
    private static void v(VertexConsumer b, Matrix4f pose, Vec3 p,
                          float u, float vv, float a) {
        // Position goes through pose, and color is fixed white so only alpha (clamped to 0..1) and
        // texture vary; light is the constant 15728880 with an upward normal on every vertex.
        b.m_252986_(pose, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_85950_(1f, 1f, 1f, Mth.m_14036_(a, 0f, 1f)).m_7421_(u, vv)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_5601_(0f, 1f, 0f).m_5752_();
    }

    /** p0→p1 の帯をカメラ向きに描く(幅と不透明度は両端で指定) */
    private static void quad(VertexConsumer b, Matrix4f pose, Vec3 cam, Vec3 o,
                             Vec3 p0, Vec3 p1, float w0, float w1, float a0, float a1,
                             float[] uv) {
        // side is perpendicular both to the segment and to the line from its world-space midpoint
        // to the camera, so the ribbon turns to face the viewer. A zero-length segment, or one
        // seen end-on, returns without drawing.
        Vec3 m = p1.m_82546_(p0);
        if (m.m_82556_() < 1.0E-8) return;
        Vec3 toCam = cam.m_82546_(o.m_82549_(p0.m_82549_(p1).m_82490_(0.5)));
        Vec3 side = m.m_82537_(toCam);
        if (side.m_82556_() < 1.0E-8) return;
        side = side.m_82541_();
        Vec3 s0 = side.m_82490_(w0 / 2f), s1 = side.m_82490_(w1 / 2f);
        // uv is read as {u0, v0, u1, v1}: u spans the width, v runs from uv[1] at p0 to uv[3] at
        // p1, and s0 and s1 let the two ends have different widths.
        v(b, pose, p0.m_82546_(s0), uv[0], uv[1], a0);
        v(b, pose, p0.m_82549_(s0), uv[2], uv[1], a0);
        v(b, pose, p1.m_82549_(s1), uv[2], uv[3], a1);
        v(b, pose, p1.m_82546_(s1), uv[0], uv[3], a1);
    }

    /** カメラ正対のビルボード板 */
    private static void billboard(VertexConsumer b, Matrix4f pose, Vec3 cam, Vec3 o,
                                  Vec3 c, float size, float[] uv, float a) {
        Vec3 toCamC = cam.m_82546_(o.m_82549_(c)).m_82541_();
        // When the view line is within about 18 degrees of vertical, crossing it with world up
        // would give a near-zero vector, so world X is used as right instead.
        Vec3 right = Math.abs(toCamC.f_82480_) > 0.95 ? new Vec3(1, 0, 0)
                : toCamC.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up = right.m_82537_(toCamC).m_82541_();
        float h = size / 2f;
        Vec3 r = right.m_82490_(h), d = up.m_82490_(h);
        // The lower corners (minus d) take uv[3] and the upper corners take uv[1], so the texture
        // stands upright along up.
        v(b, pose, c.m_82546_(r).m_82546_(d), uv[0], uv[3], a);
        v(b, pose, c.m_82549_(r).m_82546_(d), uv[2], uv[3], a);
        v(b, pose, c.m_82549_(r).m_82549_(d), uv[2], uv[1], a);
        v(b, pose, c.m_82546_(r).m_82549_(d), uv[0], uv[1], a);
    }

    /** カメラ正対のビルボード板を視線軸まわりに rot だけ回して描く */
    private static void spinQuad(VertexConsumer b, Matrix4f pose, Vec3 cam, Vec3 o,
                                 Vec3 c, float size, float rot, float[] uv, float a) {
        Vec3 toCamC = cam.m_82546_(o.m_82549_(c)).m_82541_();
        Vec3 right = Math.abs(toCamC.f_82480_) > 0.95 ? new Vec3(1, 0, 0)
                : toCamC.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up = right.m_82537_(toCamC).m_82541_();
        float cos = Mth.m_14089_(rot), sin = Mth.m_14031_(rot);
        float h = size / 2f;
        // Rotates the right and up axes by rot within the billboard plane; rot = π/2 gives r = up
        // and d = −right, a quarter turn.
        Vec3 r = right.m_82490_(cos).m_82549_(up.m_82490_(sin)).m_82490_(h);
        Vec3 d = up.m_82490_(cos).m_82546_(right.m_82490_(sin)).m_82490_(h);
        v(b, pose, c.m_82546_(r).m_82546_(d), uv[0], uv[3], a);
        v(b, pose, c.m_82549_(r).m_82546_(d), uv[2], uv[3], a);
        v(b, pose, c.m_82549_(r).m_82549_(d), uv[2], uv[1], a);
        v(b, pose, c.m_82546_(r).m_82549_(d), uv[0], uv[1], a);
    }

    /** axis に垂直な面上で rot だけ回した板 */
    private static void ringAround(VertexConsumer b, Matrix4f pose, Vec3 c,
                                   Vec3 axis, float size, float rot,
                                   float[] uv, float a) {
        Vector3f ax = new Vector3f((float) axis.f_82479_, (float) axis.f_82480_, (float) axis.f_82481_);
        Vector3f side = new Vector3f();
        // JOML writes axis × (0,1,0) into side, which is perpendicular to both the axis and world
        // up.
        ax.cross(0f, 1f, 0f, side);
        // 軸が真上/真下を向くときは X 軸を基準にする
        if (side.lengthSquared() < 1.0E-6f) {
            side.set(1f, 0f, 0f);
        } else {
            side.normalize();
        }
        Vector3f up = new Vector3f();
        // up = side × axis completes a basis of the plane perpendicular to the axis; the caller
        // passes dir, which is either normalized or +Z.
        side.cross(ax, up);
        up.normalize();
        float cos = Mth.m_14089_(rot), sin = Mth.m_14031_(rot);
        float h = size / 2f;
        // r and d are side and up turned by rot and scaled to half size; the four corners then
        // follow the same order and UV layout as billboard.
        Vec3 r = new Vec3(side.x * cos + up.x * sin,
                side.y * cos + up.y * sin,
                side.z * cos + up.z * sin).m_82490_(h);
        Vec3 d = new Vec3(up.x * cos - side.x * sin,
                up.y * cos - side.y * sin,
                up.z * cos - side.z * sin).m_82490_(h);
        v(b, pose, c.m_82546_(r).m_82546_(d), uv[0], uv[3], a);
        v(b, pose, c.m_82549_(r).m_82546_(d), uv[2], uv[3], a);
        v(b, pose, c.m_82549_(r).m_82549_(d), uv[2], uv[1], a);
        v(b, pose, c.m_82546_(r).m_82549_(d), uv[0], uv[1], a);
    }
}
