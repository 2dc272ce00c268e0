// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.function.Function;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A codec for one named field of a JSON object. */
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public A decode(JsonObject json) {
        JsonElement value = json.get(name);
        if (value == null) throw new IllegalArgumentException("No key " + name + " in " + json);
        return codec.decode(value);
    }

    /** This field of a record (the getter would write it back; nothing is written here). */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode);
    }
}
