// Stand-in for Minecraft 1.20.1's GsonHelper.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** JSON reading helpers that fail with a JsonSyntaxException naming the member. */
public final class GsonHelper {
    private GsonHelper() {}

    /** getAsInt with a fallback when the member is missing. */
    public static int m_13824_(JsonObject json, String member, int fallback) {
        if (!json.has(member)) return fallback;
        JsonElement e = json.get(member);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber())
            throw new JsonSyntaxException(member + " should be a whole number: " + e);
        return e.getAsInt();
    }

    /** getAsJsonObject (required member). */
    public static JsonObject m_13930_(JsonObject json, String member) {
        JsonElement e = required(json, member);
        if (!e.isJsonObject()) throw new JsonSyntaxException(member + " should be an object: " + e);
        return e.getAsJsonObject();
    }

    /** getAsJsonArray (required member). */
    public static JsonArray m_13933_(JsonObject json, String member) {
        JsonElement e = required(json, member);
        if (!e.isJsonArray()) throw new JsonSyntaxException(member + " should be a list: " + e);
        return e.getAsJsonArray();
    }

    /** convertToString: the element must be a string (or other primitive). */
    public static String m_13805_(JsonElement e, String name) {
        if (e == null || !e.isJsonPrimitive()) throw new JsonSyntaxException(name + " should be a string: " + e);
        return e.getAsString();
    }

    private static JsonElement required(JsonObject json, String member) {
        if (!json.has(member)) throw new JsonSyntaxException("no " + member + " in " + json);
        return json.get(member);
    }
}
