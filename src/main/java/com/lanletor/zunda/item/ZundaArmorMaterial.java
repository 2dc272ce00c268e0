/*
 * Seven armor material constants each hold a durability multiplier, per-slot protection,
 * enchantability, toughness, knockback resistance, an equip sound and a repair-ingredient
 * supplier. The ArmorMaterial getters just read these fields. For durability and protection, index
 * first turns the ArmorItem.Type into a position in the per-slot arrays, ordered boots, leggings,
 * chestplate, helmet.
 */
package com.lanletor.zunda.item;

import com.lanletor.zunda.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ZundaArmorMaterial implements ArmorMaterial {
    /**
     * The arguments run in this order: name, durability multiplier, protection per slot,
     * enchantability, toughness, knockback resistance, equip sound, repair-ingredient supplier.
     */
    ZUNDA("zunda", 20, new int[]{3, 5, 6, 2}, 18, 0.5F, 0.0F, SoundEvents.f_11677_,
            () -> Ingredient.m_43929_(ModItems.ZUNDA_INGOT.get())),
    CONCENTRATED("concentrated_zunda", 35, new int[]{3, 6, 8, 3}, 15, 2.0F, 0.0F, SoundEvents.f_11673_,
            () -> Ingredient.m_43929_(ModItems.CONCENTRATED_ZUNDA_INGOT.get())),
    REFINED("refined_zunda", 60, new int[]{3, 6, 8, 3}, 20, 2.5F, 0.05F, SoundEvents.f_11673_,
            () -> Ingredient.m_43929_(ModItems.REFINED_ZUNDA_INGOT.get())),
    KIWAMI("kiwami_zunda", 75, new int[]{3, 6, 8, 3}, 17, 3.5F, 0.12F, SoundEvents.f_11679_,
            () -> Ingredient.m_43929_(ModItems.KIWAMI_ZUNDA_INGOT.get())),
    TEN("ten_zunda", 90, new int[]{4, 7, 9, 4}, 22, 4.0F, 0.15F, SoundEvents.f_11679_,
            () -> Ingredient.m_43929_(ModItems.TEN_ZUNDA_INGOT.get())),
    STAR("star_zunda", 150, new int[]{5, 8, 10, 5}, 25, 4.5F, 0.25F, SoundEvents.f_144243_,
            () -> Ingredient.m_43929_(ModItems.STAR_ZUNDA_INGOT.get())),
    // Durability multiplier 0: the armor gets no durability and never wears out.
    KAMI("kami_zunda", 0, new int[]{5, 8, 11, 6}, 30, 5.0F, 0.25F, SoundEvents.f_11676_,
            () -> Ingredient.m_43929_(ModItems.KAMI_ZUNDA_INGOT.get()));

    private static final int[] BASE_DURABILITY = {13, 15, 16, 11}; // boots, leggings, chestplate, helmet

    private final String name;
    private final int durabilityMultiplier;
    /**
     * Stored as passed. It must have four entries in the same order as index maps slots.
     */
    private final int[] protection;
    private final int enchantability;
    private final float toughness;
    private final float knockbackResistance;
    private final SoundEvent equipSound;
    /**
     * A supplier, so the ModItems lookup runs when the repair ingredient is requested rather than
     * when the enum constants are built.
     */
    private final Supplier<Ingredient> repair;

    ZundaArmorMaterial(String name, int mult, int[] protection, int enchantability, float toughness, float kb,
                       SoundEvent equipSound, Supplier<Ingredient> repair) {
        this.name = name;
        this.durabilityMultiplier = mult;
        this.protection = protection;
        this.enchantability = enchantability;
        this.toughness = toughness;
        this.knockbackResistance = kb;
        this.equipSound = equipSound;
        this.repair = repair;
    }

    // Maps an armor slot to its index in the per-slot arrays.
    private static int index(ArmorItem.Type type) {
        // The switch expression covers all four armor types and has no default, so a missing case
        // would not compile.
        return switch (type) {
            case BOOTS -> 0;
            case LEGGINGS -> 1;
            case CHESTPLATE -> 2;
            case HELMET -> 3;
        };
    }

    /**
     * Durability is the slot's base value times the multiplier. For example, a STAR chestplate
     * gets 16 * 150 = 2400, a ZUNDA helmet 11 * 20 = 220, and every KAMI piece 0.
     */
    @Override public int m_266425_(ArmorItem.Type type) { return BASE_DURABILITY[index(type)] * durabilityMultiplier; }
    /**
     * Protection uses the same slot order, so a TEN chestplate gives 9 and a KAMI helmet gives 6.
     */
    @Override public int m_7366_(ArmorItem.Type type)    { return protection[index(type)]; }
    @Override public int m_6646_()            { return enchantability; }
    @Override public SoundEvent m_7344_()     { return equipSound; }
    /**
     * The supplier is called afresh on each request, so every call builds a new Ingredient.
     */
    @Override public Ingredient m_6230_()     { return repair.get(); }
    /**
     * The name is prefixed with the zunda namespace, so STAR returns zunda:star_zunda.
     */
    @Override public String m_6082_()     { return "zunda:" + name; }
    @Override public float m_6651_()      { return toughness; }
    @Override public float m_6649_()  { return knockbackResistance; }
}
