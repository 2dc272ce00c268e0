// Stand-in for the JEI API's IRecipeSlotBuilder.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** One slot of a recipe layout: what it shows, and its background. */
public interface IRecipeSlotBuilder {
    /** Shows the stacks that match the ingredient (in turn). */
    IRecipeSlotBuilder addIngredients(Ingredient ingredient);

    IRecipeSlotBuilder addItemStack(ItemStack stack);

    /** Draws the background at the offset from the slot's position. */
    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
