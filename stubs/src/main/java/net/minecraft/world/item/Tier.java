// Stand-in for Minecraft 1.20.1's Tier.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/** A tool material: uses, mining speed and level, damage bonus, enchantability, repair item. */
public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    int getLevel();

    int getEnchantmentValue();

    Ingredient getRepairIngredient();

    /** Forge: blocks that need at least this tier; null for none. */
    @Nullable
    default TagKey<Block> getTag() {
        return null;
    }
}
