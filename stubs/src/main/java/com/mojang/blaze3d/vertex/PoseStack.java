// Stand-in for Mojang's PoseStack (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of transform matrices. */
public class PoseStack {
    /** One entry of the stack. */
    public static final class Pose {
        /**
         * Only the position matrix is kept here, but Minecraft's Pose also holds a normal matrix,
         * which its pushPose copies and its scale and mulPose update.
         */
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose. */
        public Matrix4f m_252922_() { return pose; }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f()));
    }

    /** The current transform. */
    public Matrix4f matrix() {
        return stack.peek().pose;
    }

    /** last. */
    public Pose m_85850_() {
        return stack.peek();
    }

    /** pushPose. */
    public void m_85836_() {
        stack.push(new Pose(new Matrix4f(matrix())));
    }

    /** popPose. */
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without a matching pushPose");
        stack.pop();
    }

    /** translate. */
    public void m_252880_(float x, float y, float z) {
        matrix().translate(x, y, z);
    }

    /** scale. */
    public void m_85841_(float x, float y, float z) {
        matrix().scale(x, y, z);
    }

    /** mulPose. */
    public void m_252781_(Quaternionf rotation) {
        matrix().rotate(rotation);
    }
}
