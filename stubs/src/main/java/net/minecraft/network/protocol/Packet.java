// Stand-in for Minecraft 1.20.1's Packet.
package net.minecraft.network.protocol;

/** A message to the other side; the receiving side's listener handles it. */
public interface Packet<T> {
    void handle(T listener);
}
