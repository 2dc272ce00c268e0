// Stand-in for Minecraft 1.20.1's NeutralMob.
package net.minecraft.world.entity;

/** A mob that is hostile only once angered. */
public interface NeutralMob {
    /** Is angry at {@code entity}. */
    boolean m_21674_(LivingEntity entity);
}
