// Stand-in for Minecraft 1.20.1's MobEffectInstance.
package net.minecraft.world.effect;

/** An effect on one living thing: how long it has left and how strong it is. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** Effect. */
    public MobEffect m_19544_() { return effect; }

    /** Ticks left. */
    public int m_19557_() { return duration; }

    public int getAmplifier() { return amplifier; }

    /** Counts one tick down; false once it has run out. */
    public boolean tick() {
        if (duration > 0) duration--;
        return duration > 0;
    }
}
