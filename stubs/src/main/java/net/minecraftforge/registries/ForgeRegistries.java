// Stand-in for Forge 47's ForgeRegistries.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/**
 * The game's registries, one per registry key, declared in the order the game fills them
 * (blocks before items, whose suppliers read blocks).
 */
public class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    /**
     * Only these nine registries exist in this stub, whereas Forge's ForgeRegistries also holds
     * many others, such as sound events, fluids and block entity types.
     */
    public static final IForgeRegistry<Block> BLOCKS = make(Registries.f_256747_);
    public static final IForgeRegistry<Item> ITEMS = make(key("item"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(key("entity_type"));
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make(Registries.f_279569_);
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            make(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(key("particle_type"));
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = make(key("recipe_type"));
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make(key("recipe_serializer"));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(key("menu"));

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }

    private static <V> ResourceKey<Registry<V>> key(String path) {
        return ResourceKey.createRegistryKey(new ResourceLocation("minecraft", path));
    }

    private static <V> IForgeRegistry<V> make(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    /** The registry for a key; an unknown key gets a new registry, filled after the known ones. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        IForgeRegistry<?> found = BY_KEY.get(key);
        return found != null ? (IForgeRegistry<V>) found : make((ResourceKey<Registry<V>>) key);
    }

    /** Every registry, in the order the loader fires their RegisterEvents. */
    public static synchronized List<IForgeRegistry<?>> all() {
        return new ArrayList<>(BY_KEY.values());
    }
}
