// Stand-in for Minecraft 1.20.1's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A plain, writable registry: keys to holders, in registration order. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Adding is never refused here; Minecraft refuses registration once a registry is frozen.
     */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        ResourceKey<T> k = ResourceKey.m_135785_(key, id);
        Holder.Reference<T> holder = new Holder.Reference<>(k, value);
        entries.put(k, holder);
        return holder;
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        Holder.Reference<T> holder = entries.get(k);
        if (holder == null) throw new NoSuchElementException("no " + k.location() + " in " + key.location());
        return holder;
    }

}
