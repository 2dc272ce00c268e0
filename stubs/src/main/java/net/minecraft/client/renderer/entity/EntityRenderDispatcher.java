// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;

/** Shared by the entity renderers: the camera they draw for, the renderer of each entity type and the player renderers. */
public class EntityRenderDispatcher {
    /** camera. */
    public final Camera f_114358_;
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** The player renderers by skin model ("default", "slim"). */
    public final Map<String, PlayerRenderer> playerRenderers = new LinkedHashMap<>();

    public EntityRenderDispatcher(Camera camera) {
        this.f_114358_ = camera;
    }
}
