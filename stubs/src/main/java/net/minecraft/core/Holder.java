// Stand-in for Minecraft 1.20.1's Holder.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A handle on a registry entry's value. */
public interface Holder<T> {
    T m_203334_();

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    /** A registered entry: its key, its value and the tags it belongs to. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        public final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() { return value; }

        @Override
        public boolean is(ResourceKey<T> k) { return key.equals(k); }

        @Override
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    }
}
