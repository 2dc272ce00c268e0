// Stand-in for Minecraft 1.20.1's Options.
package net.minecraft.client;

/** The client settings the mod reads: camera view and particle amount. */
public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    public CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType. */
    public CameraType m_92176_() {
        return cameraType;
    }

    /** particles. */
    public OptionInstance<ParticleStatus> m_231929_() {
        return particles;
    }
}
