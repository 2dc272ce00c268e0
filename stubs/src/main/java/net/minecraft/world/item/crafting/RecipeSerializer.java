// Stand-in for Minecraft 1.20.1's RecipeSerializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import java.util.function.BiFunction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads a recipe from JSON and moves it over the network. */
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = jsonOnly("crafting_shaped", ShapedRecipe::fromJson);
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = jsonOnly("crafting_shapeless", ShapelessRecipe::fromJson);
    RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = jsonOnly("smelting", SmeltingRecipe::fromJson);

    T m_6729_(ResourceLocation id, JsonObject json);

    T m_8005_(ResourceLocation id, FriendlyByteBuf buffer);

    void m_6178_(FriendlyByteBuf buffer, T recipe);

    /** The serializer a recipe file's "type" names (the vanilla ones register with this interface). */
    static RecipeSerializer<?> byType(ResourceLocation type) {
        return ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
    }

    /** A vanilla reader; one process shares its recipes, so they never cross the network. */
    private static <R extends Recipe<?>> RecipeSerializer<R> jsonOnly(String name, BiFunction<ResourceLocation, JsonObject, R> reader) {
        return ForgeRegistries.RECIPE_SERIALIZERS.register(name, new RecipeSerializer<R>() {
            @Override
            public R m_6729_(ResourceLocation id, JsonObject json) {
                return reader.apply(id, json);
            }

            @Override
            public R m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
                throw new UnsupportedOperationException("vanilla recipes are not sent");
            }

            @Override
            public void m_6178_(FriendlyByteBuf buffer, R recipe) {
                throw new UnsupportedOperationException("vanilla recipes are not sent");
            }
        });
    }
}
