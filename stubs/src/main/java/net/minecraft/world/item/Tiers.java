// Stand-in for Minecraft 1.20.1's Tiers.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** The vanilla tool tiers. Repair items are left empty: nothing here repairs vanilla tools. */
public enum Tiers implements Tier {
    WOOD(59, 2.0F, 0.0F),
    STONE(131, 4.0F, 1.0F),
    IRON(250, 6.0F, 2.0F),
    DIAMOND(1561, 8.0F, 3.0F),
    GOLD(32, 12.0F, 0.0F),
    NETHERITE(2031, 9.0F, 4.0F);

    private final int uses;
    private final float speed;
    private final float damage;

    Tiers(int uses, float speed, float damage) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    @Override public int getUses() { return uses; }
    @Override public float getSpeed() { return speed; }
    @Override public float getAttackDamageBonus() { return damage; }
    @Override public Ingredient getRepairIngredient() { return Ingredient.f_43901_; }
}
