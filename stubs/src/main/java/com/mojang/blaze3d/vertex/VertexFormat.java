// Stand-in for Mojang's VertexFormat (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

/** A layout of vertex elements; only its identity matters here. */
public class VertexFormat {
    public enum Mode { QUADS }
}
