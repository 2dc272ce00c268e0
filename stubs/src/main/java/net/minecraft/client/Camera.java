// Stand-in for Minecraft 1.20.1's Camera.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

/** Where the view is from and where it looks (yaw 0 looks to +Z, pitch up is negative). */
public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot, xRot;

    /** Places the camera. */
    public void set(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** getPosition. */
    public Vec3 m_90583_() { return position; }

    /** getLeftVector: the view's left, level with the ground. */
    public Vector3f m_252775_() {
        float y = (float) Math.toRadians(yRot);
        return new Vector3f((float) Math.cos(y), 0.0F, (float) Math.sin(y));
    }

    /** getUpVector: the view's up, tilted with the pitch. */
    public Vector3f m_253028_() {
        float y = (float) Math.toRadians(yRot), x = (float) Math.toRadians(xRot);
        return new Vector3f((float) (-Math.sin(y) * Math.sin(x)), (float) Math.cos(x), (float) (Math.cos(y) * Math.sin(x)));
    }
}
