// Stand-in for Minecraft 1.20.1's Font.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Measures and wraps text with a fixed advance per character. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    /** width of a string. */
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** width of a component's text. */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** split: wraps the text into lines no wider than maxWidth, at spaces where it can. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            String rest = para;
            while (m_92895_(rest) > maxWidth) {
                int fit = Math.max(1, rest.offsetByCodePoints(0, Math.max(1, maxWidth / CHAR_WIDTH)));
                int space = rest.lastIndexOf(' ', fit);
                int cut = space > 0 ? space : fit;
                lines.add(new FormattedCharSequence(rest.substring(0, cut), text.style()));
                rest = rest.substring(cut).stripLeading();
            }
            lines.add(new FormattedCharSequence(rest, text.style()));
        }
        return lines;
    }
}
