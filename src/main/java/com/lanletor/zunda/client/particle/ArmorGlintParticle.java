/*
 * Glowing armour particles in three kinds that fly off on the spawn velocity, step through sprite
 * frames by life progress and fade out at the end. The kind, fixed at construction, picks
 * lifetime, size, colour, drag and drift. The constructor sets every starting value. Each tick
 * (m_5989_) runs after the parent tick and updates frame, drift, colour and opacity. m_5902_
 * rescales the size every render frame from the same age-to-lifetime ratio. Provider holds one
 * sprite set and one kind, and builds a particle per spawn.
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
 * 铠甲的几种发光微粒。一个类按 {@link Kind} 区分：微粒沿传入的初速度飞开，
 * 按生命进度切换精灵帧。
 * <ul>
 *   <li>{@link Kind#EMBER}：火星，缓慢上飘、横向轻微摆动、逐渐缩小。</li>
 *   <li>{@link Kind#GLINT}：紫色闪光，出场迅速放大、末段淡出。</li>
 *   <li>{@link Kind#KAMI}：金色闪光，出场迅速放大、颜色逐渐转绿。</li>
 * </ul>
 */
public class ArmorGlintParticle extends TextureSheetParticle {

    /** 微粒种类，决定起色、寿命、轨迹与颜色演变。 */
    public enum Kind { EMBER, GLINT, KAMI }

    /**
     * Kept so the tick can pick frames later; the constructor only picks one at random.
     */
    private final SpriteSet sprites;
    private final Kind kind;
    /** 微粒基础尺寸（方块单位），生命周期内按年龄再缩放。 */
    private final float baseSize;
    /** 漂浮相位偏移，多枚分散。 */
    private final float phase;

    protected ArmorGlintParticle(ClientLevel level, double x, double y, double z,
                                 double xd, double yd, double zd, SpriteSet sprites, Kind kind) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        this.kind = kind;

        // 用传入的初速度覆盖父类构造中随机化过的速度
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107219_ = false;                                   // 不做碰撞
        // Per-tick speed retention: after 10 ticks an ember keeps about 0.94^10 ≈ 0.54 of its
        // speed and a glint about 0.86^10 ≈ 0.22.
        this.f_172258_ = kind == Kind.EMBER ? 0.94f : 0.86f;      // 摩擦减速衰减
        this.f_107226_ = kind == Kind.EMBER ? -0.006f : 0.0f;     // 火星向上轻微飘

        // Lifetime in ticks: a base of 26 for embers or 14 for glints, plus a random offset from
        // the shared random source.
        this.f_107225_ = (kind == Kind.EMBER ? 26 : 14) + this.f_107223_.m_188503_(10);
        this.baseSize = (kind == Kind.EMBER ? 0.06f : 0.11f) + this.f_107223_.m_188501_() * 0.04f;
        // A random angle in [0, 2π), so embers spawned together wobble out of step.
        this.phase = this.f_107223_.m_188501_() * (float) (Math.PI * 2.0);
        this.f_107663_ = this.baseSize;

        switch (kind) {
            case EMBER -> m_107253_(0.55f, 1.0f, 0.45f);    // 暖绿
            case GLINT -> m_107253_(0.80f, 0.66f, 1.0f);    // 紫
            case KAMI  -> m_107253_(1.0f, 0.93f, 0.62f);    // 金
        }
        // Placeholder only; the first tick replaces it with a progress-based frame.
        m_108339_(sprites); // 随机取一帧作为初始贴图
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The parent tick may have removed the particle once its age reached the lifetime, so stop
        // before touching frames or colour.
        if (this.f_107220_) {
            return;
        }
        // Progress runs from 0 toward 1; age 7 of a 14-tick life gives 0.5.
        float life = (float) this.f_107224_ / this.f_107225_;
        if (this.kind == Kind.EMBER) {
            // 火星自带轻微横漂
            this.f_107215_ += Mth.m_14031_(this.f_107224_ * 0.3f + this.phase) * 0.0016;
            this.f_107217_ += Mth.m_14089_(this.f_107224_ * 0.27f + this.phase) * 0.0016;
            // 前半段取 1 号帧，后半段取 0 号帧
            m_108337_(this.sprites.m_5819_(life < 0.5f ? 1 : 0, 3));
        } else {
            // 闪光：按进度依次取 4 帧
            int frame = life < 0.18f ? 0 : life < 0.36f ? 1 : life < 0.7f ? 2 : 3;
            m_108337_(this.sprites.m_5819_(frame, 3));
            if (this.kind == Kind.KAMI) {
                // 颜色由金色逐渐转为绿色
                float s = Mth.m_14036_((life - 0.35f) / 0.5f, 0.0f, 1.0f);
                m_107253_(Mth.m_14179_(s, 1.0f, 0.6f),
                        Mth.m_14179_(s, 0.93f, 1.0f),
                        Mth.m_14179_(s, 0.62f, 0.45f));
            }
        }
        // 不透明度在最后四分之一寿命内线性衰减
        this.f_107230_ = life < 0.75f ? 1.0f : 1.0f - (life - 0.75f) / 0.25f;
    }

    @Override
    public float m_5902_(float partialTicks) {
        // Adding partialTicks lets the size change smoothly between ticks.
        float age = (this.f_107224_ + partialTicks) / this.f_107225_;
        if (this.kind == Kind.EMBER) {
            // Embers end at 40% of their base size.
            return this.baseSize * (1.0f - 0.6f * age);                 // 火星渐小
        }
        // 闪光：出场迅速放大，之后保持
        return this.baseSize * (age < 0.15f ? 0.4f + 4.0f * age : 1.0f);
    }

    @Override
    protected int m_6355_(float partialTicks) {
        return 0xF000F0; // 全亮
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // 半透明图集粒子
    }

    /** 粒子工厂，按 {@link Kind} 生成对应微粒。 */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Kind kind;

        public Provider(SpriteSet sprites, Kind kind) {
            this.sprites = sprites;
            this.kind = kind;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd) {
            return new ArmorGlintParticle(level, x, y, z, xd, yd, zd, this.sprites, this.kind);
        }
    }

}
