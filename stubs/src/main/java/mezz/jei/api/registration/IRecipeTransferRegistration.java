// Stand-in for the JEI API's IRecipeTransferRegistration.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Just this one of JEI's several methods.
 */
public interface IRecipeTransferRegistration {
    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferInfo<C, R> info);
}
