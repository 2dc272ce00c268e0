// Stand-in for Forge 47's IForgeRegistry.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.Collection;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry of named game objects of one kind. */
public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    /** Puts a value in under "name" ("minecraft:" unless the name has a namespace); returns it. */
    <T extends V> T register(String name, T value);

    <T extends V> T register(ResourceLocation name, T value);

    @Nullable
    ResourceLocation getKey(V value);

    @Nullable
    V getValue(ResourceLocation name);

    Set<ResourceLocation> getKeys();

    /** Values in registration order. */
    Collection<V> getValues();

    /** Reads and writes a value as its name, e.g. "zunda:edamame". */
    Codec<V> getCodec();
}
