// Stand-in for Minecraft 1.20.1's SoundType.
package net.minecraft.world.level.block;

/** The sound set of a block; only its identity matters here. */
public final class SoundType {
    public static final SoundType f_56745_ = new SoundType();
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_56725_ = new SoundType();
    public static final SoundType f_154654_ = new SoundType();

    private SoundType() {
    }
}
