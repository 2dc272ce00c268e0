/*
 * Shows a tinted glowing sprite that rises because f_107226_ is negative. It pops in with an
 * overshoot, then slowly shrinks while turning, and fades near the end. It keeps its SpriteSet so
 * each tick can reselect the frame by age with m_108339_. m_5902_ derives the size each frame from
 * the elapsed fraction using the two easing helpers.
 */
package com.lanletor.zunda.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/** 発光しながら漂い上昇する緑の光。 */
public class ZundaGlowParticle extends TextureSheetParticle {

    /**
     * Kept so that m_5989_ can pick the sprite for the current age on every tick.
     */
    private final SpriteSet sprites;
    private final float baseSize;
    private final float spin;

    protected ZundaGlowParticle(ClientLevel world, double x, double y, double z,
                                double vx, double vy, double vz, SpriteSet sprites) {
        super(world, x, y, z, vx, vy, vz);
        this.sprites = sprites;
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_172258_ = 0.88f;
        // 負の重力でゆっくり上昇する
        this.f_107226_ = -0.35f;
        this.f_107219_ = false;
        // 16 plus a random 0–9, giving between 16 and 25.
        this.f_107225_ = 16 + this.f_107223_.m_188503_(10);
        // The base size ranges from 0.075 to just under 0.135.
        this.baseSize = 0.1f * (0.75f + this.f_107223_.m_188501_() * 0.6f);
        // Zero here because m_5902_ computes the drawn size from baseSize instead.
        this.f_107663_ = 0.0f;
        this.f_107231_ = this.f_107223_.m_188501_() * (float) (Math.PI * 2.0);
        this.f_107204_ = this.f_107231_;
        // Spin is a random turn in [-0.125, 0.125) per tick.
        this.spin = (this.f_107223_.m_188501_() - 0.5f) * 0.25f;
        // 白みがかった緑でスプライトを着色
        float tint = 0.9f + this.f_107223_.m_188501_() * 0.1f;
        // Equal red and blue just under 1 with full green give a pale green tint.
        this.m_107253_(tint, 1.0f, tint);
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (this.f_107220_) return;
        this.f_107204_ = this.f_107231_;
        // Spin is scaled by the remaining fraction of life, so the turning slows linearly to zero
        // at the end.
        this.f_107231_ += this.spin * (1.0f - (float) this.f_107224_ / this.f_107225_);
        // 寿命後半でゆっくりフェードアウト
        float life = (float) this.f_107224_ / this.f_107225_;
        // For example, life 0.85 gives (0.15 / 0.3)² = 0.25, so alpha is 0.75.
        this.f_107230_ = life < 0.7f ? 1.0f : 1.0f - easeInQuad((life - 0.7f) / 0.3f);
        this.m_108339_(this.sprites);
    }

    @Override
    public float m_5902_(float partialTick) {
        // The clamp keeps the fraction at most 1 when partialTick pushes past the last tick.
        float life = Mth.m_14036_((this.f_107224_ + partialTick) / this.f_107225_, 0.0f, 1.0f);
        float grow;
        if (life < 0.18f) {
            // For example, life 0.09 gives t = 0.5 and easeOutBack ≈ 1.09, an overshoot above full
            // size. After 18%, the size shrinks quadratically to 0.2 of baseSize at the end.
            grow = easeOutBack(life / 0.18f);
        } else {
            grow = 1.0f - 0.8f * easeInQuad((life - 0.18f) / 0.82f);
        }
        return this.baseSize * grow;
    }

    /**
     * Returns 0 at t = 0 and 1 at t = 1, and rises above 1 in between before settling.
     */
    private static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1.0f;
        float u = t - 1.0f;
        return 1.0f + c3 * u * u * u + c1 * u * u;
    }

    private static float easeInQuad(float t) {
        return t * t;
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 15728880; // フルブライト（常に発光）
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world,
                                double x, double y, double z, double vx, double vy, double vz) {
            return new ZundaGlowParticle(world, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
