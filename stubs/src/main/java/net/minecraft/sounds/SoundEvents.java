// Stand-in for Minecraft 1.20.1's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays; each is named after its field. */
public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11673_ = sound("f_11673_");
    public static final SoundEvent f_11676_ = sound("f_11676_");
    public static final SoundEvent f_11677_ = sound("f_11677_");
    public static final SoundEvent f_11679_ = sound("f_11679_");
    public static final SoundEvent f_11687_ = sound("f_11687_");
    public static final SoundEvent f_11713_ = sound("f_11713_");
    public static final SoundEvent f_11736_ = sound("f_11736_");
    public static final SoundEvent f_11738_ = sound("f_11738_");
    public static final SoundEvent f_11739_ = sound("f_11739_");
    public static final SoundEvent f_11970_ = sound("f_11970_");
    public static final SoundEvent f_12019_ = sound("f_12019_");
    public static final SoundEvent f_12049_ = sound("f_12049_");
    public static final SoundEvent f_12275_ = sound("f_12275_");
    public static final SoundEvent f_12317_ = sound("f_12317_");
    public static final SoundEvent f_12346_ = sound("f_12346_");
    public static final SoundEvent f_12496_ = sound("f_12496_");
    public static final SoundEvent f_12521_ = sound("f_12521_");
    public static final SoundEvent f_144050_ = sound("f_144050_");
    public static final SoundEvent f_144052_ = sound("f_144052_");
    public static final SoundEvent f_144242_ = sound("f_144242_");
    public static final SoundEvent f_144243_ = sound("f_144243_");
    public static final SoundEvent f_144245_ = sound("f_144245_");
    public static final SoundEvent f_215771_ = sound("f_215771_");
    public static final SoundEvent f_276532_ = sound("f_276532_");
    /** The default sounds of drinking and eating an item. */
    public static final SoundEvent GENERIC_DRINK = sound("generic.drink");
    public static final SoundEvent GENERIC_EAT = sound("generic.eat");
    public static final Holder.Reference<SoundEvent> f_12210_ = holder("f_12210_");
    public static final Holder.Reference<SoundEvent> f_12211_ = holder("f_12211_");

    /**
     * Each sound's location is only its field name under the minecraft namespace, and nothing is
     * registered, unlike vanilla, which registers every sound under its own name in the sound
     * event registry.
     */
    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }

    /**
     * The holder wraps the new sound directly instead of being taken from the built-in registry as
     * vanilla's holders are.
     */
    private static Holder.Reference<SoundEvent> holder(String name) {
        SoundEvent sound = sound(name);
        return new Holder.Reference<>(ResourceKey.m_135785_(
                ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "sound_event")), sound.location()), sound);
    }
}
