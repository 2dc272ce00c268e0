// Stand-in for Minecraft 1.20.1's MapColor.
package net.minecraft.world.level.material;

/** The colour a block shows on a map; only its identity matters here. */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor f_283916_ = new MapColor(1);
    public static final MapColor f_283784_ = new MapColor(2);
    public static final MapColor f_283812_ = new MapColor(3);
    public static final MapColor f_283927_ = new MapColor(4);
    public static final MapColor f_283757_ = new MapColor(5);
    public static final MapColor f_283889_ = new MapColor(6);

    public final int id;

    private MapColor(int id) {
        this.id = id;
    }
}
