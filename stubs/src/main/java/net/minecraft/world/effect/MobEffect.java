// Stand-in for Minecraft 1.20.1's MobEffect.
package net.minecraft.world.effect;

/** A kind of status effect: its category and colour. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Category. */
    public MobEffectCategory m_19483_() { return category; }

    /** Colour (0xRRGGBB). */
    public int m_19484_() { return color; }
}
