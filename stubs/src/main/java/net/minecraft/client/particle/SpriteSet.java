// Stand-in for Minecraft 1.20.1's SpriteSet.
package net.minecraft.client.particle;

import java.util.List;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The frames of a particle type. */
public interface SpriteSet {
    /** get: the frame for an age within a lifetime (first frame at 0, last at the end). */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** A random frame. */
    TextureAtlasSprite get(RandomSource random);

    /** A set of the given frames (at least one). */
    static SpriteSet of(List<TextureAtlasSprite> frames) {
        return new SpriteSet() {
            @Override
            public TextureAtlasSprite m_5819_(int age, int lifetime) {
                return frames.get(lifetime <= 0 ? 0 : Math.min(age * (frames.size() - 1) / lifetime, frames.size() - 1));
            }

            @Override
            public TextureAtlasSprite get(RandomSource random) {
                return frames.get(random.m_188503_(frames.size()));
            }
        };
    }
}
