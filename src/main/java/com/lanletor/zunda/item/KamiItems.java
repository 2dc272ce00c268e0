/*
 * Defines the KAMI-stage gear and the static helpers it shares: mining tools, a sword, a bow,
 * armor, a core item and a block item. Tools and weapons report their enchantments through merged,
 * which lays a fixed innate set over the stack's own enchantments. The axe, pickaxe and shovel
 * choose that set from a boolean tag, which toggleSilk flips when the player uses the item while
 * sneaking. The sword and bow charge and then release: use starts the hold, the per-tick hook
 * plays client-side cues, and release does the work on the server. Every nested item sends its
 * dropped entity through guard, and isKami recognises the set by tier, armor material or the Relic
 * marker.
 */
package com.lanletor.zunda.item;

import com.lanletor.zunda.entity.KamiArrow;
import com.lanletor.zunda.event.KamiEvents;
import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;

/**
 * KAMI段階の神器(道具・剣・弓・防具・遺物)。
 */
public final class KamiItems {

    /** 採掘速度: 実質即時破壊。 */
    public static final float INSTANT = 4000.0F;

    /**
     * True when the stack's item is a TieredItem of ZundaTiers.KAMI, an ArmorItem of
     * ZundaArmorMaterial.KAMI, or anything implementing Relic. && binds tighter than ||, so each
     * instanceof test stays paired with its own tier or material check, and the three act as
     * separate alternatives.
     */
    public static boolean isKami(ItemStack s) {
        return s.m_41720_() instanceof TieredItem tiered && tiered.m_43314_() == ZundaTiers.KAMI
                || s.m_41720_() instanceof ArmorItem armor && armor.m_40401_() == ZundaArmorMaterial.KAMI
                || s.m_41720_() instanceof Relic;
    }

    /** 神器の目印。 */
    public interface Relic {}

    /**
     * Private so nothing outside can create an instance; the class only holds static helpers and
     * nested item classes.
     */
    private KamiItems() {}

    // ---- 既存のエンチャントと最大値で合成される内在エンチャント -------------
    static final java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> TOOL_ENCH =
            java.util.Map.of(net.minecraft.world.item.enchantment.Enchantments.f_44987_, 5,
                    net.minecraft.world.item.enchantment.Enchantments.f_44984_, 10);

    /**
     * Keeps the same level-10 entry as TOOL_ENCH but swaps the level-5 entry for a level-1 one.
     * toolInnate picks this set while the silk flag is on, so switching modes never loses the
     * level-10 enchantment.
     */
    static final java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> TOOL_SILK =
            java.util.Map.of(net.minecraft.world.item.enchantment.Enchantments.f_44985_, 1,
                    net.minecraft.world.item.enchantment.Enchantments.f_44984_, 10);

    /**
     * The sword's single innate entry at level 5, merged on every enchantment query.
     */
    static final java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> SWORD_ENCH =
            java.util.Map.of(net.minecraft.world.item.enchantment.Enchantments.f_44982_, 5);

    /**
     * The bow's innate set, one enchantment at level 5 and one at level 1. Like the other sets it
     * is built with Map.of, so it cannot be modified.
     */
    static final java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> BOW_ENCH =
            java.util.Map.of(net.minecraft.world.item.enchantment.Enchantments.f_44982_, 5,
                    net.minecraft.world.item.enchantment.Enchantments.f_44952_, 1);

    /** 現在のエンチャントと内在分を、種類ごとに大きい方のレベルで合成する。 */
    static java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> merged(
            ItemStack s, java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> innate) {
        // Copies the stack's own enchantments into a new HashMap, so the result can be changed
        // without writing to the shared immutable innate maps. Each call builds a fresh map.
        java.util.HashMap<net.minecraft.world.item.enchantment.Enchantment, Integer> m =
                new java.util.HashMap<>(net.minecraft.world.item.enchantment.EnchantmentHelper.m_44831_(s));
        // Keeps the higher level for each innate entry. A stack at level 3 of an innate-5
        // enchantment reports 5, one at level 7 keeps 7, and an enchantment missing from the stack
        // is added at its innate level.
        innate.forEach((e, l) -> m.merge(e, l, Math::max));
        return m;
    }

