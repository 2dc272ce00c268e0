// Stand-in for Minecraft 1.20.1's Tier.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** A tool material: uses, mining speed, damage bonus, repair item. */
public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    Ingredient getRepairIngredient();
}
