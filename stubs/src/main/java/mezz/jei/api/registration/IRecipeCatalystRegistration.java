// Stand-in for the JEI API's IRecipeCatalystRegistration.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {
    /** The item (a crafting station) makes the recipes of these types. */
    void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types);
}
