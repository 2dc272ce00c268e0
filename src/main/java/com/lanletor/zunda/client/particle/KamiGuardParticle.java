/*
 * Decodes a packed code from the third velocity slot and emits one burst of particles in the
 * constructor for one of three effects, then expires after 2 ticks without drawing. The deflect
 * burst is laid out on a frame built from the yaw and pitch. The purify and restore bursts build
 * columns and rings whose heights scale with the decoded sanctity. Every emission except purify's
 * coloured spiral goes through add, which sets the force flag only for ward and shock particles.
 */
package com.lanletor.zunda.client.particle;

import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * 神像守护粒子：自身不渲染，生成时一次性放出一组特效粒子。
 * <p>{@code code} 的百位选择效果：1 = 纯化，2 = 救赎，其余 = 弹回；
 * 余下部分为高度缩放（至少 0.3）。
 * <p>{@code xd}：弹回时为 yaw（度），纯化时为 RGB 颜色；{@code yd}：弹回时为 pitch（度）。
 */
public class KamiGuardParticle extends NoRenderParticle {

    protected KamiGuardParticle(ClientLevel l, double x, double y, double z,
                                double xd, double yd, double code) {
        super(l, x, y, z, 0, 0, 0);
        this.f_107225_ = 2;
        // Decoding examples: 102.5 gives effect 1 (purify) with sanctity 2.5; 200 gives effect 2
        // with remainder 0, raised to sanctity 0.3; 1.8 gives effect 0, so deflect runs.
        int sub = (int) (code / 100.0);
        // Only purify and restore read the sanctity; deflect takes its angles from xd and yd
        // instead.
        float sanctity = (float) Math.max(0.3, code - sub * 100);
        switch (sub) {
            case 1 -> purify((int) xd, sanctity);
            case 2 -> restore(sanctity);
            default -> deflect((float) xd, (float) yd);
        }
    }

    private void add(ParticleOptions type,
                     double x, double y, double z, double xs, double ys, double zs) {
        // 护盾幕与冲击波强制显示
        boolean alwaysShow = type == ModParticles.MIRACLE_WARD_KAMI.get()
                || type == ModParticles.MIRACLE_SHOCK_KAMI.get();
        // The flag is true only for the two particle types checked above; everything else spawns
        // with it false.
        f_107208_.m_6493_(type, alwaysShow, x, y, z, xs, ys, zs);
    }

    /** YawDeg / PitchDeg → 注视方向向量（MC 约定）。 */
    private static Vec3 dir(float yawDeg, float pitchDeg) {
        // Pitch is passed before yaw here, the reverse of this helper's own parameter order.
        return Vec3.m_82498_(pitchDeg, yawDeg);
    }

    // ===== 弹回：护盾幕 + 星点 + 光环 + 符文 =====
    private void deflect(float yawDeg, float pitchDeg) {
        RandomSource rng = f_107223_;
        Vec3 fwd = dir(yawDeg, pitchDeg);                // 神像注视
        // When the gaze is nearly vertical (|y| > 0.9), crossing it with world up gives a
        // near-zero vector, so a fixed x axis is used instead.
        Vec3 right = Math.abs(fwd.f_82480_) > 0.9 ? new Vec3(1, 0, 0)
                : fwd.m_82537_(new Vec3(0, 1, 0)).m_82541_();   // 注视 × 世界上
        // Crossing the gaze with right gives the third axis; right and up then span the plane the
        // ring and runes are laid out in.
        Vec3 up = fwd.m_82537_(right).m_82541_();

        // 1) 护盾幕：沿注视方向
        add(ModParticles.MIRACLE_WARD_KAMI.get(), f_107212_, f_107213_, f_107214_, fwd.f_82479_, fwd.f_82480_, fwd.f_82481_);

        // 2) 12 个星点沿注视方向射出，横向带随机散布
        for (int i = 0; i < 12; i++) {
            // Forward speed is 0.25–0.45; the sideways and vertical offsets below are random
            // values scaled by 0.12.
            double r = 0.25 + rng.m_188500_() * 0.20;
            Vec3 v = fwd.m_82490_(r).m_82549_(right.m_82490_(rng.m_188583_() * 0.12))
                    .m_82549_(up.m_82490_(rng.m_188583_() * 0.12));
            add(ModParticles.ZUNDA_STAR.get(), f_107212_, f_107213_, f_107214_, v.f_82479_, v.f_82480_, v.f_82481_);
        }

        // 3) 光环：在垂直于注视的平面上均匀向外
        int glows = 10;
        for (int i = 0; i < glows; i++) {
            // The ten glows sit 36° apart and move outward at speed 0.16.
            double a = (float) Math.PI * 2 * i / glows;
            Vec3 rv = right.m_82490_(Math.cos(a)).m_82549_(up.m_82490_(Math.sin(a))).m_82490_(0.16);
            add(ModParticles.ZUNDA_GLOW.get(), f_107212_, f_107213_, f_107214_, rv.f_82479_, rv.f_82480_, rv.f_82481_);
        }
        // 4) 3 枚符文，随机起始角，略向前、向上
        for (int i = 0; i < 3; i++) {
            // The runes start 120° apart, each shifted by a random angle between 0 and 1 rad.
            double a = (float) Math.PI * 2 * i / 3.0F + rng.m_188500_();
            Vec3 rv = right.m_82490_(Math.cos(a)).m_82549_(up.m_82490_(Math.sin(a)))
                    .m_82490_(0.10).m_82549_(fwd.m_82490_(0.03));
            add(ModParticles.MIRACLE_RUNE_KAMI.get(), f_107212_, f_107213_, f_107214_, rv.f_82479_, rv.f_82480_ + 0.04, rv.f_82481_);
        }
    }

