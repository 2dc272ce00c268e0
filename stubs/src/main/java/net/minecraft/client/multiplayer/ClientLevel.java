// Stand-in for Minecraft 1.20.1's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** The client's copy of the world. */
public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess, RecipeManager recipeManager) {
        super(true, registryAccess, recipeManager);
    }
}
