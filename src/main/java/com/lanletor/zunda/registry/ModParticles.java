/*
 * Registers fifteen particle types that carry no extra data. Each constructor flag is true for
 * seven of them and false for eight; the comments beside them say which ignore the particle
 * setting.
 */
package com.lanletor.zunda.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    /**
     * Every particle below goes into this one register under the "zunda" namespace.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "zunda");

    /**
     * A false flag means this one follows the player's particle setting.
     */
    public static final RegistryObject<SimpleParticleType> ZUNDA_GLOW =
            PARTICLES.register("zunda_glow", () -> new SimpleParticleType(false));
    /**
     * Also false, so it follows the particle setting like the glow.
     */
    public static final RegistryObject<SimpleParticleType> ZUNDA_STAR =
            PARTICLES.register("zunda_star", () -> new SimpleParticleType(false));
    // Always shown regardless of the particle setting.
    public static final RegistryObject<SimpleParticleType> KAMI_SLASH =
            PARTICLES.register("kami_slash", () -> new SimpleParticleType(true));
    // Miracle burst particles; the shocks are always shown.
    public static final RegistryObject<SimpleParticleType> MIRACLE_RUNE =
            PARTICLES.register("miracle_rune", () -> new SimpleParticleType(false));
    /**
     * The kami rune is false like the plain rune, so only the shock pair below ignores the
     * setting.
     */
    public static final RegistryObject<SimpleParticleType> MIRACLE_RUNE_KAMI =
            PARTICLES.register("miracle_rune_kami", () -> new SimpleParticleType(false));
    /**
     * True, so it always shows, unlike the rune types above.
     */
    public static final RegistryObject<SimpleParticleType> MIRACLE_SHOCK =
            PARTICLES.register("miracle_shock", () -> new SimpleParticleType(true));
    /**
     * The kami shock uses true as well, the same as the plain shock.
     */
    public static final RegistryObject<SimpleParticleType> MIRACLE_SHOCK_KAMI =
            PARTICLES.register("miracle_shock_kami", () -> new SimpleParticleType(true));

    // Kami effects, always shown regardless of the particle setting.
    public static final RegistryObject<SimpleParticleType> KAMI_SMITE =
            PARTICLES.register("kami_smite", () -> new SimpleParticleType(true));
    /**
     * True, one of the four kami effects in this group.
     */
    public static final RegistryObject<SimpleParticleType> MIRACLE_RING_KAMI =
            PARTICLES.register("miracle_ring_kami", () -> new SimpleParticleType(true));
    /**
     * True, matching the ring above it.
     */
    public static final RegistryObject<SimpleParticleType> MIRACLE_WARD_KAMI =
            PARTICLES.register("miracle_ward_kami", () -> new SimpleParticleType(true));
    /**
     * The last true entry in the file; every type after it is false.
     */
    public static final RegistryObject<SimpleParticleType> KAMI_GUARD =
            PARTICLES.register("kami_guard", () -> new SimpleParticleType(true));

    // Armor effects; these respect the particle setting.
    public static final RegistryObject<SimpleParticleType> ARMOR_EMBER =
            PARTICLES.register("armor_ember", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> ARMOR_GLINT =
            PARTICLES.register("armor_glint", () -> new SimpleParticleType(false));
    /**
     * Although its name says kami, it is false, unlike the kami types above.
     */
    public static final RegistryObject<SimpleParticleType> KAMI_GLINT =
            PARTICLES.register("kami_glint", () -> new SimpleParticleType(false));

    /**
     * False as well, though it sits outside the armor group.
     */
    public static final RegistryObject<SimpleParticleType> ZUNDA_BEAN =
            PARTICLES.register("zunda_bean", () -> new SimpleParticleType(false));
}
