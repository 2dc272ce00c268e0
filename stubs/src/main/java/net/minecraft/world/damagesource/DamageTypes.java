// Stand-in for Minecraft 1.20.1's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

/** Keys of the vanilla damage types used here. */
public class DamageTypes {
    /** Player attack. */
    public static final ResourceKey<DamageType> f_268464_ = key("player_attack");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> THORNS = key("thorns");
    public static final ResourceKey<DamageType> FALL = key("fall");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }

    /** Puts the vanilla damage types above into a level's damage type registry (generic and fall damage bypass armour). */
    public static void bootstrap(Registry<DamageType> registry) {
        registry.register(f_268464_.location(), new DamageType());
        registry.register(GENERIC.location(), new DamageType()).tags.add(DamageTypeTags.BYPASSES_ARMOR);
        registry.register(MOB_ATTACK.location(), new DamageType());
        registry.register(THORNS.location(), new DamageType());
        registry.register(FALL.location(), new DamageType()).tags.add(DamageTypeTags.BYPASSES_ARMOR);
    }
}
