package com.lanletor.zunda.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** The shake itself — a normal drinkable Item so it gets full vanilla consume animation/sound. */
public class ZundaShakeItem extends Item {
    public ZundaShakeItem(Properties props) { super(props); }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }

    /**
     * 32 ticks of drinking before finishing.
     */
    @Override
    public int m_8105_(ItemStack stack) { return 32; }

    @Override
    public SoundEvent m_6023_() { return SoundEvents.f_11970_; }

    @Override
    public SoundEvent m_6061_() { return SoundEvents.f_11970_; }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        // The base class does the consuming first; the bottle handling below works on its result.
        ItemStack result = super.m_5922_(stack, level, user);
        // Creative players get no bottle back.
        if (user instanceof Player player && player.m_150110_().f_35937_) return result;
        // The last shake was drunk, so an empty bottle takes its place in the hand.
        if (result.m_41619_()) return new ItemStack(Items.f_42590_);
        // Return the glass bottle to the drinker's inventory (or drop it at feet if full).
        if (user instanceof Player drinker) {
            ItemStack bottle = new ItemStack(Items.f_42590_);
            if (!drinker.m_150109_().m_36054_(bottle)) drinker.m_36176_(bottle, false);
        }
        return result;
    }
}
