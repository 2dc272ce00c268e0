// Stand-in for Minecraft 1.20.1's Abilities.
package net.minecraft.world.entity.player;

/** What a player may do: fly, build instantly, take no damage; and its flying speed. */
public class Abilities {
    public boolean invulnerable;
    /** Flying. */
    public boolean f_35935_;
    /** May fly. */
    public boolean f_35936_;
    /** Instant build (creative). */
    public boolean f_35937_;
    private float flyingSpeed = 0.05F;

    /** Flying speed. */
    public float m_35942_() { return flyingSpeed; }

    /** Set flying speed. */
    public void m_35943_(float speed) { this.flyingSpeed = speed; }
}
