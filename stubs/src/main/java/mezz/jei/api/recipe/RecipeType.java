// Stand-in for the JEI API's RecipeType.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Names a recipe category and the class of its recipes. */
public record RecipeType<T>(ResourceLocation uid, Class<? extends T> recipeClass) {
    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(new ResourceLocation(namespace, path), recipeClass);
    }
}
