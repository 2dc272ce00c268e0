// Stand-in for Minecraft 1.20.1's AxeItem.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A axe: fast on the blocks tagged as mineable with a axe. */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}
