// Stand-in for Minecraft 1.20.1's ClickType.
package net.minecraft.world.inventory;

/** How a slot was clicked: plain click, shift-click, or a hotbar number key. */
public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP
}
