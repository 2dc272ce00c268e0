// Stand-in for Minecraft 1.20.1's Direction.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The six block faces. */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    public Vec3i m_122436_() { return normal; }

    public Axis m_122434_() {
        return normal.m_123341_() != 0 ? Axis.X : normal.m_123342_() != 0 ? Axis.Y : Axis.Z;
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** All six directions, the one the entity looks along most first. */
    public static Direction[] m_122382_(Entity entity) {
        Vec3 look = entity.m_20252_(1f);
        Direction[] out = values().clone();
        Arrays.sort(out, Comparator.comparingDouble((Direction d) -> -(look.f_82479_ * d.normal.m_123341_()
                + look.f_82480_ * d.normal.m_123342_() + look.f_82481_ * d.normal.m_123343_())));
        return out;
    }

    public enum Axis { X, Y, Z }
}
