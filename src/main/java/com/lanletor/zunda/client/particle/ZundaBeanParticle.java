/*
 * Simulates a small bean sprite thrown with its spawn velocity plus an upward kick. It falls under
 * f_107226_ and tumbles by rotating its sprite, and it bounces once at reduced speed on its first
 * hard landing. Each tick compares the vertical speed from before super's tick with f_107218_
 * after it to detect landing, then damps sideways motion and spin. m_5902_ shrinks the sprite to
 * nothing over the last fifth of life.
 */
package com.lanletor.zunda.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/** 飛び散るずんだ豆: 回転しながら落ち、一度だけ跳ねて消える。 */
public class ZundaBeanParticle extends TextureSheetParticle {

    private float spin;
    private boolean bounced;

    protected ZundaBeanParticle(ClientLevel world, double x, double y, double z,
                                double vx, double vy, double vz, SpriteSet sprites) {
        super(world, x, y, z, vx, vy, vz);
        this.f_107215_ = vx;
        // The extra 0.08 makes each bean arc upward before it starts to fall.
        this.f_107216_ = vy + 0.08;
        this.f_107217_ = vz;
        this.f_107226_ = 0.9f;
        this.f_172258_ = 0.96f;
        this.f_107219_ = true;
        this.f_107225_ = 28 + this.f_107223_.m_188503_(14);
        // 個体差のある小さいサイズ
        this.f_107663_ = 0.08f + this.f_107223_.m_188501_() * 0.025f;
        this.f_107231_ = this.f_107223_.m_188501_() * (float) (Math.PI * 2.0);
        this.f_107204_ = this.f_107231_;
        // Spin is a random turn in [-0.45, 0.45) added to the angle each tick.
        this.spin = (this.f_107223_.m_188501_() - 0.5f) * 0.9f;
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        // The speed is captured before super's tick updates f_107216_, so the bounce uses the
        // speed at which the bean came down.
        double prevVy = this.f_107216_;
        super.m_5989_();
        if (this.f_107220_) return;
        // f_107231_ is copied into f_107204_ before the spin is added, matching the pairing set up
        // in the constructor, so the two hold the angles of consecutive ticks.
        this.f_107204_ = this.f_107231_;

        if (this.f_107218_) {
            // Only landings faster than 0.08 downward bounce, and bounced allows at most one. For
            // example, prevVy = -0.3 gives an upward speed of 0.105, while slower landings just
            // settle.
            if (!this.bounced && prevVy < -0.08) {
                this.f_107216_ = -prevVy * 0.35; // 一度だけ低く跳ねる
                this.bounced = true;
            }
            // On every grounded tick 70% of horizontal speed and 60% of spin are kept, so the bean
            // stops sliding and turning within a few ticks.
            this.f_107215_ *= 0.7;
            this.f_107217_ *= 0.7;
            this.spin *= 0.6f;
        }
        this.f_107231_ += this.spin;
    }

    @Override
    public float m_5902_(float partialTick) {
        float life = (this.f_107224_ + partialTick) / this.f_107225_;
        // For example, life 0.9 gives half the size, and life 1.0 gives zero.
        return life < 0.8f ? this.f_107663_ : this.f_107663_ * (1.0f - (life - 0.8f) / 0.2f);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel world,
                                double x, double y, double z, double vx, double vy, double vz) {
            return new ZundaBeanParticle(world, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
