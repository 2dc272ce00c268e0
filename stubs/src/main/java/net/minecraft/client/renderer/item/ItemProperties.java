// Stand-in for Minecraft 1.20.1's ItemProperties.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Named per-item values that item models switch on (a bow's pull, ...). */
public final class ItemProperties {
    private ItemProperties() {}

    /** A property's value for a stack, as held by an entity (or shown without one). */
    @FunctionalInterface
    public interface PropertyFunction {
        float call(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed);
    }

    private static final Map<Item, Map<ResourceLocation, PropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, PropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }

    /** The property registered for the item under the name, or null. */
    @Nullable
    public static PropertyFunction get(Item item, ResourceLocation name) {
        Map<ResourceLocation, PropertyFunction> map = PROPERTIES.get(item);
        return map == null ? null : map.get(name);
    }
}