    // ===== 纯化：染色螺旋 + 冲击波 + 光柱 + 闪光 + 符文 =====
    private void purify(int rgb, float sanctity) {
        RandomSource rng = f_107223_;
        // Unpacks 0xRRGGBB into 0–1 channels; for example, 0x80FF00 gives about 0.50, 1.0 and 0.
        // The truncation of xd by (int) drops any fraction.
        double cr = (rgb >> 16 & 0xFF) / 255.0, cg = (rgb >> 8 & 0xFF) / 255.0, cb = (rgb & 0xFF) / 255.0;

        // 1) 按颜色染色的粒子螺旋上升，半径逐渐收窄
        for (int i = 0; i < 16; i++) {
            // Dividing by 8 over 16 particles makes the spiral wind twice.
            double a = (float) Math.PI * 2 * i / 8.0F;
            // Height climbs from 0.1 to 0.85 times sanctity while the radius shrinks from 0.55 to
            // 0.3625 (at i = 15).
            double y = f_107213_ + sanctity * (0.1 + 0.8 * i / 16.0);
            double r = 0.55 - 0.2 * i / 16.0;
            // Emitted directly rather than through add, so the force flag is never set here; the
            // velocity slots carry the colour.
            f_107208_.m_7106_(ParticleTypes.f_123811_, f_107212_ + Math.cos(a) * r, y, f_107214_ + Math.sin(a) * r, cr, cg, cb);
        }

        // 2) 两道冲击波：中部一道，地面一道
        add(ModParticles.MIRACLE_SHOCK_KAMI.get(), f_107212_, f_107213_ + sanctity * 0.55, f_107214_, 0.25, 1.6, 12.0);
        add(ModParticles.MIRACLE_SHOCK_KAMI.get(), f_107212_, f_107213_ + 0.05, f_107214_, 0.2, 1.0, 8.0);

        // 3) 光柱
        for (int i = 0; i < 10; i++) {
            // Ten glows stacked 0.18 apart, starting at 0.3 × sanctity, so the column spans 1.62
            // with a small random sideways jitter.
            add(ModParticles.ZUNDA_GLOW.get(), f_107212_ + rng.m_188583_() * 0.15, f_107213_ + sanctity * 0.3 + i * 0.18, f_107214_ + rng.m_188583_() * 0.15, 0, 0.18, 0);
        }

        // 4) 外圈 8 个闪光，高度随机
        for (int i = 0; i < 8; i++) {
            double a = (float) Math.PI * 2 * i / 8.0F;
            double r = 0.5;
            // Each glint's height is random between 0.3 and 0.9 times sanctity.
            add(ModParticles.KAMI_GLINT.get(), f_107212_ + Math.cos(a) * r, f_107213_ + sanctity * (0.3 + rng.m_188500_() * 0.6), f_107214_ + Math.sin(a) * r, 0, 0.02, 0);
        }

        // 5) 4 枚符文水平向外
        for (int i = 0; i < 4; i++) {
            double a = (float) Math.PI * 2 * i / 4.0F;
            add(ModParticles.MIRACLE_RUNE_KAMI.get(), f_107212_, f_107213_ + sanctity * 0.55, f_107214_, Math.cos(a) * 0.12, 0.08, Math.sin(a) * 0.12);
        }
    }

    // ===== 救赎：护盾幕 + 冲击波 + 星柱 + 符文环 =====
    private void restore(float sanctity) {
        RandomSource rng = f_107223_;
        // Ring elements are centred at half the sanctity height; the shock and star column use the
        // base height instead.
        double cx = f_107212_, cy = f_107213_ + sanctity * 0.5, cz = f_107214_;

        // 1) 3 道护盾幕围在四周，朝外
        for (int i = 0; i < 3; i++) {
            // Wards sit about 120° apart with up to 0.5 rad of jitter, 0.6 out from the centre,
            // facing outward with a slight upward tilt of 0.15.
            double a = (float) Math.PI * 2 * i / 3.0F + rng.m_188500_() * 0.5;
            double bx = Math.cos(a), bz = Math.sin(a);
            double ox = cx + bx * 0.6, oz = cz + bz * 0.6;
            add(ModParticles.MIRACLE_WARD_KAMI.get(), ox, cy, oz, bx, 0.15, bz);
        }
        add(ModParticles.MIRACLE_SHOCK_KAMI.get(), cx, f_107213_ + 0.05, cz, 0.3, 3.2, 16.0);

        // 2) 星点竖成一列，隔一个加一道上升光
        for (int i = 0; i < 20; i++) {
            // The column is not scaled by sanctity: 20 stars every 0.3 reach 5.7 above the base,
            // and the even indices add 10 rising glows.
            add(ModParticles.ZUNDA_STAR.get(), cx + rng.m_188583_() * 0.12, f_107213_ + i * 0.3, cz + rng.m_188583_() * 0.12, 0, 0.02, 0);
            if (i % 2 == 0) add(ModParticles.ZUNDA_GLOW.get(), cx, f_107213_ + i * 0.3, cz, 0, 0.4, 0);
        }

        // 3) 8 枚符文水平向外
        for (int i = 0; i < 8; i++) {
            double a = (float) Math.PI * 2 * i / 8.0F;
            // Eight runes 45° apart, moving outward at 0.16 and upward at 0.1.
            add(ModParticles.MIRACLE_RUNE_KAMI.get(), cx, cy, cz, Math.cos(a) * 0.16, 0.1, Math.sin(a) * 0.16);
        }
    }

    /**
     * The third velocity slot arrives as the packed code; the first two are passed on as xd and
     * yd.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType t, ClientLevel l,
                                double x, double y, double z, double xd, double yd, double code) {
            return new KamiGuardParticle(l, x, y, z, xd, yd, code);
        }
    }
}
