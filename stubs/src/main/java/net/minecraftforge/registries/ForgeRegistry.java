// Stand-in for Forge 47's ForgeRegistry.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The plain registry: names to values and back, in registration order. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public <T extends V> T register(String name, T value) {
        return register(parse(name), value);
    }

    private static ResourceLocation parse(String name) {
        // A name without a colon is put under "minecraft" in this stub, whereas Forge itself
        // prefixes such a name with the namespace of the mod that is active while registering.
        return name.indexOf(':') < 0 ? new ResourceLocation("minecraft", name) : new ResourceLocation(name);
    }

    @Override
    public <T extends V> T register(ResourceLocation name, T value) {
        if (byName.containsKey(name)) throw new IllegalStateException(name + " is registered twice in " + key);
        if (names.containsKey(value)) throw new IllegalStateException("Value registered twice: " + name + " in " + key);
        byName.put(name, value);
        names.put(value, name);
        return value;
    }

    @Override
    public ResourceLocation getKey(V value) { return names.get(value); }

    @Override
    public V getValue(ResourceLocation name) { return byName.get(name); }

    @Override
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byName.keySet()); }

    @Override
    public Collection<V> getValues() { return Collections.unmodifiableCollection(byName.values()); }

    @Override
    public Codec<V> getCodec() {
        return json -> {
            ResourceLocation name = parse(json.getAsString());
            V value = byName.get(name);
            if (value == null) throw new IllegalArgumentException("nothing named " + name + " in " + key);
            return value;
        };
    }

    @Override
    public String toString() { return "Registry[" + key + "]"; }
}
