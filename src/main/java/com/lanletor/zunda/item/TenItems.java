/*
 * Five tool classes and one armor class route the vanilla item hooks to TenGear: the per-tick
 * inventory hook runs self-repair, the bar-colour hook returns the pulsing colour, and the
 * hover-text hook appends tooltip lines, with the mining flag set for pickaxe, axe and shovel and
 * the farming flag set for the hoe. The hoe also overrides use-on-block. It runs vanilla tilling
 * on the clicked block, then again on each of its eight horizontal neighbours, and asks TenEvents
 * for a burst when at least one neighbour was tilled.
 */
package com.lanletor.zunda.item;

import com.lanletor.zunda.event.TenEvents;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Tool and armor subclasses of the vanilla base items for the tier gear. Each overrides the three
 * hooks inventoryTick (self-repair), getBarColor (pulsing bar) and appendHoverText (tooltip), all
 * delegating to TenGear. Pickaxe, axe and shovel are marked as AreaMiner; the hoe tills the blocks
 * around the clicked one as well.
 */
public final class TenItems {
    private TenItems() {}

    /** Marker for the area-mining tools. */
    public interface AreaMiner {}

    public static class Sword extends SwordItem {
        /**
         * The constructor passes its arguments straight to the vanilla base. Sword, Pickaxe and
         * Hoe take an int damage and Axe and Shovel a float, matching their base classes.
         */
        public Sword(Tier tier, int dmg, float spd, Properties p) { super(tier, dmg, spd, p); }

        @Override
        public void m_6883_(ItemStack s, Level level, Entity e, int slot, boolean selected) {
            // The slot index is not passed on, but selected is, because TenGear uses it to decide
            // whether the completion burst plays.
            TenGear.tickRepair(s, level, e, selected);
        }

        @Override
        public int m_142159_(ItemStack s) { return TenGear.barColor(s); }

        @Override
        public void m_7373_(ItemStack s, @Nullable Level l, List<Component> tip, TooltipFlag f) {
            TenGear.tooltip(s, tip, false, false);
        }
    }

    /** Pickaxe/Axe/Shovel: area-mining tools. */
    public static class Pickaxe extends PickaxeItem implements AreaMiner {
        public Pickaxe(Tier tier, int dmg, float spd, Properties p) { super(tier, dmg, spd, p); }

        @Override
        public void m_6883_(ItemStack s, Level level, Entity e, int slot, boolean selected) {
            TenGear.tickRepair(s, level, e, selected);
        }

        @Override
        public int m_142159_(ItemStack s) { return TenGear.barColor(s); }

        @Override
        public void m_7373_(ItemStack s, @Nullable Level l, List<Component> tip, TooltipFlag f) {
            // Passing mining=true adds the area line and the sneak hint to this tool's tooltip.
            TenGear.tooltip(s, tip, true, false);
        }
    }

    public static class Axe extends AxeItem implements AreaMiner {
        public Axe(Tier tier, float dmg, float spd, Properties p) { super(tier, dmg, spd, p); }

        @Override
        public void m_6883_(ItemStack s, Level level, Entity e, int slot, boolean selected) {
            TenGear.tickRepair(s, level, e, selected);
        }

        @Override
        public int m_142159_(ItemStack s) { return TenGear.barColor(s); }

        @Override
        public void m_7373_(ItemStack s, @Nullable Level l, List<Component> tip, TooltipFlag f) {
            TenGear.tooltip(s, tip, true, false);
        }
    }

    public static class Shovel extends ShovelItem implements AreaMiner {
        public Shovel(Tier tier, float dmg, float spd, Properties p) { super(tier, dmg, spd, p); }

        @Override
        public void m_6883_(ItemStack s, Level level, Entity e, int slot, boolean selected) {
            TenGear.tickRepair(s, level, e, selected);
        }

        @Override
        public int m_142159_(ItemStack s) { return TenGear.barColor(s); }

        @Override
        public void m_7373_(ItemStack s, @Nullable Level l, List<Component> tip, TooltipFlag f) {
            TenGear.tooltip(s, tip, true, false);
        }
    }

    /** Hoe: tilling the top face of a block also tills the eight blocks around it, unless sneaking. */
    public static class Hoe extends HoeItem {
        public Hoe(Tier tier, int dmg, float spd, Properties p) { super(tier, dmg, spd, p); }

        @Override
        public void m_6883_(ItemStack s, Level level, Entity e, int slot, boolean selected) {
            TenGear.tickRepair(s, level, e, selected);
        }

        @Override
        public int m_142159_(ItemStack s) { return TenGear.barColor(s); }

        @Override
        public void m_7373_(ItemStack s, @Nullable Level l, List<Component> tip, TooltipFlag f) {
            // Passing farming=true adds the till line and the sneak hint.
            TenGear.tooltip(s, tip, false, true);
        }

        @Override
        public InteractionResult m_6225_(UseOnContext ctx) {
            // The clicked block is tilled first by the vanilla logic. That result decides whether
            // the spread runs, and it is also the value this method returns, whatever the
            // neighbours do.
            InteractionResult result = super.m_6225_(ctx);
            Player player = ctx.m_43723_();
            // The spread is skipped when vanilla tilling did not consume the action, when a face
            // other than the top was clicked, when there is no player, or when the player is
            // sneaking.
            if (!result.m_19077_() || ctx.m_43719_() != Direction.UP || player == null || player.m_6144_()) {
                return result;
            }

            BlockPos pos = ctx.m_8083_();
            int extra = 0;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dz == 0) continue;
                    // Stops once the hoe stack is empty, for example after it breaks. The break
                    // only leaves the inner loop, but every later row hits this check first, so no
                    // further block is tried.
                    if (ctx.m_43722_().m_41619_()) break;
                    BlockPos target = pos.m_7918_(dx, 0, dz);
                    // The child context reuses the level, player, hand and stack, and hits the
                    // centre of the neighbour's top face. For example, target (10,64,5) gives the
                    // hit point (10.5,65.0,5.5).
                    UseOnContext child = new UseOnContext(ctx.m_43725_(), player, ctx.m_43724_(), ctx.m_43722_(),
                            new BlockHitResult(Vec3.m_82512_(target).m_82520_(0, 0.5, 0), Direction.UP, target, false));
                    // This calls the base class's tilling rather than this override, so a
                    // neighbour never spreads the tilling further. Each neighbour that tills
                    // successfully counts toward extra.
                    if (super.m_6225_(child).m_19077_()) extra++;
                }
            }
            // The burst is requested only on the server and only if at least one neighbour tilled.
            // For example, two tillable neighbours give extra=2 and one burst at the clicked
            // position.
            if (extra > 0 && !ctx.m_43725_().f_46443_) {
                TenEvents.tillBurst(ctx.m_43725_(), pos);
            }
            return result;
        }
    }

    /** Armor: self-repair, bar colour and tooltip as for the tools. */
    public static class Armor extends ZundaArmorItem {
        public Armor(ArmorMaterial mat, ArmorItem.Type type, Properties p) { super(mat, type, p); }

        @Override
        public void m_6883_(ItemStack s, Level level, Entity e, int slot, boolean selected) {
            TenGear.tickRepair(s, level, e, selected);
        }

        @Override
        public int m_142159_(ItemStack s) { return TenGear.barColor(s); }

        @Override
        public void m_7373_(ItemStack s, @Nullable Level l, List<Component> tip, TooltipFlag f) {
            TenGear.tooltip(s, tip, false, false);
        }
    }
}
