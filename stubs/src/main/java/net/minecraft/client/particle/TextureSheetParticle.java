// Stand-in for Minecraft 1.20.1's TextureSheetParticle.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

/** A particle drawn as one camera-facing square of a sprite, turned by its roll. */
public abstract class TextureSheetParticle extends Particle {
    /** quadSize: half the square's side. */
    protected float f_107663_ = 0.1F;
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /** setSprite. */
    protected void m_108337_(TextureAtlasSprite sprite) { this.sprite = sprite; }

    /** pickSprite: a random frame. */
    public void m_108339_(SpriteSet sprites) { m_108337_(sprites.get(f_107223_)); }

    /** setSpriteFromAge. */
    public void m_108335_(SpriteSet sprites) {
        if (!f_107220_) m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }

    /** getQuadSize. */
    public float m_5902_(float partialTick) { return f_107663_; }

    /** getU0, getU1, getV0, getV1. */
    protected float m_5970_() { return sprite == null ? 0 : sprite.u0(); }

    /**
     * A sprite-less particle gets the whole 0 to 1 texture range from these four getters in this
     * stub; in Minecraft they read the sprite directly, so a particle with no sprite set throws
     * instead.
     */
    protected float m_5952_() { return sprite == null ? 1 : sprite.u1(); }

    protected float m_5951_() { return sprite == null ? 0 : sprite.v0(); }

    protected float m_5950_() { return sprite == null ? 1 : sprite.v1(); }

    /** Four vertices, camera-relative, facing the camera. */
    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
        Vec3 cam = camera.m_90583_();
        double x = Mth.m_14139_(partialTick, f_107209_, f_107212_) - cam.f_82479_;
        double y = Mth.m_14139_(partialTick, f_107210_, f_107213_) - cam.f_82480_;
        double z = Mth.m_14139_(partialTick, f_107211_, f_107214_) - cam.f_82481_;
        float size = m_5902_(partialTick), roll = Mth.m_14179_(partialTick, f_107204_, f_107231_);
        float c = Mth.m_14089_(roll) * size, s = Mth.m_14031_(roll) * size;
        Vector3f l = camera.m_252775_(), u = camera.m_253028_();
        Vector3f a = new Vector3f(l).mul(c).add(new Vector3f(u).mul(s));
        Vector3f b = new Vector3f(u).mul(c).sub(new Vector3f(l).mul(s));
        float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        float[][] uvs = {{m_5952_(), m_5950_()}, {m_5952_(), m_5951_()}, {m_5970_(), m_5951_()}, {m_5970_(), m_5950_()}};
        int light = m_6355_(partialTick);
        for (int i = 0; i < 4; i++) {
            float p = corners[i][0], q = corners[i][1];
            consumer.m_5483_(x + a.x * p + b.x * q, y + a.y * p + b.y * q, z + a.z * p + b.z * q)
                    .m_7421_(uvs[i][0], uvs[i][1])
                    .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_)
                    .m_85969_(light)
                    .m_5752_();
        }
    }
}
