// Stand-in for Minecraft 1.20.1's Component.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** A piece of chat text: its contents, a style and the siblings appended after it. */
public interface Component {
    /** Literal text. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new LiteralContents(text));
    }

    /** Translated text. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new TranslatableContents(key));
    }

    /** Translated text with arguments. */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    /** Contents. */
    ComponentContents m_214077_();

    /** Siblings. */
    List<Component> m_7360_();

    Style style();

    /** The shown text: contents, then every sibling. */
    default String getString() {
        StringBuilder b = new StringBuilder(m_214077_().text());
        for (Component c : m_7360_()) b.append(c.getString());
        return b.toString();
    }

    /** A mutable copy with the same contents, style and siblings. */
    default MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(m_214077_());
        copy.setStyle(style());
        m_7360_().forEach(copy::m_7220_);
        return copy;
    }
}
