// Stand-in for Minecraft 1.20.1's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public Style style() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /** Appends a sibling. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Applies a formatting (colour). */
    public MutableComponent m_130940_(ChatFormatting format) {
        // This stub keeps only a colour; the game's withStyle also applies bold, italic, underline
        // and the other non-colour formats.
        style = style.withFormat(format);
        return this;
    }
}
