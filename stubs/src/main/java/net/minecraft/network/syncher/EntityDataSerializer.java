// Stand-in for Minecraft 1.20.1's EntityDataSerializer.
package net.minecraft.network.syncher;

/** The kind of value a synced entity data slot holds. */
public interface EntityDataSerializer<T> {
}
