// Stand-in for Minecraft 1.20.1's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A named area (u0, v0)-(u1, v1) of a texture atlas. */
public record TextureAtlasSprite(ResourceLocation name, float u0, float v0, float u1, float v1) {}
