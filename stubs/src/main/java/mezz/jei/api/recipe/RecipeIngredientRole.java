// Stand-in for the JEI API's RecipeIngredientRole.
package mezz.jei.api.recipe;

/** What a slot of a recipe layout is for. */
public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
