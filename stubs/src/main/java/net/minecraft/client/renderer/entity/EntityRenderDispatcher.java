// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;

/** Shared by the entity renderers: the camera they draw for. */
public class EntityRenderDispatcher {
    /** camera. */
    public final Camera f_114358_;

    public EntityRenderDispatcher(Camera camera) {
        this.f_114358_ = camera;
    }
}
