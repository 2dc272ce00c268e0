// Stand-in for Forge 47's RegisterParticleProvidersEvent.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

/** Collects the particle provider of each particle type, fired on the mod bus. */
public class RegisterParticleProvidersEvent extends Event {
    /** Makes a provider from the sprite set of its type. */
    @FunctionalInterface
    public interface SpriteProviderFactory<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    /** A provider that draws from a sprite set; with no art, the set is one sprite over the whole texture. */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteProviderFactory<T> factory) {
        ResourceLocation name = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        providers.put(type, factory.create(SpriteSet.of(List.of(new TextureAtlasSprite(name, 0, 0, 1, 1)))));
    }

    /** A provider that needs no sprites. */
    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }
}
