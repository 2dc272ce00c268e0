// Stand-in for Minecraft 1.20.1's MapColor.
package net.minecraft.world.level.material;

/** The colour a block shows on a map; only its identity matters here. */
public final class MapColor {
    public static final MapColor f_283916_ = new MapColor();
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283812_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283757_ = new MapColor();
    public static final MapColor f_283889_ = new MapColor();

    private MapColor() {
    }
}
