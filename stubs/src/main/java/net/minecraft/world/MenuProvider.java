// Stand-in for Minecraft 1.20.1's MenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Something that opens a menu, with the title its screen shows. */
public interface MenuProvider extends MenuConstructor {
    Component m_5446_();
}
