// Stand-in for Minecraft 1.20.1's EntityDataAccessor.
package net.minecraft.network.syncher;

/** The key of one synced entity value: its id (unique along an entity class chain) and kind. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
