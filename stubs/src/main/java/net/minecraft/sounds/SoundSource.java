// Stand-in for Minecraft 1.20.1's SoundSource.
package net.minecraft.sounds;

/** The volume category a sound plays in. */
public enum SoundSource {
    MASTER, BLOCKS, NEUTRAL, PLAYERS
}