    /** シルクタッチモードを保持するNBTキー。 */
    public static final String SILK_TAG = "zunda_silk";

    /**
     * Picks the tool's innate set from the boolean stored under SILK_TAG. A tag without that key
     * reads false, so the stack gets TOOL_ENCH. The axe, pickaxe and shovel call this on every
     * enchantment query.
     */
    static java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer> toolInnate(
            ItemStack s) {
        return s.m_41784_().m_128471_(SILK_TAG) ? TOOL_SILK : TOOL_ENCH;
    }

    /** スニーク中の使用で幸運 ⇄ シルクタッチのモードを切り替える。 */
    static net.minecraft.world.InteractionResultHolder<ItemStack> toggleSilk(
            net.minecraft.world.level.Level lvl,
            net.minecraft.world.entity.player.Player p,
            net.minecraft.world.InteractionHand h) {
        // The stack in the hand that triggered the use; it is also the stack returned in the
        // result holder.
        ItemStack s = p.m_21120_(h);
        // Without sneaking the use passes and the tag is left alone.
        if (!p.m_6144_()) return net.minecraft.world.InteractionResultHolder.m_19098_(s);
        // The new mode is the inverse of the stored flag, so a stack that has never been toggled
        // turns silk mode on at the first sneak-use.
        boolean on = !s.m_41784_().m_128471_(SILK_TAG);
        // Written on whichever side runs this, client and server alike, so both see the new mode
        // right away.
        s.m_41784_().m_128379_(SILK_TAG, on);
        // The message and sound run only on the server, so they happen once rather than once per
        // side.
        if (!lvl.f_46443_) {
            // The true argument shows the text above the hotbar instead of in chat.
            p.m_5661_(net.minecraft.network.chat.Component.m_237115_(
                    on ? "zunda.msg.silk_on" : "zunda.msg.silk_off")
                    .m_130940_(net.minecraft.ChatFormatting.GOLD), true);
            // A null player makes the sound play for everyone nearby, the user included. The pitch
            // is 1.8 when turning silk on and 1.2 when turning it off, so the two modes sound
            // different.
            lvl.m_5594_(null, p.m_20183_(), net.minecraft.sounds.SoundEvents.f_144243_,
                    net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, on ? 1.8f : 1.2f);
        }
        // sidedSuccess returns success on the client, which swings the hand, and consume on the
        // server.
        return net.minecraft.world.InteractionResultHolder.m_19092_(s, lvl.f_46443_);
    }

