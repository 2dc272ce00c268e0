// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Reads a value from JSON. */
public interface Codec<A> {
    A decode(JsonElement json);

    /** This codec as the named field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
