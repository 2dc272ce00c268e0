// Stand-in for Minecraft 1.20.1's UseAnim.
package net.minecraft.world.item;

/** How an item in use is held. */
public enum UseAnim {
    NONE, EAT, DRINK, BOW, SPEAR
}
