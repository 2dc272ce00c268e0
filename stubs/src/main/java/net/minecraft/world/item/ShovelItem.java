// Stand-in for Minecraft 1.20.1's ShovelItem.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A shovel: fast on the blocks tagged as mineable with a shovel. */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.MINEABLE_WITH_SHOVEL, properties);
    }
}
