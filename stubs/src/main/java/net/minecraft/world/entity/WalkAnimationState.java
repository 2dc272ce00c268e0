// Stand-in for Minecraft 1.20.1's WalkAnimationState.
package net.minecraft.world.entity;

/** How fast a living thing's limbs swing: 0 standing, 1 running. */
public class WalkAnimationState {
    private float speed;

    /** Sets the speed from the distance moved in the last tick. */
    public void update(float distance) {
        speed = Math.min(distance * 4.0F, 1.0F);
    }

    /** speed. */
    public float m_267731_() { return speed; }
}
