/*
 * Rewrites tooltips on the client for stacks whose item is a KamiItems.Sword. onTooltip walks
 * every line, and isAttackLine matches lines whose child components hold an
 * attribute.modifier.equals.* translation whose second argument is the attack damage name. Each
 * match is replaced in place by a dark green line showing ∞.
 */
package com.lanletor.zunda.client;

import com.lanletor.zunda.ZundaMod;
import com.lanletor.zunda.item.KamiItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@link KamiItems.Sword} の攻撃力属性行を「∞」表記に差し替え、濃い緑で表示する。
 */
@Mod.EventBusSubscriber(modid = ZundaMod.MOD_ID, value = Dist.CLIENT)
public class KamiTooltip {

    private static final String ATTACK = "attribute.name.generic.attack_damage";

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Any other item returns at once and leaves the tooltip untouched.
        if (!(event.getItemStack().m_41720_() instanceof KamiItems.Sword)) return;
        List<Component> lines = event.getToolTip();
        // Using an index with set keeps the list size and the order of lines. Every matching line
        // is replaced, not only the first.
        for (int i = 0; i < lines.size(); i++) {
            if (isAttackLine(lines.get(i))) {
                // The new line reuses the equals.0 key with ∞ as the amount and the translated
                // attack name. Its layout therefore follows that translation.
                lines.set(i, Component.m_237113_(" ")
                        .m_7220_(Component.m_237110_("attribute.modifier.equals.0",
                                "∞", Component.m_237115_(ATTACK)))
                        .m_130940_(ChatFormatting.DARK_GREEN));
            }
        }
    }

    /** 攻撃力属性を表す行か（子コンポーネントに attack_damage 名を引数に持つ attribute.modifier.equals.* があるか）。 */
    private static boolean isAttackLine(Component line) {
        // Only the components returned by m_7360_ are searched, so an equals translation held
        // directly in the line's own contents would not match.
        for (Component c : line.m_7360_()) {
            if (c.m_214077_() instanceof TranslatableContents tc
                    && tc.m_237508_().startsWith("attribute.modifier.equals.")
                    && tc.m_237523_().length >= 2
                    && tc.m_237523_()[1] instanceof Component name
                    && name.m_214077_() instanceof TranslatableContents nc
                    && ATTACK.equals(nc.m_237508_())) {
                return true;
            }
        }
        return false;
    }
}
