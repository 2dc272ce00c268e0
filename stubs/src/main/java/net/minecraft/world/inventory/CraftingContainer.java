// Stand-in for Minecraft 1.20.1's CraftingContainer.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** A crafting grid: a container laid out row-major in width x height cells. */
public interface CraftingContainer extends Container {
    int m_39347_();

    int m_39346_();
}
