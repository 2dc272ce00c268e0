// Stand-in for Mojang's DefaultVertexFormat (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

/** The vertex formats the mod's render types use. */
public final class DefaultVertexFormat {
    private DefaultVertexFormat() {}

    /** Position, colour, uv, overlay, light and normal. */
    public static final VertexFormat f_85812_ = new VertexFormat();
}
