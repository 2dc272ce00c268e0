package com.lanletor.zunda;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The mod booted once per test run (as the host does), and a fresh world with one player and its client per test. */
public final class TestWorld {
    public static final ModLoader.LoadedMod MOD = ModLoader.load(Dist.CLIENT);

    public final MinecraftServer server = new MinecraftServer(MOD);
    public final ServerPlayer player = server.addPlayer("Tester");

    public TestWorld() {
        Minecraft.m_91087_().join(server, player);
    }
}
