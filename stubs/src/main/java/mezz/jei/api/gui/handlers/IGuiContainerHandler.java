// Stand-in for the JEI API's IGuiContainerHandler.
package mezz.jei.api.gui.handlers;

import java.util.Collection;
import java.util.List;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/** What JEI should know about a container screen. */
public interface IGuiContainerHandler<T extends AbstractContainerScreen<?>> {
    /** The clickable areas of the screen (relative to its panel), for the mouse at (mouseX, mouseY). */
    default Collection<IGuiClickableArea> getGuiClickableAreas(T screen, double mouseX, double mouseY) {
        return List.of();
    }
}
