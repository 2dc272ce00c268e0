/*
 * Holds one static helper that swaps the current client screen for a new ZundaRecipeBookScreen;
 * the private constructor blocks instantiation.
 */
package com.lanletor.zunda.client;

import com.lanletor.zunda.client.book.ZundaRecipeBookScreen;

import net.minecraft.client.Minecraft;

/** クライアント専用の画面遷移を集約する。 */
public final class ZundaClientAccess {
    private ZundaClientAccess() {}

    public static void openRecipeBook() {
        Minecraft.m_91087_().m_91152_(new ZundaRecipeBookScreen());
    }
}
