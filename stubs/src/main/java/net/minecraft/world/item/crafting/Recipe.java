// Stand-in for Minecraft 1.20.1's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A recipe over the items of a container. */
public interface Recipe<C extends Container> {
    /** Do the container's items make this recipe. The host's menus match only the mod's recipes, which say how. */
    default boolean m_5818_(C container, Level level) {
        throw new UnsupportedOperationException("no matching for " + m_6423_());
    }

    /** The crafted stack for these items. */
    default ItemStack m_5874_(C container, RegistryAccess access) {
        throw new UnsupportedOperationException("no crafting for " + m_6423_());
    }

    /** Does the recipe fit a grid of this size. */
    default boolean m_8004_(int width, int height) {
        throw new UnsupportedOperationException("no grid size for " + m_6423_());
    }

    ItemStack m_8043_(RegistryAccess access);

    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();

    RecipeType<?> m_6671_();

    NonNullList<Ingredient> m_7527_();

    /** True for recipes the recipe book does not list. */
    default boolean m_5598_() {
        return false;
    }

}
