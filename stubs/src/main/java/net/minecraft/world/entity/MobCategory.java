// Stand-in for Minecraft 1.20.1's MobCategory.
package net.minecraft.world.entity;

/** Spawn category of an entity type. */
public enum MobCategory {
    MONSTER, CREATURE, MISC
}
