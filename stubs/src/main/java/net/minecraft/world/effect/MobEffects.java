// Stand-in for Minecraft 1.20.1's MobEffects.
package net.minecraft.world.effect;

/** The vanilla effects used here. */
public class MobEffects {
    /** Movement speed. */
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x33CCFF);
    /** Regeneration. */
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF66CC);
    /** Night vision. */
    public static final MobEffect f_19611_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x2233AA);
    /** Bad omen. */
    public static final MobEffect f_19594_ = new MobEffect(MobEffectCategory.NEUTRAL, 0x116633);
    public static final MobEffect POISON = new MobEffect(MobEffectCategory.HARMFUL, 0x559933);
}
