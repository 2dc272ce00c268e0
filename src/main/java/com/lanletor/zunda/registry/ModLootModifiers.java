/*
 * Registers AddItemModifier's codec as a global loot modifier serializer, so a loot modifier JSON
 * naming zunda:add_item is decoded with it.
 */
package com.lanletor.zunda.registry;

import com.lanletor.zunda.loot.AddItemModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "zunda");

    /**
     * Gives back the codec that already exists, rather than building a new one on each call.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ADD_ITEM =
            SERIALIZERS.register("add_item", () -> AddItemModifier.CODEC);
}
