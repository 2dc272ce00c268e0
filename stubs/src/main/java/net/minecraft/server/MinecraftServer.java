// Stand-in for Minecraft 1.20.1's MinecraftServer: the game's one world, its registries and the mod's loaded data.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    public final RegistryAccess registryAccess = new RegistryAccess();
    public final RecipeManager recipeManager = new RecipeManager();
    public final ServerLevel level = new ServerLevel(registryAccess, recipeManager);
    public final Commands commands = new Commands();

    /**
     * Starts the world with the booted mod's data (damage types, block tags, block loot tables, global loot
     * modifiers, recipes) and its commands.
     */
    public MinecraftServer(ModLoader.LoadedMod mod) {
        // Each damage type is registered blank; the file's message id, exhaustion and scaling are
        // ignored, unlike in the game.
        mod.data("damage_type").forEach((id, json) -> registryAccess.m_175515_(Registries.f_268580_)
                .register(id, new DamageType()));
        mod.data("tags").forEach((id, json) -> {
            if (!id.getPath().startsWith("blocks/")) return;
            TagKey<Block> tag = TagKey.m_203882_(Registries.f_256747_,
                    new ResourceLocation(id.m_135827_(), id.getPath().substring("blocks/".length())));
            // Only plain block ids are read here; the game also takes #tag and optional entries,
            // and logs a tag with a missing block rather than throwing.
            for (JsonElement value : json.getAsJsonArray("values")) {
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(value.getAsString()));
                if (block == null) throw new JsonParseException("Unknown block " + value + " in tag " + id);
                block.tags.add(tag);
            }
        });
        mod.data("loot_tables").forEach(LootTable::load);
        var modifiers = mod.data("loot_modifiers");
        JsonObject list = modifiers.get(new ResourceLocation("forge", "global_loot_modifiers"));
        if (list != null) {
            for (JsonElement entry : list.getAsJsonArray("entries")) {
                ResourceLocation name = new ResourceLocation(entry.getAsString());
                LootModifierManager.load(name, modifiers.get(name));
            }
        }
        mod.data("recipes").forEach((id, json) -> {
            ResourceLocation type = new ResourceLocation(GsonHelper.m_13805_(json.get("type"), "type"));
            RecipeSerializer<?> serializer = RecipeSerializer.byType(type);
            // The game logs and skips a bad recipe; this stub throws.
            if (serializer == null) throw new JsonParseException("Unknown recipe type '" + type + "' in " + id);
            recipeManager.add(serializer.m_6729_(id, json));
        });
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** The console's command source: no entity, at the world's origin. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level, Vec3.f_82478_, null);
    }

    /** A player joins the world. */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        level.m_7967_(player);
        return player;
    }
}