    /** 現在のモード(シルクタッチ/幸運)と切替方法をツールチップに表示する。 */
    static void silkTip(ItemStack s, java.util.List<net.minecraft.network.chat.Component> t) {
        // Checks that the stack has a tag before reading it; a stack that was never toggled shows
        // the fortune line.
        t.add(net.minecraft.network.chat.Component.m_237115_(
                        s.m_41782_() && s.m_41783_().m_128471_(SILK_TAG)
                                ? "zunda.tooltip.kami_silk" : "zunda.tooltip.kami_fortune")
                .m_130940_(net.minecraft.ChatFormatting.AQUA));
        // A second, dark-grey line tells the player how to switch modes.
        t.add(net.minecraft.network.chat.Component.m_237115_("zunda.tooltip.kami_toggle")
                .m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
    }

    /** 効果行は金色、末尾に遺物の行を黄色で添える。 */
    static void tooltip(java.util.List<net.minecraft.network.chat.Component> t, String... keys) {
        // Each key becomes zunda.tooltip.<key> in gold, in the order given. For example,
        // tooltip(t, "kami_break", "area") adds the kami_break line and then the area line.
        for (String k : keys)
            t.add(net.minecraft.network.chat.Component.m_237115_("zunda.tooltip." + k)
                    .m_130940_(net.minecraft.ChatFormatting.GOLD));
        // The relic line always comes after every effect line; the tools then add silkTip's two
        // lines below it.
        t.add(net.minecraft.network.chat.Component.m_237115_("zunda.tooltip.kami_relic")
                .m_130940_(net.minecraft.ChatFormatting.YELLOW));
    }

    /** 落ちている神器を無敵にし、時間経過で消えないようにする。 */
    static boolean guard(ItemEntity e) {
        // Invulnerability and unlimited lifetime are set together on the first tick only, because
        // later ticks find the entity already invulnerable and skip this block.
        if (!e.m_20147_()) { e.m_20331_(true); e.m_149678_(); }
        // Returning false lets the normal item-entity tick still run, so the drop keeps moving and
        // can be picked up.
        return false;
    }

    /**
     * The axe, pickaxe and shovel share this same body: merged enchantments with the silk/fortune
     * switch, the same speed on every block with drops always allowed, the sneak-use toggle, and
     * the drop guard.
     */
    public static class Pickaxe extends TenItems.Pickaxe {
        public Pickaxe(net.minecraft.world.item.Tier tier, int damage, float s, Properties p) {
            super(tier, damage, s, p);
        }

        /**
         * Answers single-enchantment queries from the merged map; an enchantment found in neither
         * the stack nor the innate set reads 0.
         */
        @Override
        public int getEnchantmentLevel(ItemStack s,
                net.minecraft.world.item.enchantment.Enchantment e) {
            return merged(s, toolInnate(s)).getOrDefault(e, 0);
        }

        /**
         * Returns the whole merged map, so anything that lists the stack's enchantments also sees
         * the innate ones.
         */
        @Override
        public java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer>
                getAllEnchantments(ItemStack s) {
            return merged(s, toolInnate(s));
        }

        /**
         * Right-click goes to toggleSilk, which only acts when the player is sneaking.
         */
        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(
                net.minecraft.world.level.Level lvl,
                net.minecraft.world.entity.player.Player p,
                net.minecraft.world.InteractionHand h) {
            return toggleSilk(lvl, p, h);
        }

        /**
         * Returns the same 4000 for every block state, whatever the block is.
         */
        @Override
        public float m_8102_(ItemStack s, net.minecraft.world.level.block.state.BlockState st) {
            return KamiItems.INSTANT;
        }

        /**
         * Drops are allowed from every block, whatever tool it normally needs.
         */
        @Override
        public boolean isCorrectToolForDrops(ItemStack s,
                net.minecraft.world.level.block.state.BlockState st) {
            return true;
        }

        /**
         * Lines appear in this order: effect lines, the relic line, then the current mode and the
         * toggle hint.
         */
        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> t,
                net.minecraft.world.item.TooltipFlag f) {
            KamiItems.tooltip(t, "kami_break", "area");
            silkTip(s, t);
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }
    }

    /**
     * Holding use for at least CHARGE ticks and then letting go calls KamiEvents.excalibur on the
     * server, followed by a CHARGE-tick cooldown.
     */
    public static class Sword extends SwordItem {
        public static final int DAMAGE = 2001;
        /**
         * Number of ticks the hold must reach, used by both the release check and the client cue;
         * it is also the cooldown length after a release.
         */
        public static final int CHARGE = 20;

        /**
         * Merged with SWORD_ENCH, so the sword always reports at least level 5 of that
         * enchantment.
         */
        @Override
        public int getEnchantmentLevel(ItemStack s,
                net.minecraft.world.item.enchantment.Enchantment e) {
            return merged(s, SWORD_ENCH).getOrDefault(e, 0);
        }

        @Override
        public java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer>
                getAllEnchantments(ItemStack s) {
            return merged(s, SWORD_ENCH);
        }

        public Sword(net.minecraft.world.item.Tier tier, int damage, float s, Properties p) {
            super(tier, damage, s, p);
        }

        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> t,
                net.minecraft.world.item.TooltipFlag f) {
            KamiItems.tooltip(t, "kami_kill", "kami_sweep", "kami_excalibur", "kami_kill_force", "kami_looting");
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }

