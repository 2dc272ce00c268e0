// Stand-in for Minecraft 1.20.1's ComponentContents.
package net.minecraft.network.chat;

/** What a component holds before its siblings: a literal or a translation. */
public interface ComponentContents {
    /** The plain text this content shows. */
    String text();
}
