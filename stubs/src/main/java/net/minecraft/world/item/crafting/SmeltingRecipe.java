// Stand-in for Minecraft 1.20.1's SmeltingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A furnace recipe. */
public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, int cookingTime) {
        super(RecipeType.f_44108_, id, ingredient, result, cookingTime);
    }

    /** The JSON serializer for vanilla recipes is not part of the stand-in yet. */
    @Override
    public RecipeSerializer<?> m_7707_() {
        return null;
    }
}
