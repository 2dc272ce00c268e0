/*
 * A stationary glowing slash afterimage. The constructor fixes the size cap from the scale and
 * picks the spin direction from the flow angle. Each tick turns the slash a little further, fades
 * its opacity, shifts its colour warmer and picks a new random sprite. m_5902_ eases the size up
 * over the first two ticks, then grows it by another 25% until death. Provider forwards the first
 * two velocity slots as flow and scale and ignores the third.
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
 * 光刀斩击残影：原地不动的发光贴片，斩击流向（xd，单位为度）决定旋转方向，
 * 出场迅速放大、随后缓慢旋转并淡出。
 */
public class KamiSlashParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float maxSize;

    protected KamiSlashParticle(ClientLevel level, double x, double y, double z, double flowDeg, double scale, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0);
        this.sprites = sprites;
        this.f_107217_ = 0; this.f_107216_ = 0; this.f_107215_ = 0; // 原地不动
        this.f_107219_ = false;
        this.f_107226_ = 0.0F;
        this.f_107225_ = 9; // 约 0.45s 整寿
        // Scale is floored at 0.3, so a scale of 0.1 still gives a size cap of 0.36.
        this.maxSize = (float) (1.2 * Math.max(0.3, scale));
        // 流向落在 [0, 180) 与 [180, 360) 时旋转方向相反
        boolean forward = (((int) Math.floor(flowDeg) % 360) + 360) % 360 < 180; // 顺/逆剑法
        float mirror = forward ? 1.0f : -1.0f;
        // The starting angle is 0.62–0.80 rad with the chosen sign. Copying it into the previous
        // angle stops the first frame from interpolating from 0.
        this.f_107231_ = mirror * (0.62f + f_107223_.m_188501_() * 0.18f);
        this.f_107204_ = this.f_107231_;
        // The size starts at 0 because m_5902_ computes the drawn size on every frame.
        this.f_107663_ = 0;
        m_107250_(maxSize * 2.6f, maxSize * 2.6f); // 碰撞盒尺寸
        m_107253_(1.0f, 0.98f, 0.86f); // 暖白
        m_108339_(sprites); // 随机取一帧贴图
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (this.f_107220_) {
            return;
        }
        // 记录上一 tick 的角度，供渲染插值
        this.f_107204_ = this.f_107231_;
        // 每 tick 沿原方向多转 0.025 弧度
        this.f_107231_ += Math.signum(this.f_107231_) * 0.025f;
        float life = (float) this.f_107224_ / this.f_107225_;
        // Example: age 6 of 9 gives progress 0.667 and opacity about 0.51.
        this.f_107230_ = life < 0.35f ? 1.0f : 1.0f - (life - 0.35f) / 0.65f; // 前段不透明，之后线性淡出
        // Over the life, green drops from 0.98 to 0.90 and blue from 0.86 to 0.55, turning the
        // warm white yellower.
        m_107253_(1.0f, Mth.m_14179_(life, 0.98f, 0.90f), Mth.m_14179_(life, 0.86f, 0.55f));
        m_108339_(this.sprites); // 重新随机取一帧贴图
    }

    @Override
    public float m_5902_(float partialTicks) {
        float p = this.f_107224_ + partialTicks;
        // A cubic ease-out over the first two ticks: at p = 1 it gives 1 − 0.5³ = 0.875.
        float born = p < 2.0F ? 1 - (1 - p / 2.0F) * (1 - p / 2.0F) * (1 - p / 2.0F) : 1.0F; // 迅起
        // The extra growth spreads over the remaining lifetime − 2 = 7 ticks, reaching 1.25× at
        // age 9.
        float grow = 1.0f + 0.25f * Mth.m_14036_((p - 2.0F) / (this.f_107225_ - 2), 0.0f, 1.0f); // 起后渐张
        return this.maxSize * born * grow;
    }

    @Override
    protected int m_6355_(float partialTicks) {
        return 0xF000F0; // 全亮，自发光
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // 半透明图集粒子
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double flowDeg, double scale, double unused) {
            return new KamiSlashParticle(level, x, y, z, flowDeg, scale, this.sprites);
        }
    }
}
