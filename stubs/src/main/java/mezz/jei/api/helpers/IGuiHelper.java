// Stand-in for the JEI API's IGuiHelper.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

/** Makes drawables for recipe categories. */
public interface IGuiHelper {
    /** An empty area of the given size. */
    IDrawable createBlankDrawable(int width, int height);

    /** An item's 16x16 icon. */
    IDrawable createDrawableItemStack(ItemStack stack);

    /** The 18x18 background of one item slot. */
    IDrawable getSlotDrawable();
}
