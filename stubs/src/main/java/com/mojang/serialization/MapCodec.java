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

    public void encode(A value, JsonObject into) {
        into.add(name, codec.encode(value));
    }

    /** This field of a record, read from the record by the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode, (o, json) -> encode(getter.apply(o), json));
    }
}
