// Stand-in for Mojang's VertexConsumer (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Records the vertices written to it: each element is kept until endVertex stores the vertex. */
public class VertexConsumer {
    /** One finished vertex: position (after the pose), colour (0..1), uv, overlay, light and normal. */
    public record Vertex(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, r = 1, g = 1, b = 1, a = 1, u, v, nx, ny = 1, nz;
    private int overlay, light;

    /** vertex. */
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    /** vertex, transformed by a pose matrix. */
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f p = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(p.x, p.y, p.z);
    }

    /** color (0..1). */
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    /** color (0..255). */
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        return m_85950_(r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F);
    }

    /** uv. */
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** overlayCoords. */
    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    /** uv2: packed light. */
    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    /** normal. */
    public VertexConsumer m_5601_(float nx, float ny, float nz) {
        this.nx = nx;
        this.ny = ny;
        this.nz = nz;
        return this;
    }

    /** endVertex: stores the vertex made of the current elements. */
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
    }
}
