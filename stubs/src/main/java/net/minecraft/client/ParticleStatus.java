// Stand-in for Minecraft 1.20.1's ParticleStatus.
package net.minecraft.client;

/** The particles video setting. */
public enum ParticleStatus {
    ALL, DECREASED, MINIMAL
}
