package com.lanletor.zunda;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The mod booted once per test run (as the host does), and a fresh world with one player and its client per test. */
final class TestWorld {
    static final ModLoader.LoadedMod MOD = ModLoader.load(Dist.CLIENT);

    final MinecraftServer server = new MinecraftServer(MOD);
    final ServerPlayer player = server.addPlayer("Tester");

    TestWorld() {
        Minecraft.m_91087_().join(server, player);
    }
}
