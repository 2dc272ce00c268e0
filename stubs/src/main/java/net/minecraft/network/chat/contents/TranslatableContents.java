// Stand-in for Minecraft 1.20.1's TranslatableContents.
package net.minecraft.network.chat.contents;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

/** A translation key with its arguments; shows the loaded text, or the key when none is loaded. */
public final class TranslatableContents implements ComponentContents {
    /** The loaded language: key to format (each {@code %s} takes the next argument). */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** Adds the entries of a lang JSON file (such as assets/ns/lang/en_us.json). */
    public static void loadLanguage(Reader json) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(json).getAsJsonObject().entrySet())
            LANGUAGE.put(e.getKey(), e.getValue().getAsString());
    }

    public String m_237508_() {
        return key;
    }

    public Object[] m_237523_() {
        return args;
    }

    @Override
    public String text() {
        String format = LANGUAGE.get(key);
        if (format == null) return key;
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            if (!format.startsWith("%s", i)) out.append(format.charAt(i));
            else { out.append(arg(next++)); i++; }
        }
        return out.toString();
    }

    private String arg(int index) {
        if (index >= args.length) return "";
        Object a = args[index];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }
}
