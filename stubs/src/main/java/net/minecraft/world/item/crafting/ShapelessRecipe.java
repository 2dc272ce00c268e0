// Stand-in for Minecraft 1.20.1's ShapelessRecipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

/** A crafting recipe whose ingredients may lie anywhere in the grid; loaded for the recipe book, not matched. */
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.SHAPELESS_RECIPE;
    }

    /** Reads {"ingredients": [ingredient, ...], "result": stack}. */
    static ShapelessRecipe fromJson(ResourceLocation id, JsonObject json) {
        JsonArray list = GsonHelper.m_13933_(json, "ingredients");
        // Minecraft also rejects more ingredients than a 3 by 3 grid holds, but this stub accepts
        // any count.
        if (list.isEmpty()) throw new JsonParseException("No ingredients in " + id);
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(list.size(), Ingredient.f_43901_);
        for (int i = 0; i < list.size(); i++) ingredients.set(i, Ingredient.m_43917_(list.get(i)));
        return new ShapelessRecipe(id, ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result")), ingredients);
    }
}
