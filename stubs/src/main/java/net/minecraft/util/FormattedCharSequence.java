// Stand-in for Minecraft 1.20.1's FormattedCharSequence.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** One run of text ready to draw (such as a wrapped line), with its style. */
public record FormattedCharSequence(String text, Style style) {
}
