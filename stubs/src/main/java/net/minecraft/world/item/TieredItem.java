// Stand-in for Minecraft 1.20.1's TieredItem.
package net.minecraft.world.item;

/** An item made of a tool tier, which gives its durability and repair item. */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        this.tier = tier;
    }

    public Tier m_43314_() {
        return tier;
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return tier.getRepairIngredient().test(repair);
    }
}
