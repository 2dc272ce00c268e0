// Stand-in for the JEI API's IDrawable.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

/** Something of a fixed size that draws itself at an offset. */
public interface IDrawable {
    int getWidth();

    int getHeight();

    void draw(GuiGraphics g, int xOffset, int yOffset);
}
