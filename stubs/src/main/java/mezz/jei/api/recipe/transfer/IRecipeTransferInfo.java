// Stand-in for the JEI API's IRecipeTransferInfo.
package mezz.jei.api.recipe.transfer;

import java.util.List;
import java.util.Optional;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

/** How a recipe is moved into a menu: which slots take the ingredients and which supply them. */
public interface IRecipeTransferInfo<C extends AbstractContainerMenu, R> {
    Class<? extends C> getContainerClass();

    Optional<MenuType<C>> getMenuType();

    RecipeType<R> getRecipeType();

    boolean canHandle(C container, R recipe);

    /** The slots the ingredients go to, in the recipe's order. */
    List<Slot> getRecipeSlots(C container, R recipe);

    /** The slots the ingredients are taken from. */
    List<Slot> getInventorySlots(C container, R recipe);
}
