// Stand-in for Minecraft 1.20.1's ClipContext.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray to cast through the blocks of a level: its ends (what counts as a hit and who casts it are not kept). */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 from() { return from; }

    public Vec3 to() { return to; }

    /** Which block shape stops the ray (every block is a full cube here). */
    public enum Block { COLLIDER, OUTLINE }

    /** Which fluids stop the ray (none are modelled). */
    public enum Fluid { NONE }
}
