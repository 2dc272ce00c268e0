// Stand-in for Forge 47's ForgeTier.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/** A tool tier given by its values (its level, enchantability and tag are not kept). */
public class ForgeTier implements Tier {
    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final Supplier<Ingredient> repairIngredient;

    /**
     * Forge's ForgeTier returns level, enchantment value and tag from its own getters, but this
     * stub reads none of them.
     */
    public ForgeTier(int level, int uses, float speed, float attackDamageBonus, int enchantmentValue,
            TagKey<Block> tag, Supplier<Ingredient> repairIngredient) {
        this.uses = uses;
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
        this.repairIngredient = repairIngredient;
    }

    @Override public int getUses() { return uses; }
    @Override public float getSpeed() { return speed; }
    @Override public float getAttackDamageBonus() { return attackDamageBonus; }
    @Override public Ingredient getRepairIngredient() { return repairIngredient.get(); }
}
