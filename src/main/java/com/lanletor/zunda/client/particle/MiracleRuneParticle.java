/*
 * Renders a rune sprite that moves with its spawn velocity, drifts slowly upward in a loose
 * spiral, flickers, and fades before removal. The constructor fixes a random phase, a base size
 * and f_107225_. Each m_5989_ tick adds an upward push and a sideways sway, then sets f_107230_
 * from the elapsed fraction f_107224_ / f_107225_. m_5902_ scales the size in over the first tenth
 * of that fraction.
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

/** ゆるく螺旋上昇しながら明滅するルーンのパーティクル。 */
public class MiracleRuneParticle extends TextureSheetParticle {

    private final float phase;
    private final float base;

    protected MiracleRuneParticle(ClientLevel world, double x, double y, double z,
                                  double vx, double vy, double vz, SpriteSet sprites) {
        super(world, x, y, z, vx, vy, vz);
        // Velocity is assigned again from the arguments so the rune starts with exactly what the
        // spawner passed.
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_172258_ = 0.94f;
        this.f_107226_ = 0.0f;
        this.f_107219_ = false;
        // 28 plus a random 0–13, so a rune lasts between 28 and 41 of the counts used as the
        // divisor below.
        this.f_107225_ = 28 + this.f_107223_.m_188503_(14);
        // A random phase in [0, 2π) keeps runes spawned together from swaying and flickering in
        // step.
        this.phase = this.f_107223_.m_188501_() * (float) (Math.PI * 2.0);
        this.base = 0.055f + this.f_107223_.m_188501_() * 0.02f;
        this.f_107663_ = this.base;
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // If f_107220_ became true during super's tick, the rune is left untouched.
        if (this.f_107220_) return;
        // 渦を描くようにゆるく螺旋上昇
        this.f_107216_ += 0.0013;
        // The x push uses sine at rate 0.3 and the z push uses cosine at rate 0.27, so the sway
        // traces a slowly shifting loop instead of a line.
        this.f_107215_ += Mth.m_14031_(this.f_107224_ * 0.3f + this.phase) * 0.0012;
        this.f_107217_ += Mth.m_14089_(this.f_107224_ * 0.27f + this.phase) * 0.0012;
        // 後半でフェードアウト
        float life = (float) this.f_107224_ / this.f_107225_;
        this.f_107230_ = (life < 0.6f ? 1.0f : 1.0f - (life - 0.6f) / 0.4f)
                * (0.75f + 0.25f * Mth.m_14031_(this.f_107224_ * 0.9f + this.phase));
    }

    @Override
    public float m_5902_(float partialTick) {
        float life = (this.f_107224_ + partialTick) / this.f_107225_;
        // Size ramps linearly over the first 10% of life. At life 0.05 the rune is half its base
        // size.
        return this.base * (life < 0.1f ? life / 0.1f : 1.0f);
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 15728880; // フルブライト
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
            return new MiracleRuneParticle(world, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
