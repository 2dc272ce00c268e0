/*
 * Draws a flat textured ring that grows from radius r0 to r1 in a chosen plane while turning and
 * fading. The Provider fixes a Kind. SHOCK reads the three spawn values as start radius, end
 * radius and lifetime and keeps the horizontal plane. RING and WARD use fixed radii and lifetimes
 * and read the values as a plane normal, from which the basis e1, e2 is built. m_5989_ only counts
 * f_107224_ against f_107225_ and holds position, while m_5744_ recomputes radius, alpha and
 * rotation from the age every frame and emits a two-sided quad.
 */
package com.lanletor.zunda.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** 指定した平面上で回転しながら広がる魔法陣スプライト。 */
public class SigilParticle extends TextureSheetParticle {

    public enum Kind { SHOCK, RING, WARD }

    private final Kind kind;
    private final float r0;
    private final float r1;
    private final float spin;
    // 輪を描く平面の基底（e1, e2）
    private final Vector3f e1 = new Vector3f(1, 0, 0);
    private final Vector3f e2 = new Vector3f(0, 0, 1);

    protected SigilParticle(ClientLevel world, double x, double y, double z,
                            double a, double b, double c, SpriteSet sprites, Kind kind) {
        super(world, x, y, z, 0, 0, 0);
        this.kind = kind;
        this.f_107217_ = 0;
        this.f_107216_ = 0;
        this.f_107215_ = 0;
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;

        // A random sign picks clockwise or counter-clockwise rotation for each instance.
        this.spin = this.f_107223_.m_188499_() ? 1.0f : -1.0f;

        if (kind == Kind.RING || kind == Kind.WARD) {
            // リング/結界: (a, b, c) を平面の法線とする
            if (kind == Kind.RING) { r0 = 0.25f; r1 = 2.6f; f_107225_ = 12; }
            else { r0 = 0.35f; r1 = 1.05f; f_107225_ = 11; }
            Vector3f n = new Vector3f((float) a, (float) b, (float) c);
            // A zero normal falls back to (0, 0, 1), a vertical plane facing along z.
            if (n.lengthSquared() < 1e-6f) n.set(0, 0, 1);
            else n.normalize();
            Vector3f tmp = new Vector3f();
            n.cross(0f, 1f, 0f, tmp); // tmp = n × up
            // A normal parallel to up makes the cross product vanish. For example, n = (0, 1, 0)
            // falls back to tmp = (1, 0, 0), and then e2 = (1, 0, 0) × (0, 1, 0) = (0, 0, 1), a
            // horizontal plane.
            if (tmp.lengthSquared() < 1e-6f) tmp.set(1, 0, 0);
            else tmp.normalize();
            // e2 is perpendicular to both tmp and n, so e1, e2 and n form an orthonormal frame.
            tmp.cross(n, e2);         // e2 = tmp × n
            e2.normalize();
            e1.set(tmp);
        } else {
            // 衝撃波: a=開始半径 b=終了半径 c=寿命
            r0 = (float) a;
            r1 = (float) b;
            // The lifetime is truncated and floored at 4, so c = 2.7 gives 4.
            f_107225_ = Math.max(4, (int) c);
        }
        // 最大半径を覆う当たり判定サイズ
        float size = 2.0f * Math.max(r0, r1) + 0.5f;
        // SHOCK lies flat, so a low box is enough. RING and WARD may be tilted and need the full
        // diameter in height too.
        float height = (kind == Kind.SHOCK) ? 0.5f : (2.0f * r1 + 0.5f);
        this.m_107250_(size, height);
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        // Previous position is copied to current and super's tick is never called, so velocity is
        // never applied and interpolation in m_5744_ always yields the spawn point.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The check uses the age before the increment. With f_107225_ = 12, m_107274_ is called on
        // the 13th tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
        float age = this.f_107224_ + partialTick;
        float t = Mth.m_14036_(age / this.f_107225_, 0.0f, 1.0f);
        // easeOutQuad で外へ伝播
        float eased = 1.0f - (1.0f - t) * (1.0f - t);
        float r = Mth.m_14179_(eased, r0, r1);
        // For example, t = 0.5 gives alpha 0.5^1.5 ≈ 0.35, and t = 1 gives 0.
        float alpha = (float) Math.pow(1.0f - t, 1.5);
        if (kind == Kind.WARD) {
            // 結界はフェードインしてからゆっくり消える
            alpha = Math.min(1.0f, age / 2.0f) * (float) Math.pow(1.0f - t, 1.2);
        }
        // Frames that are almost invisible, including the final one at t = 1, emit no vertices.
        if (alpha <= 0.01f) return;

        // リングはゆっくり回転（kindで速度を変える）
        float ang = age * (kind == Kind.WARD ? 0.015f : 0.05f) * spin;
        float cos = Mth.m_14089_(ang);
        float sin = Mth.m_14031_(ang);
        float cr = cos * r, sr = sin * r;
        // 平面上の頂点軸 dirU = cr*e1 + sr*e2, dirV = cr*e2 - sr*e1
        float u1x = e1.x * cr + e2.x * sr, u1y = e1.y * cr + e2.y * sr, u1z = e1.z * cr + e2.z * sr;
        float v1x = e2.x * cr - e1.x * sr, v1y = e2.y * cr - e1.y * sr, v1z = e2.z * cr - e1.z * sr;

        Vec3 cam = camera.m_90583_();
        // The interpolated position is made relative to the camera, as the vertices are emitted in
        // camera space.
        float ox = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - cam.f_82479_);
        float oy = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - cam.f_82480_);
        float oz = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - cam.f_82481_);

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();

        // 面表示/裏表示の両方で見えるよう前後二重に出力
        float[][] off = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
        // Corners map to texture corners in the same order as off, with v1 at the first two
        // corners.
        float[][] uv = {{u0, v1}, {u1, v1}, {u1, v0}, {u0, v0}};
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 4; i++) {
                // The second pass walks the corners in reverse, flipping the winding so the quad
                // faces the other way.
                int k = (pass == 0) ? i : (3 - i);
                float lx = off[k][0], ly = off[k][1];
                consumer.m_5483_(
                        ox + (u1x * lx + v1x * ly),
                        oy + (u1y * lx + v1y * ly),
                        oz + (u1z * lx + v1z * ly))
                    .m_7421_(uv[k][0], uv[k][1])
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, alpha)
                    .m_85969_(15728880)
                    .m_5752_();
            }
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Kind kind;

        public Provider(SpriteSet sprites) {
            // The one-argument constructor defaults to SHOCK.
            this(sprites, Kind.SHOCK);
        }

        public Provider(SpriteSet sprites, Kind kind) {
            this.sprites = sprites;
            this.kind = kind;
        }

        @Override
        public Particle m_6966_(SimpleParticleType option, ClientLevel world,
                                double x, double y, double z, double a, double b, double c) {
            return new SigilParticle(world, x, y, z, a, b, c, this.sprites, kind);
        }
    }
}
