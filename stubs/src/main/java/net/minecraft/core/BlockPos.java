// Stand-in for Minecraft 1.20.1's BlockPos.
package net.minecraft.core;

/** The integer position of one block. */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block that holds the point (x, y, z). */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

    public BlockPos below() { return m_7918_(0, -1, 0); }

    public BlockPos relative(Direction d) {
        Vec3i n = d.m_122436_();
        return m_7918_(n.m_123341_(), n.m_123342_(), n.m_123343_());
    }
}
