// Stand-in for Minecraft 1.20.1's ParticleRenderType.
package net.minecraft.client.particle;

/** How a particle is drawn: which sheet, opaque or translucent, or not at all. */
public final class ParticleRenderType {
    /** Opaque sprites from the particle sheet. */
    public static final ParticleRenderType f_107430_ = new ParticleRenderType();
    /** Translucent sprites from the particle sheet. */
    public static final ParticleRenderType f_107431_ = new ParticleRenderType();
    public static final ParticleRenderType NO_RENDER = new ParticleRenderType();

    private ParticleRenderType() {
    }
}
