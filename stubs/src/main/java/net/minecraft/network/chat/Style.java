// Stand-in for Minecraft 1.20.1's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Text style; only the colour is kept (null = the drawer's default). */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withFormat(ChatFormatting format) {
        return new Style(format.color);
    }
}
