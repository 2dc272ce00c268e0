// Stand-in for Minecraft 1.20.1's ClipContext.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray to cast through the blocks of a level: its ends, what counts as a hit, who casts it. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 from() { return from; }

    public Vec3 to() { return to; }

    public Block block() { return block; }

    public Fluid fluid() { return fluid; }

    public Entity entity() { return entity; }

    /** Which block shape stops the ray (every block is a full cube here). */
    public enum Block { COLLIDER, OUTLINE }

    /** Which fluids stop the ray (none are modelled). */
    public enum Fluid { NONE }
}
