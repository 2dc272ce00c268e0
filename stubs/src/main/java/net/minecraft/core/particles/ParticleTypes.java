// Stand-in for Minecraft 1.20.1's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla particle types the mod names, registered under minecraft:. */
public final class ParticleTypes {
    private ParticleTypes() {}

    /** A small particle tinted by the three "speed" values (red, green, blue). */
    public static final SimpleParticleType f_123811_ = ForgeRegistries.PARTICLE_TYPES.register("f_123811_", new SimpleParticleType(false));
}
