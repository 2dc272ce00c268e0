/*
 * An item that, when used, calls ZundaClientAccess.openRecipeBook only when level.f_46443_ is set.
 * It returns the held stack unchanged, with that same flag as the result's second argument, so
 * both sides agree on the outcome.
 */
package com.lanletor.zunda.item;

import com.lanletor.zunda.client.ZundaClientAccess;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** ずんだレシピ本。クライアントで使うと本を開く。 */
public class ZundaRecipeBookItem extends Item {
    public ZundaRecipeBookItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) ZundaClientAccess.openRecipeBook();
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
