// Stand-in for Minecraft 1.20.1's RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraftforge.registries.ForgeRegistries;

/** A kind of recipe (crafting, smelting, ...); recipes are looked up by it. */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    /** Smelting. */
    RecipeType<SmeltingRecipe> f_44108_ = register("smelting");

    private static <T extends Recipe<?>> RecipeType<T> register(String name) {
        RecipeType<T> type = new RecipeType<>() {};
        ForgeRegistries.RECIPE_TYPES.register(name, type);
        return type;
    }
}
