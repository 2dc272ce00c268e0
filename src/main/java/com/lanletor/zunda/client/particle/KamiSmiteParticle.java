/*
 * Spawns a one-off burst of other mod particles at a point and draws nothing of its own. The
 * constructor clamps and stores yaw, height and an arrow flag, then calls burst() once, which
 * emits either a lightning-strike pattern or a smaller arrow-impact pattern, each through add().
 * The three values arrive in the spawn call's usual velocity arguments. The nested Provider sends
 * any request whose third value is 100 or more to KamiBeamParticle, with 100 subtracted, and
 * builds this class for all other requests.
 */
package com.lanletor.zunda.client.particle;

import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public class KamiSmiteParticle extends NoRenderParticle {

    /**
     * Passed to each slash as its first extra argument, with 90 and 180 added for the other
     * directions, so it is handled as an angle in degrees.
     */
    private final float yaw;
    private final float height;
    private final boolean arrow;

    protected KamiSmiteParticle(ClientLevel world, double x, double y, double z,
                                double yaw, double height, double arrowFlag) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.yaw = (float) yaw;
        // The 0.3 floor keeps midY and the spark count sensible for zero or negative input. For
        // example, a height of -2 becomes 0.3, which gives midY = y + 0.15 and 18 + (int) 1.8 = 19
        // sparks.
        this.height = (float) Math.max(0.3, height);
        // Any value above 0.5 selects the arrow-impact pattern, so 1.0 gives an arrow and 0.0
        // gives a strike.
        this.arrow = arrowFlag > 0.5;
        this.f_107225_ = 2;
        // burst() runs only here, once, so every child particle is spawned at creation time at the
        // position handed to super.
        burst();
    }

    // 斬撃と衝撃波は距離に関係なく強制表示する
    private void add(ParticleOptions option, double x, double y, double z, double vx, double vy, double vz) {
        // The type is compared by identity with the registered instances, so only slash and
        // shock-wave options set m_6493_'s second argument to true; every other type passes false.
        boolean alwaysShow = option == ModParticles.KAMI_SLASH.get()
                || option == ModParticles.MIRACLE_SHOCK_KAMI.get();
        f_107208_.m_6493_(option, alwaysShow, x, y, z, vx, vy, vz);
    }

    private void burst() {
        double px = this.f_107212_;
        double py = this.f_107213_;
        double pz = this.f_107214_;
        // Slashes and runes are centred half way up the target. For example, a height of 2 gives
        // midY = y + 1.
        double midY = py + height * 0.5;
        RandomSource rand = this.f_107223_;

        if (!arrow) {
            // ---- 落雷: 斬撃 + 立ち上る光の柱 + 地面の波紋 ----
            // 中心の高さに3方向の斬撃
            add(ModParticles.KAMI_SLASH.get(), px, midY, pz, yaw, 1.0, 0.0);
            add(ModParticles.KAMI_SLASH.get(), px, midY + 0.1, pz, yaw + 180.0f, 0.6, 0.0);
            add(ModParticles.KAMI_SLASH.get(), px, midY + 0.2, pz, yaw + 90.0f, 1.4, 0.0);
            // 柱状に並ぶ星と光
            int sparks = 18 + (int) (height * 6);
            for (int i = 0; i < sparks; i++) {
                double sy = py + (i * 0.35);
                // The jitter radius is the same for every spark. A height of 2 gives 0.18, which
                // scales the Gaussian horizontal offsets.
                double rr = 0.12 + height * 0.03;
                add(ModParticles.ZUNDA_STAR.get(), px + rand.m_188583_() * rr, sy, pz + rand.m_188583_() * rr,
                        rand.m_188583_() * 0.02, rand.m_188583_() * 0.02, rand.m_188583_() * 0.02);
                // Only even rows get a glow, so 30 sparks carry 15 glows.
                if (i % 2 == 0) {
                    add(ModParticles.ZUNDA_GLOW.get(), px, sy, pz, 0.0, 0.6, 0.0);
                }
            }
            // 足元から水平に広がる二重の円環
            for (int ring = 0; ring < 2; ring++) {
                int segs = 32;
                for (int i = 0; i < segs; i++) {
                    // Ring 1 is shifted by half a segment, so its 32 points fall between those of
                    // ring 0. Ring 0 sends stars outward at speed 0.55, and ring 1 sends glows
                    // outward at 0.35.
                    double a = (2 * (float) Math.PI * (i + ring * 0.5) / segs);
                    double rad = ring == 0 ? 0.55 : 0.35;
                    add(ring == 0 ? ModParticles.ZUNDA_STAR.get() : ModParticles.ZUNDA_GLOW.get(),
                            px, py + 0.1, pz, Math.cos(a) * rad, 0.02 * rad, Math.sin(a) * rad);
                }
            }
            // ---- 地面の衝撃波リングと周囲へ散るルーン ----
            add(ModParticles.MIRACLE_SHOCK_KAMI.get(), px, py + 0.05, pz, 0.4, 4.5 + height, 18.0);
            add(ModParticles.MIRACLE_SHOCK_KAMI.get(), px, py + 0.08, pz, 0.2, 2.6 + height * 0.6, 12.0);
            for (int i = 0; i < 24; i++) {
                double a = (2 * (float) Math.PI * i / 24);
                // Runes spread outward at a horizontal speed of 0.18. Their vertical speed cycles
                // 0.08, 0.12, 0.16 through i % 3.
                add(ModParticles.MIRACLE_RUNE_KAMI.get(), px, midY, pz,
                        Math.cos(a) * 0.18, 0.08 + (i % 3) * 0.04, Math.sin(a) * 0.18);
            }
            // 頭上に伸びる光の柱
            for (int i = 0; i < 28; i++) {
                // This pillar starts at the top of the target. With 28 glows spaced 0.45 apart it
                // reaches py + height + 12.15.
                add(ModParticles.ZUNDA_GLOW.get(), px, py + height + i * 0.45, pz, 0.0, 0.3, 0.0);
            }
        } else {
            // ---- 矢の着弾: 交差する斬撃 + 火花 + 着弾点の波紋 ----
            add(ModParticles.KAMI_SLASH.get(), px, midY, pz, yaw + 90f, 0.7, 0.0);
            add(ModParticles.KAMI_SLASH.get(), px, midY + 0.1, pz, yaw, 0.9, 0.0);
            for (int i = 0; i < 14; i++) {
                add(ModParticles.ZUNDA_STAR.get(), px + rand.m_188583_() * 0.25,
                        midY + rand.m_188583_() * 0.3, pz + rand.m_188583_() * 0.25,
                        rand.m_188583_() * 0.12, rand.m_188583_() * 0.12, rand.m_188583_() * 0.12);
            }
            for (int i = 0; i < 8; i++) {
                add(ModParticles.ZUNDA_GLOW.get(), px + rand.m_188583_() * 0.2,
                        midY + rand.m_188583_() * 0.25, pz + rand.m_188583_() * 0.2,
                        rand.m_188583_() * 0.1, rand.m_188583_() * 0.1, rand.m_188583_() * 0.1);
            }
            // 着弾点から水平に広がる光の輪
            for (int i = 0; i < 16; i++) {
                double a = (2 * (float) Math.PI * i / 16);
                add(ModParticles.ZUNDA_GLOW.get(), px, py + 0.1, pz, Math.cos(a) * 0.3, 0.006, Math.sin(a) * 0.3);
            }
            // A single shock wave, smaller than the strike's. A height of 2 gives 4.0 for the
            // second value.
            add(ModParticles.MIRACLE_SHOCK_KAMI.get(), px, py + 0.05, pz, 0.3, 3.0 + height * 0.5, 14.0);
            for (int i = 0; i < 10; i++) {
                double a = (2 * (float) Math.PI * i / 10);
                add(ModParticles.MIRACLE_RUNE_KAMI.get(), px, midY, pz,
                        Math.cos(a) * 0.14, 0.1, Math.sin(a) * 0.14);
            }
            // 頭上に伸びる光
            for (int i = 0; i < 10; i++) {
                add(ModParticles.ZUNDA_GLOW.get(), px, py + height + i * 0.5, pz, 0.0, 0.25, 0.0);
            }
            // A short column of near-still stars from the impact point up to py + 2.0.
            for (int i = 0; i < 6; i++) {
                add(ModParticles.ZUNDA_STAR.get(), px, py + i * 0.4, pz, 0.0, 0.02, 0.0);
            }
        }
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world,
                                double x, double y, double z, double yaw, double height, double arrowFlag) {
            // 100 以上はビームとして扱う
            if (arrowFlag >= 100.0) {
                return new KamiBeamParticle(world, x, y, z, yaw, height, arrowFlag - 100.0);
            }
            return new KamiSmiteParticle(world, x, y, z, yaw, height, arrowFlag);
        }
    }
}
