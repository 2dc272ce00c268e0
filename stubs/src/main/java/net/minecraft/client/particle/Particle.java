// Stand-in for Minecraft 1.20.1's Particle.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * A client-side effect: position, motion, age and lifetime. Each tick it ages (and is removed past its
 * lifetime), falls by its gravity, moves (landing on blocks when it has physics) and slows by its friction.
 */
public abstract class Particle {
    /** level. */
    protected final ClientLevel f_107208_;
    /** Position at the start of the tick. */
    protected double f_107209_, f_107210_, f_107211_;
    /** Position. */
    protected double f_107212_, f_107213_, f_107214_;
    /** Motion per tick. */
    protected double f_107215_, f_107216_, f_107217_;
    /** onGround. */
    protected boolean f_107218_;
    /** hasPhysics. */
    protected boolean f_107219_ = true;
    /** removed. */
    protected boolean f_107220_;
    /** random. */
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /** age and lifetime (ticks). */
    protected int f_107224_, f_107225_ = 20;
    /** gravity (scaled per tick). */
    protected float f_107226_;
    /** Colour and alpha. */
    protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1;
    /** Roll now and at the start of the tick. */
    protected float f_107231_, f_107204_;
    /** friction: kept share of the motion each tick. */
    protected float f_172258_ = 0.98F;

    /** The given motion with a small random spread. */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107215_ = xd + (f_107223_.m_188501_() - 0.5) * 0.02;
        this.f_107216_ = yd + (f_107223_.m_188501_() - 0.5) * 0.02;
        this.f_107217_ = zd + (f_107223_.m_188501_() - 0.5) * 0.02;
    }

    /** tick. */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        move();
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    /** Moves by the motion; with physics, a fall into a block stops on its top. */
    private void move() {
        double ny = f_107213_ + f_107216_;
        f_107218_ = false;
        if (f_107219_ && f_107216_ < 0) {
            BlockPos pos = BlockPos.containing(f_107212_ + f_107215_, ny, f_107214_ + f_107217_);
            if (!f_107208_.m_8055_(pos).m_60795_()) {
                ny = pos.m_123342_() + 1;
                f_107216_ = 0;
                f_107218_ = true;
            }
        }
        f_107212_ += f_107215_;
        f_107213_ = ny;
        f_107214_ += f_107217_;
    }

    /** render: writes this particle's vertices. */
    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTick);

    /** getRenderType. */
    public abstract ParticleRenderType m_7556_();

    /** remove. */
    public void m_107274_() { f_107220_ = true; }

    /** setSize: particles do not collide by size here, so the size is not kept. */
    public void m_107250_(float width, float height) {
    }

    /** setColor. */
    public void m_107253_(float r, float g, float b) {
        f_107227_ = r;
        f_107228_ = g;
        f_107229_ = b;
    }

    /** getLightColor: there is no light engine, so full light. */
    protected int m_6355_(float partialTick) { return 0xF000F0; }
}
