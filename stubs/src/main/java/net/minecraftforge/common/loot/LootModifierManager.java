// Stand-in for Forge 47's LootModifierManager.
package net.minecraftforge.common.loot;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The global loot modifiers loaded from data, in load order. */
public class LootModifierManager {
    private static final Map<ResourceLocation, IGlobalLootModifier> MODIFIERS = new LinkedHashMap<>();

    /** Host side: reads one modifier's JSON with the codec its "type" names, and keeps it under its name. */
    public static IGlobalLootModifier load(ResourceLocation name, JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(type);
        if (codec == null) throw new IllegalArgumentException("Unknown loot modifier type " + type + " in " + name);
        IGlobalLootModifier modifier = codec.decode(json);
        MODIFIERS.put(name, modifier);
        return modifier;
    }

    public static Collection<IGlobalLootModifier> getAllLootMods() {
        return Collections.unmodifiableCollection(MODIFIERS.values());
    }
}
