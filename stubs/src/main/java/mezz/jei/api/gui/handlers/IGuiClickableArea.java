// Stand-in for the JEI API's IGuiClickableArea.
package mezz.jei.api.gui.handlers;

import java.util.List;
import mezz.jei.api.recipe.RecipeType;

/** An area of a screen's panel that shows the recipes of some types when clicked. */
public interface IGuiClickableArea {
    int x();

    int y();

    int width();

    int height();

    List<RecipeType<?>> recipeTypes();

    /** An area at (x, y) of the panel, width x height, opening the given types. */
    static IGuiClickableArea createBasic(int x, int y, int width, int height, RecipeType<?>... types) {
        record Basic(int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) implements IGuiClickableArea {}
        return new Basic(x, y, width, height, List.of(types));
    }
}
