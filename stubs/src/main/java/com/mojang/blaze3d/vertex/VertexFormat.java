// Stand-in for Mojang's VertexFormat (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

/** A named layout of vertex elements; only its name is kept. */
public class VertexFormat {
    public enum Mode { QUADS }

    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
