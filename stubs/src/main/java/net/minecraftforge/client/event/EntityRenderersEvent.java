// Stand-in for Forge 47's EntityRenderersEvent.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

/** Entity renderer set-up, fired on the mod bus. */
public abstract class EntityRenderersEvent extends Event {
    /** Collects the renderer provider of each entity type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }
    }

    /** Lets mods add layers to the built renderers; the player renderers are given by skin model name. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, ? extends LivingEntityRenderer<?, ?>> skins;

        public AddLayers(Map<String, ? extends LivingEntityRenderer<?, ?>> skins) {
            this.skins = skins;
        }

        public Set<String> getSkins() { return skins.keySet(); }

        public LivingEntityRenderer<?, ?> getSkin(String name) { return skins.get(name); }
    }
}