        /**
         * A long use duration, so the hold never ends on its own. Release and tick code subtract
         * the remaining ticks from this value to get how long the item was held.
         */
        @Override
        public int m_8105_(ItemStack s) { return 72000; }

        /**
         * The player holds the sword in the spear pose while charging.
         */
        @Override
        public net.minecraft.world.item.UseAnim m_6164_(ItemStack s) {
            return net.minecraft.world.item.UseAnim.SPEAR;
        }

        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(
                net.minecraft.world.level.Level lvl,
                net.minecraft.world.entity.player.Player p,
                net.minecraft.world.InteractionHand h) {
            ItemStack s = p.m_21120_(h);
            // 溜めはメインハンドのみ
            if (h != net.minecraft.world.InteractionHand.MAIN_HAND) return net.minecraft.world.InteractionResultHolder.m_19098_(s);
            // Starts the hold; the per-tick and release hooks below only run while the item is in
            // use.
            p.m_6672_(h);
            // The wind-up sound runs on the server with a null player, so every nearby player
            // hears it.
            if (!lvl.f_46443_)
                lvl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_11736_,
                        net.minecraft.sounds.SoundSource.PLAYERS, 0.7f, 1.6f);
            return net.minecraft.world.InteractionResultHolder.m_19096_(s);
        }

        // 20tick以上溜めてから離すとエクスカリバーを放つ
        @Override
        public void m_5551_(ItemStack s, net.minecraft.world.level.Level lvl,
                LivingEntity e, int left) {
            // Held ticks are 72000 minus left. A release after 15 ticks gives 15 < 20 and does
            // nothing, and non-players never fire.
            if (!(e instanceof net.minecraft.world.entity.player.Player p)
                    || m_8105_(s) - left < CHARGE) return;
            // The attack and the cooldown run only on the server.
            if (lvl instanceof net.minecraft.server.level.ServerLevel sl) {
                KamiEvents.excalibur(sl, p);
                // Puts this item on cooldown for CHARGE ticks, so the sword can't be used again
                // right away.
                p.m_36335_().m_41524_(this, CHARGE);
            }
            // The swing and the stat award run on both sides after any release that reached the
            // charge.
            p.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
            p.m_36246_(net.minecraft.stats.Stats.f_12982_.m_12902_(this));
        }

        // 溜め完了の瞬間にクライアント側で合図の音を鳴らす
        @Override
        public void m_5929_(net.minecraft.world.level.Level lvl, LivingEntity e,
                ItemStack s, int left) {
            // The cue is client-only and played locally; the final false means it isn't delayed by
            // distance.
            if (!lvl.f_46443_) return;
            // Exact equality makes the cue fire once, on the tick the hold reaches 20, and not on
            // any later tick.
            if (m_8105_(s) - left == CHARGE) {
                lvl.m_7785_(e.m_20185_(), e.m_20186_(), e.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_144243_,
                        net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.5f, false);
                lvl.m_7785_(e.m_20185_(), e.m_20186_(), e.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_11739_,
                        net.minecraft.sounds.SoundSource.PLAYERS, 0.6f, 1.8f, false);
            }
        }
    }

    /**
     * Behaves exactly like Pickaxe but is built on TenItems.Axe, whose constructor takes a float
     * damage.
     */
    public static class Axe extends TenItems.Axe {
        public Axe(net.minecraft.world.item.Tier tier, float damage, float s, Properties p) {
            super(tier, damage, s, p);
        }

        @Override
        public int getEnchantmentLevel(ItemStack s,
                net.minecraft.world.item.enchantment.Enchantment e) {
            return merged(s, toolInnate(s)).getOrDefault(e, 0);
        }

        @Override
        public java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer>
                getAllEnchantments(ItemStack s) {
            return merged(s, toolInnate(s));
        }

        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(
                net.minecraft.world.level.Level lvl,
                net.minecraft.world.entity.player.Player p,
                net.minecraft.world.InteractionHand h) {
            return toggleSilk(lvl, p, h);
        }

        @Override
        public float m_8102_(ItemStack s, net.minecraft.world.level.block.state.BlockState st) {
            return KamiItems.INSTANT;
        }

        @Override
        public boolean isCorrectToolForDrops(ItemStack s,
                net.minecraft.world.level.block.state.BlockState st) {
            return true;
        }

        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> t,
                net.minecraft.world.item.TooltipFlag f) {
            KamiItems.tooltip(t, "kami_break", "area");
            silkTip(s, t);
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }
    }

    /**
     * Behaves exactly like Pickaxe but is built on TenItems.Shovel.
     */
    public static class Shovel extends TenItems.Shovel {
        public Shovel(net.minecraft.world.item.Tier tier, float damage, float s, Properties p) {
            super(tier, damage, s, p);
        }

        @Override
        public int getEnchantmentLevel(ItemStack s,
                net.minecraft.world.item.enchantment.Enchantment e) {
            return merged(s, toolInnate(s)).getOrDefault(e, 0);
        }

        @Override
        public java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer>
                getAllEnchantments(ItemStack s) {
            return merged(s, toolInnate(s));
        }

        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(
                net.minecraft.world.level.Level lvl,
                net.minecraft.world.entity.player.Player p,
                net.minecraft.world.InteractionHand h) {
            return toggleSilk(lvl, p, h);
        }

        @Override
        public float m_8102_(ItemStack s, net.minecraft.world.level.block.state.BlockState st) {
            return KamiItems.INSTANT;
        }

        @Override
        public boolean isCorrectToolForDrops(ItemStack s,
                net.minecraft.world.level.block.state.BlockState st) {
            return true;
        }

        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> t,
                net.minecraft.world.item.TooltipFlag f) {
            KamiItems.tooltip(t, "kami_break", "area");
            silkTip(s, t);
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }
    }

    /**
     * Breaks at the same speed and drops from any block like the other tools, but keeps its
     * inherited enchantments and right-click, so it has no innate set and no silk toggle.
     */
    public static class Hoe extends TenItems.Hoe {
        public Hoe(net.minecraft.world.item.Tier tier, int damage, float s, Properties p) {
            super(tier, damage, s, p);
        }

        @Override
        public float m_8102_(ItemStack s, net.minecraft.world.level.block.state.BlockState st) {
            return KamiItems.INSTANT;
        }

        @Override
        public boolean isCorrectToolForDrops(ItemStack s,
                net.minecraft.world.level.block.state.BlockState st) {
            return true;
        }

        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> t,
                net.minecraft.world.item.TooltipFlag f) {
            KamiItems.tooltip(t, "kami_break", "till");
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }
    }

    public static class Armor extends ZundaArmorItem {
        public Armor(net.minecraft.world.item.ArmorMaterial m, ArmorItem.Type t, Properties p) {
            super(m, t, p);
        }

        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> tt,
                net.minecraft.world.item.TooltipFlag f) {
            // Chestplates add one extra wings line; every armor piece lists the other six effects.
            if (m_266204_() == ArmorItem.Type.CHESTPLATE) {
                KamiItems.tooltip(tt, "kami_guard", "kami_guard_pierce", "kami_reflect",
                        "kami_body", "kami_fear", "flight", "kami_wings");
            } else KamiItems.tooltip(tt, "kami_guard", "kami_guard_pierce", "kami_reflect",
                    "kami_body", "kami_fear", "flight");
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }

        // プレイヤーと防具立て以外には装備させない
        @Override
        public boolean canEquip(ItemStack s, net.minecraft.world.entity.EquipmentSlot slot,
                net.minecraft.world.entity.Entity e) {
            // Both conditions must hold: other entities are refused even where the parent would
            // allow them, and players or armor stands still have to pass the parent's slot check.
            return (e instanceof net.minecraft.world.entity.player.Player
                    || e instanceof net.minecraft.world.entity.decoration.ArmorStand)
                    && super.canEquip(s, slot, e);
        }
    }

    /**
     * Implementing Relic makes isKami accept it even though it has no tier or armor material.
     */
    public static class Core extends Item implements Relic {
        public Core(Properties p) {
            super(p);
        }

        /**
         * No enchantment glint, whatever the stack holds.
         */
        @Override
        public boolean m_5812_(ItemStack s) {
            return false;
        }

        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> t,
                net.minecraft.world.item.TooltipFlag f) {
            // A single grey line and no relic line, because this tooltip doesn't go through
            // tooltip().
            t.add(net.minecraft.network.chat.Component.m_237115_("zunda.tooltip.kami_core")
                    .m_130940_(net.minecraft.ChatFormatting.GRAY));
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }
    }

    /**
     * A block item that isKami counts through Relic; its only extra behaviour is the drop guard.
     */
    public static class RelicBlockItem extends net.minecraft.world.item.BlockItem implements Relic {
        public RelicBlockItem(net.minecraft.world.level.block.Block b, Properties p) {
            super(b, p);
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }
    }

    public static class Bow extends BowItem implements Relic {
        public Bow(Properties p) {
            super(p);
        }

        /**
         * Merged with BOW_ENCH on every query, like the sword.
         */
        @Override
        public int getEnchantmentLevel(ItemStack s,
                net.minecraft.world.item.enchantment.Enchantment e) {
            return merged(s, BOW_ENCH).getOrDefault(e, 0);
        }

        @Override
        public java.util.Map<net.minecraft.world.item.enchantment.Enchantment, Integer>
                getAllEnchantments(ItemStack s) {
            return merged(s, BOW_ENCH);
        }

        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(
                net.minecraft.world.level.Level lvl,
                net.minecraft.world.entity.player.Player p,
                net.minecraft.world.InteractionHand h) {
            // 矢を持っていなくても引ける
            ItemStack s = p.m_21120_(h);
            // Starts the draw without checking for ammunition; release creates KamiArrow entities
            // directly and takes nothing from the inventory.
            p.m_6672_(h);
            return net.minecraft.world.InteractionResultHolder.m_19096_(s);
        }

        // 溜め具合に応じた一斉射の本数
        public static int volley(float f) {
            // Maps draw power to an arrow count: 7 arrows at full power, 3 from 0.5 up, otherwise
            // 1. For example, volley(0.6) returns 3.
            return f >= 1f ? 7 : f >= 0.5f ? 3 : 1;
        }

        @Override
        public void m_5551_(ItemStack s, net.minecraft.world.level.Level lvl,
                LivingEntity e, int left) {
            // Only players can fire.
            if (!(e instanceof net.minecraft.world.entity.player.Player p)) return;
            // Turns held ticks into the vanilla bow's 0-to-1 draw power, which reaches 1 at 20
            // ticks.
            float f = m_40661_(m_8105_(s) - left);
            // Taps below 0.1 power fire nothing and don't award the stat.
            if (f < 0.1f) return;
            int n = volley(f);
            // Arrows, particles, sounds and the cooldown are all server-side; only the stat award
            // at the end runs on both sides.
            if (lvl instanceof net.minecraft.server.level.ServerLevel sl) {
                // Side angles are centred on the look direction: n=3 gives -18, 0 and 18 degrees,
                // n=7 gives -39 to 39 in steps of 13, and n=1 gives 0.
                for (int i = 0; i < n; i++) {
                    // 扇状に広げる横角
                    float yaw = n == 1 ? 0 : (i - (n - 1) / 2f) * (n == 7 ? 13f : 18f);
                    // The second argument is 0 for the middle arrow and a distinct positive index
                    // for every other arrow. For n=7, (n-1)/2 is 3 by integer division, so i=0..6
                    // map to 1, 2, 3, 0, 4, 5, 6.
                    KamiArrow arrow = new KamiArrow(lvl, p, i == (n - 1) / 2 ? 0
                            : (i + (i < (n - 1) / 2 ? 1 : 0)));
                    // Each arrow is aimed 3 degrees higher, plus a quarter of its side angle, so
                    // the outermost n=7 arrows rise an extra 9.75 degrees. Speed is 1 plus the
                    // charge, so 2 at full charge, with no spread.
                    arrow.m_37251_(p, p.m_146909_() - 3 - Math.abs(yaw) * 0.25f, p.m_146908_() + yaw,
                            0, 1f + f, 0);
                    // Adds each arrow to the level as it is built.
                    lvl.m_7967_(arrow);
                }
                net.minecraft.world.phys.Vec3 look = p.m_20154_();
                // The effects centre on a point 1.3 blocks ahead of the eyes, in the plane that
                // faces the look direction.
                net.minecraft.world.phys.Vec3 ctr =
                        p.m_146892_().m_82549_(look.m_82490_(1.3));
                // 視線に垂直な2軸
                net.minecraft.world.phys.Vec3 u = Math.abs(look.f_82480_) > 0.95
                        ? new net.minecraft.world.phys.Vec3(1, 0, 0)
                        : look.m_82537_(new net.minecraft.world.phys.Vec3(0, 1, 0)).m_82541_();
                // u comes from look × up, or is the x axis when the look is within about 18
                // degrees of straight up or down, where that cross product shrinks toward zero. v,
                // from look × u, completes the pair.
                net.minecraft.world.phys.Vec3 v = look.m_82537_(u).m_82541_();
                // The ring grows with the volley: 12 particles for 1 arrow, 16 for 3 and 24 for 7.
                int rn = 10 + n * 2;
                for (int i = 0; i < rn; i++) {
                    // Angles are spaced evenly around a full turn of 2π.
                    double angle = 6.2831855f * i / rn;
                    net.minecraft.world.phys.Vec3 d = u.m_82490_(Math.cos(angle))
                            .m_82549_(v.m_82490_(Math.sin(angle)));
                    // Each ring particle starts 0.35 out from the centre.
                    net.minecraft.world.phys.Vec3 pt = ctr.m_82549_(d.m_82490_(0.35));
                    // With a count of 0 the offsets act as a direction. Each particle therefore
                    // flies outward along d at 0.12 + 0.06 × power, which is 0.18 at full draw.
                    sl.m_8767_(ModParticles.ZUNDA_GLOW.get(), pt.f_82479_, pt.f_82480_, pt.f_82481_, 0,
                            d.f_82479_,
                            d.f_82480_, d.f_82481_, 0.12 + 0.06 * f);
                }
                // The star burst holds 4 + 2n particles, so 6, 10 or 18, scattered 0.15 around the
                // centre.
                sl.m_8767_(ModParticles.ZUNDA_STAR.get(), ctr.f_82479_,
                        ctr.f_82480_, ctr.f_82481_, 4 + n * 2, 0.15, 0.15, 0.15, 0.05);
                // Again a count of 0, so the ring particle takes the look vector as its direction.
                sl.m_8767_(ModParticles.MIRACLE_RING_KAMI.get(), ctr.f_82479_, ctr.f_82480_,
                        ctr.f_82481_, 0, look.f_82479_, look.f_82480_, look.f_82481_, 1.0);
                // A full volley adds a second ring 1.4 blocks further along the look direction.
                if (n == 7) {
                    net.minecraft.world.phys.Vec3 ctr2 =
                            ctr.m_82549_(look.m_82490_(1.4));
                    sl.m_8767_(ModParticles.MIRACLE_RING_KAMI.get(), ctr2.f_82479_,
                            ctr2.f_82480_, ctr2.f_82481_, 0, look.f_82479_, look.f_82480_,
                            look.f_82481_, 1.0);
                }
                lvl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_11687_,
                        net.minecraft.sounds.SoundSource.PLAYERS, 1, 1.3f);
                // The pitch rises with volley size: 1.2 + 0.1 × n / 7 gives about 1.21 for one
                // arrow and 1.3 for seven.
                lvl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_144243_,
                        net.minecraft.sounds.SoundSource.PLAYERS, 1, 1.2f + 0.1f * n / 7);
                // Extra sound layers: this one plays from three arrows up, and the next plays only
                // for the full seven.
                if (n >= 3)
                    lvl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_11739_,
                            net.minecraft.sounds.SoundSource.PLAYERS, 0.4f, 1.7f);
                if (n == 7)
                    lvl.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_12049_,
                            net.minecraft.sounds.SoundSource.PLAYERS, 0.5f, 1.5f);
                // An 8-tick cooldown follows every server-side shot, whatever the volley size.
                p.m_36335_().m_41524_(this, 8);
            }
            // Awarded on both sides for every release that passed the 0.1 power check.
            p.m_36246_(net.minecraft.stats.Stats.f_12982_.m_12902_(this));
        }

        // 溜め中はクライアント側で吸い込む粒子を出し、溜め完了で合図する
        @Override
        public void m_5929_(net.minecraft.world.level.Level lvl, LivingEntity e,
                ItemStack s, int left) {
            // Charge effects are client-only.
            if (!lvl.f_46443_) return;
            int used = m_8105_(s) - left;
            // The same held-tick count and power curve as the release, so the visuals match the
            // volley that would fire.
            float f = m_40661_(used);
            net.minecraft.world.phys.Vec3 look = e.m_20154_();
            // The gather point sits 0.9 blocks ahead of the eyes and 0.15 lower.
            net.minecraft.world.phys.Vec3 ctr =
                    e.m_146892_().m_82549_(look.m_82490_(0.9)).m_82520_(0, -0.15, 0);
            // Two spawn attempts per tick at full draw, one before that.
            int pp = f >= 1f ? 2 : 1;
            for (int i = 0; i < pp; i++) {
                // Each attempt spawns with chance 0.35 + 0.65 × power: about 35% at the start of
                // the draw, and every time at full power.
                if (e.m_217043_().m_188501_() > 0.35f + 0.65f * f) continue;
                // Three Gaussian components, normalised and scaled to 0.9, place the particle at a
                // random point on a sphere around the gather point.
                net.minecraft.world.phys.Vec3 r = new net.minecraft.world.phys.Vec3(
                        e.m_217043_().m_188583_(), e.m_217043_().m_188583_(),
                        e.m_217043_().m_188583_()).m_82541_().m_82490_(0.9);
                net.minecraft.world.phys.Vec3 pt = ctr.m_82549_(r);
                // The velocity is the negated offset times 0.09, so particles drift inward toward
                // the centre.
                lvl.m_7106_(ModParticles.ZUNDA_GLOW.get(),
                        pt.f_82479_, pt.f_82480_, pt.f_82481_,
                        -r.f_82479_ * 0.09, -r.f_82480_ * 0.09, -r.f_82481_ * 0.09);
            }
            // Power first reaches 1 at 20 held ticks, so this cue plays once, on that tick.
            if (used == 20) {
                lvl.m_7785_(e.m_20185_(), e.m_20186_(), e.m_20189_(),
                        net.minecraft.sounds.SoundEvents.f_144243_,
                        net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.8f, false);
                // Twelve stars spread in a ring along world x and y at speed 0.12; the ring is not
                // turned to face the look direction.
                for (int i = 0; i < 12; i++) {
                    double angle = 6.2831855f * i / 12;
                    lvl.m_7106_(ModParticles.ZUNDA_STAR.get(),
                            ctr.f_82479_, ctr.f_82480_, ctr.f_82481_,
                            Math.cos(angle) * 0.12, Math.sin(angle) * 0.12, 0);
                }
            }
        }

        /**
         * Enchantability of 40 at the enchanting table.
         */
        @Override
        public int m_6615_() {
            return 40;
        }

        /**
         * No item counts as repair material for this bow.
         */
        @Override
        public boolean m_6832_(ItemStack old, ItemStack now) {
            return false;
        }

        @Override
        public void m_7373_(ItemStack s,
                @javax.annotation.Nullable net.minecraft.world.level.Level lvl,
                java.util.List<net.minecraft.network.chat.Component> t,
                net.minecraft.world.item.TooltipFlag f) {
            KamiItems.tooltip(t, "kami_bow_volley", "kami_bow_homing", "kami_kill_force",
                    "kami_bow_free");
        }

        @Override
        public boolean onEntityItemUpdate(ItemStack s, ItemEntity e) {
            return guard(e);
        }
    }
}
