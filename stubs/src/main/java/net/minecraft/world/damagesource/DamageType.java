// Stand-in for Minecraft 1.20.1's DamageType.
package net.minecraft.world.damagesource;

/** A kind of damage, loaded as data: its message id. */
public record DamageType(String msgId) {
}
