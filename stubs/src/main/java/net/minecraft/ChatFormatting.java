// Stand-in for Minecraft 1.20.1's ChatFormatting.
package net.minecraft;

/** The chat colours the mod uses, each with its RGB value. */
public enum ChatFormatting {
    DARK_GREEN(0x00AA00),
    GOLD(0xFFAA00),
    GRAY(0xAAAAAA),
    DARK_GRAY(0x555555),
    AQUA(0x55FFFF),
    LIGHT_PURPLE(0xFF55FF),
    YELLOW(0xFFFF55),
    WHITE(0xFFFFFF);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
