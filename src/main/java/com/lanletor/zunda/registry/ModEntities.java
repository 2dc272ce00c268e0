/*
 * Registers the single projectile entity type, built from KamiArrow's constructor in the MISC
 * category.
 */
package com.lanletor.zunda.registry;

import com.lanletor.zunda.entity.KamiArrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "zunda");

    /**
     * The builder makes a 0.3 by 0.3 hitbox. The id passed to m_20712_ matches the registry name.
     */
    public static final RegistryObject<EntityType<KamiArrow>> KAMI_ARROW =
            ENTITIES.register("kami_arrow",
                    () -> EntityType.Builder.<KamiArrow>m_20704_(KamiArrow::new, MobCategory.MISC)
                            .m_20699_(0.3f, 0.3f)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20719_()
                            .m_20712_("kami_arrow"));
}
