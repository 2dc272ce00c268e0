// Stand-in for Mojang's PoseStack (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

/** A stack of transform matrices. */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    /** The current transform. */
    public Matrix4f matrix() {
        return stack.peek();
    }

    /** pushPose. */
    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** popPose. */
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without a matching pushPose");
        stack.pop();
    }

    /** translate. */
    public void m_252880_(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** scale. */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }
}
