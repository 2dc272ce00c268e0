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
    /** The loaded language: key to format ({@code %s} and {@code %1$s} take the arguments). */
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
            char c = format.charAt(i);
            char d = i + 1 < format.length() ? format.charAt(i + 1) : 0;
            int j = i + 1;
            while (j < format.length() && Character.isDigit(format.charAt(j))) j++;
            if (c != '%') out.append(c);
            else if (d == '%') { out.append('%'); i++; }
            else if (d == 's') { out.append(arg(next++)); i++; }
            else if (j > i + 1 && format.startsWith("$s", j)) {
                out.append(arg(Integer.parseInt(format.substring(i + 1, j)) - 1));
                i = j + 1;
            } else out.append(c);
        }
        return out.toString();
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length) return "";
        Object a = args[index];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }
}
