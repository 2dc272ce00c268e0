/*
 * Registers one recipe type and one recipe serializer under the "zunda" namespace through Forge
 * deferred registers, so both are created during registry setup rather than at class load.
 */
package com.lanletor.zunda.registry;

import com.lanletor.zunda.crafting.ZundaCraftingRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    /**
     * Entries exist only after this register is attached to the mod event bus; until then the
     * RegistryObjects below cannot be resolved.
     */
    public static final DeferredRegister<RecipeType<?>> TYPES =
        DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "zunda");

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
        DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "zunda");

    /**
     * The supplier runs at registration and yields a fresh type whose toString gives its full id,
     * "zunda:zunda_crafting".
     */
    public static final RegistryObject<RecipeType<ZundaCraftingRecipe>> ZUNDA_CRAFTING =
        TYPES.register("zunda_crafting", () -> new RecipeType<>() {
            @Override
            public String toString() { return "zunda:zunda_crafting"; }
        });

    /**
     * The recipe id "zunda_shaped" is distinct from the type id.
     */
    public static final RegistryObject<RecipeSerializer<ZundaCraftingRecipe>> ZUNDA_SHAPED =
        SERIALIZERS.register("zunda_shaped", ZundaCraftingRecipe.Serializer::new);
}
