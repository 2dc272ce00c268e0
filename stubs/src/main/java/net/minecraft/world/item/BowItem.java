// Stand-in for Minecraft 1.20.1's BowItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A bow: held in use to draw; what a release does is up to the subclass here. */
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties.defaultDurability(384));
    }

    /** Draw strength after {@code ticks} of drawing: rises evenly to 1 at 20 ticks. */
    public static float m_40661_(int ticks) {
        return Math.min(1.0F, ticks / 20.0F);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
}
