// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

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

    /** Draws an entity with its renderer (a player with the default skin's), the pose moved to it from the camera. */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void render(E entity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        EntityRenderer<E> renderer = (EntityRenderer<E>) (entity instanceof Player ? playerRenderers.get("default")
                : renderers.get(entity.getType()));
        if (renderer == null) return;
        Vec3 cam = f_114358_.m_90583_();
        pose.m_85836_();
        pose.m_252880_((float) (Mth.m_14139_(partialTick, entity.f_19854_, entity.getX()) - cam.f_82479_),
                (float) (Mth.m_14139_(partialTick, entity.f_19855_, entity.getY()) - cam.f_82480_),
                (float) (Mth.m_14139_(partialTick, entity.f_19856_, entity.getZ()) - cam.f_82481_));
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, 0xF000F0);
        pose.m_85849_();
    }
}
