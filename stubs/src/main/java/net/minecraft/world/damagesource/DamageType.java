// Stand-in for Minecraft 1.20.1's DamageType.
package net.minecraft.world.damagesource;

/** A kind of damage, loaded as data; only its identity matters here (its tags sit on its holder). */
public final class DamageType {
}
