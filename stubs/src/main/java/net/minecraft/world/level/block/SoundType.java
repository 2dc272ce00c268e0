// Stand-in for Minecraft 1.20.1's SoundType.
package net.minecraft.world.level.block;

/** The sound set of a block; only its identity matters here. */
public final class SoundType {
    public static final SoundType DEFAULT = new SoundType("default");
    public static final SoundType f_56745_ = new SoundType("f_56745_");
    public static final SoundType f_56742_ = new SoundType("f_56742_");
    public static final SoundType f_56743_ = new SoundType("f_56743_");
    public static final SoundType f_56725_ = new SoundType("f_56725_");
    public static final SoundType f_154654_ = new SoundType("f_154654_");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
