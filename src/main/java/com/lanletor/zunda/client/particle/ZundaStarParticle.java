/*
 * A client-side star particle whose sprite frame and size pulse with a per-particle sine glint,
 * whose tint slides toward green late in life, and whose alpha and size fall off near the end. The
 * constructor draws random size, phase, twinkle rate and spin once. Each tick then advances
 * rotation, color, alpha and frame from the age fraction k, while m_5902_ recomputes size every
 * frame from age plus partialTick. Provider builds one particle per call, and every particle
 * shares the sprite set it was given.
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

/**
 * 瞬きながら回転し、淡い黄色から緑へ変化してフェードアウトする星パーティクル。
 */
public class ZundaStarParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float phase;
    private final float twinkle;
    private final float spin;

    protected ZundaStarParticle(ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_172258_ = 0.84f;
        this.f_107226_ = 0.045f;
        this.f_107219_ = false;
        // f_107225_ gets 26 plus a draw from f_107223_. It is the divisor for the age fraction k
        // used both in the tick and in m_5902_.
        this.f_107225_ = 26 + this.f_107223_.m_188503_(16);
        this.baseSize = 0.085f * (0.8f + this.f_107223_.m_188501_() * 0.55f);
        // phase and the starting f_107231_ are draws scaled by 2π, so stars neither glint nor face
        // in step.
        this.phase = this.f_107223_.m_188501_() * 6.2831855f;
        this.twinkle = 0.45f + this.f_107223_.m_188501_() * 0.25f;
        this.spin = (this.f_107223_.m_188501_() - 0.5f) * 0.08f;
        this.f_107231_ = this.f_107223_.m_188501_() * 6.2831855f;
        // f_107204_ mirrors f_107231_ here and is reset to it before each spin increment in the
        // tick, so the two start equal.
        this.f_107204_ = this.f_107231_;
        this.f_107663_ = 0.0f;
        this.m_107253_(1.0f, 0.97f, 0.82f);
        this.pickSprite(0f);
    }

    private float glint(float age) {
        // Maps age into 0..1; twinkle sets how fast the pulse runs and phase offsets each star,
        // and both pickSprite and m_5902_ read this same value.
        return 0.5f + 0.5f * Mth.m_14031_(age * this.twinkle + this.phase);
    }

    private void pickSprite(float age) {
        float g = glint(age);
        int frame;
        // A brighter glint picks a lower frame index: g = 0.9 gives frame 0, g = 0.3 gives frame
        // 2, and anything at or below 0.22 gives frame 3.
        if (g > 0.80f) frame = 0;
        else if (g > 0.50f) frame = 1;
        else if (g > 0.22f) frame = 2;
        else frame = 3;
        this.m_108337_(sprites.m_5819_(frame, 3));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Nothing below runs once super's tick has set f_107220_.
        if (this.f_107220_) return;

        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.spin;
        float k = (float)this.f_107224_ / this.f_107225_;

        // 寿命の後半で淡い黄色から緑へ変化させる
        float green = Mth.m_14036_((k - 0.35f) / 0.65f, 0f, 1f);
        // green stays 0 until k = 0.35 and reaches 1 at k = 1, so at k = 0.675 each channel sits
        // halfway between the constructor's tint (1, 0.97, 0.82) and (0.78, 1, 0.80).
        this.m_107253_(
                Mth.m_14179_(green, 1.00f, 0.78f),
                Mth.m_14179_(green, 0.97f, 1.00f),
                Mth.m_14179_(green, 0.82f, 0.80f));

        // Alpha holds at 1 until k = 0.65, then falls linearly to 0 at k = 1; for example, k =
        // 0.825 gives 0.5.
        this.f_107230_ = k < 0.65f ? 1f : 1f - (k - 0.65f) / 0.35f;
        pickSprite(this.f_107224_);
    }

    @Override
    public float m_5902_(float partialTick) {
        float age = this.f_107224_ + partialTick;
        float k = Mth.m_14036_(age / this.f_107225_, 0f, 1f);
        // Size is the product of a pop-in over the first 12% of life, a glint factor between 0.70
        // and 1.15, and a shrink to half size over the last 30%; at k = 0.85 the shrink is 0.75.
        float born = k < 0.12f ? easeOutBack(k / 0.12f) : 1f;
        float glint = 0.70f + 0.45f * glint(age);
        float shrink = k < 0.70f ? 1f : 1f - 0.50f * (k - 0.70f) / 0.30f;
        return baseSize * born * glint * shrink;
    }

    /**
     * Runs from 0 at t = 0 to 1 at t = 1 with overshoot: t = 0.5 gives u = -0.5 and 1 - 0.4 + 0.55
     * = 1.15, so the star briefly grows past baseSize.
     */
    private static float easeOutBack(float t) {
        float c1 = 2.2f;
        float c3 = c1 + 1f;
        float u = t - 1f;
        return 1f + c3 * u * u * u + c1 * u * u;
    }

    @Override
    protected int m_6355_(float partialTick) {
        // This is the same packed constant that KamiArrowRenderer writes as 15728880 on every
        // vertex.
        return 0xF000F0;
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
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z,
                                double vx, double vy, double vz) {
            return new ZundaStarParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
