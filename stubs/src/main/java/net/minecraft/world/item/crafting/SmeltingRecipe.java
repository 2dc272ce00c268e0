// Stand-in for Minecraft 1.20.1's SmeltingRecipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

/** A furnace recipe. */
public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result) {
        super(RecipeType.f_44108_, id, ingredient, result);
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.SMELTING_RECIPE;
    }

    /** Reads {"ingredient": ingredient, "result": "ns:item"} (the cooking time is not kept: nothing cooks here). */
    static SmeltingRecipe fromJson(ResourceLocation id, JsonObject json) {
        JsonObject result = new JsonObject();
        result.addProperty("item", GsonHelper.m_13805_(json.get("result"), "result"));
        return new SmeltingRecipe(id, Ingredient.m_43917_(json.get("ingredient")), ShapedRecipe.m_151274_(result));
    }
}
