// Stand-in for the JEI API's IRecipeLayoutBuilder.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

/** Where a category puts a recipe's ingredients: one slot at a time. */
public interface IRecipeLayoutBuilder {
    /** A slot at (x, y) of the category's area (the item's corner; slot backgrounds sit at -1, -1). */
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
