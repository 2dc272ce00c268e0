// Stand-in for Minecraft 1.20.1's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** The client's copy of the world. */
public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess, RecipeManager recipeManager) {
        super(true, registryAccess, recipeManager);
    }

    /** addParticle: recorded, and made by the client's particle engine. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        super.m_7106_(options, x, y, z, dx, dy, dz);
        Minecraft.m_91087_().particleEngine.createParticle(options, this, x, y, z, dx, dy, dz);
    }
}
