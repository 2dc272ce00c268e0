// Stand-in for Minecraft 1.20.1's PickaxeItem.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A pickaxe: fast on the blocks tagged as mineable with a pickaxe. */
public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.MINEABLE_WITH_PICKAXE, properties);
    }
}
