// Stand-in for Minecraft 1.20.1's ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

/** A part of a model: a pivot (in 1/16 blocks) and a rotation (radians). */
public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;

    /** translateAndRotate: moves the pose to this part's pivot and turns it by the part's rotation. */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }
}
