// Stand-in for Minecraft 1.20.1's GameMasterBlock.
package net.minecraft.world.level.block;

/** Marks blocks only an operator in creative may handle (command blocks and the like). */
public interface GameMasterBlock {
}
