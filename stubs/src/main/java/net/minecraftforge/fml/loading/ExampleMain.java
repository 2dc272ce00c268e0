// Stand-in for the game's launcher: boots the mod in a world with one player and a client, prints what it loaded.
package net.minecraftforge.fml.loading;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.fml.ModLoader;

public final class ExampleMain {
    private ExampleMain() {}

    public static void main(String[] args) {
        ModLoader.LoadedMod mod = ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(mod);
        ServerPlayer player = server.addPlayer("Player");
        Minecraft.m_91087_().join(server, player);

        System.out.println("Loaded mod " + mod.modId() + " (" + mod.instance().getClass().getName() + ")");
        mod.registered().forEach((registry, names) ->
                System.out.println("  " + registry + ": " + names.size() + " " + names));
        System.out.println("  event subscribers: " + mod.subscribers().size());
        System.out.println("  tier order: " + TierSortingRegistry.getSortedTiers().stream()
                .map(TierSortingRegistry::getName).toList());
        System.out.println("  compost chances: " + ComposterBlock.f_51914_.size() + " items");
        System.out.println("  global loot modifiers: " + LootModifierManager.getAllLootMods().size());
        System.out.println("  recipes: " + server.recipeManager.m_44051_().size());
        System.out.println("  JEI categories: "
                + mezz.jei.library.JeiRuntime.current.categories.keySet().stream().map(t -> t.uid()).toList());
        Minecraft mc = Minecraft.m_91087_();
        System.out.println("  client: " + mc.particleEngine.providers.size() + " particle providers, "
                + mc.entityRenderDispatcher.renderers.size() + " entity renderer(s), "
                + mc.entityRenderDispatcher.playerRenderers.size() + " player renderers");
        System.out.println("World: " + server.level.m_6907_().size() + " player(s); client player "
                + Minecraft.m_91087_().f_91074_.getName());
    }
}
