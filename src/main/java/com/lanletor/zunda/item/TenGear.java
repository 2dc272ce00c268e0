package com.lanletor.zunda.item;

import com.lanletor.zunda.registry.ModParticles;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;

/**
 * Shared behaviour for the tier gear: durability self-repair, a pulsing durability bar colour and
 * the tooltip lines. Self-repair restores 1 durability per interval; the interval is shorter under
 * open daytime sky (20 ticks) than otherwise (40 ticks), and a star-particle burst plays when the
 * last point is restored.
 */
public final class TenGear {

    /** Ticks per restored durability point under open daytime sky. */
    public static final int REPAIR_SKY = 20;
    /** Ticks per restored durability point otherwise. */
    public static final int REPAIR_SHADE = 40;

    /** True for Star-tier tools and armor — they repair faster and show the flight tooltip. */
    public static boolean isStar(ItemStack stack) {
        // Identity checks against ZundaTiers.STAR and ZundaArmorMaterial.STAR, so any other tier
        // or material, even one with equal stats, is not Star.
        return (stack.m_41720_() instanceof TieredItem t && t.m_43314_() == ZundaTiers.STAR)
                || (stack.m_41720_() instanceof ArmorItem a && a.m_40401_() == ZundaArmorMaterial.STAR);
    }

    /** Ticks per restored durability point for Star gear, regardless of sky or weather. */
    public static final int REPAIR_STAR = 8;

    private TenGear() {}

    /**
     * Runs on every inventory tick, but repairs only on the server, only damaged stacks, and at
     * most one point per interval.
     */
    public static void tickRepair(ItemStack stack, Level level, Entity entity, boolean selected) {
        // Particles and sounds need the ServerLevel; an undamaged stack stops here, so the
        // decrement below never takes damage below zero.
        if (level.f_46443_ || !stack.m_41768_() || !(level instanceof ServerLevel server)) return;
        // Star gear always uses the short interval; everything else depends on daylight, rain and sky access.
        int interval = isStar(stack) ? REPAIR_STAR
                : ((level.m_46461_() && !level.m_46471_() && level.m_45527_(entity.m_20183_().m_7494_())) ? REPAIR_SKY : REPAIR_SHADE);
        // Adding the entity id spreads entities over different ticks. Example: interval 20, id 7,
        // so repair happens when game time ends in 13 mod 20 (1013, 1033, ...).
        if ((level.m_46467_() + entity.m_19879_()) % interval != 0) return;
        stack.m_41721_(stack.m_41773_() - 1);
        // When the last point is restored, play the burst — only while the item is selected or in the off hand.
        if (!stack.m_41768_() && entity instanceof LivingEntity living
                && (selected || living.m_21206_() == stack)) {
            // Fires once, on the tick the last point is restored.
            finishBurst(server, living);
        }
    }

    /** The little star-particle "completed!" flourish at the entity when its gear fully self-repairs. */
    private static void finishBurst(ServerLevel server, LivingEntity living) {
        // Centred on the entity, at 55% of its height.
        double x = living.m_20185_(), y = living.m_20186_() + living.m_20206_() * 0.55, z = living.m_20189_();
        int n = 14;
        for (int i = 0; i < n; i++) {
            // 6.2831855 is 2π, so the 14 particles sit evenly around a circle. The radius
            // alternates 0.45 and 0.55, and the height rises 0.05 per particle, up to +0.65.
            double ang = 6.2831855F * i / n, r = 0.45 + 0.1 * (i % 2);
            // With count 0 the three offsets act as a motion vector at speed 0.06. Here that is
            // tangent to the ring plus an upward 0.9, giving an upward swirl.
            server.m_8767_(ModParticles.ZUNDA_STAR.get(), x + Math.cos(ang) * r, y + i * 0.05, z + Math.sin(ang) * r,
                    0, -Math.sin(ang) * 0.4, 0.9, Math.cos(ang) * 0.4, 0.06);
        }
        // A null player means every nearby player hears it, including the wearer.
        server.m_6263_(null, x, y, z, SoundEvents.f_276532_, SoundSource.PLAYERS, 0.6f, 1.6f);
        server.m_6263_(null, x, y, z, SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS, 0.5f, 1.9f);
    }

    /**
     * Durability bar colour that slowly pulses between two tints; Star gear uses its own pair.
     */
    public static int barColor(ItemStack stack) {
        // Wall-clock time with a 3000 ms period, so the pulse is independent of game ticks.
        float t = 0.5f + 0.5f * Mth.m_14031_((System.currentTimeMillis() % 3000L) / 3000f * 6.2831855F); // 0..1 over a soft cycle
        boolean star = isStar(stack);
        // Endpoint A: normal #F4D25E | Star #B98CFF. Endpoint B: normal #7FE0B0 | Star #8CFFC8.
        float rA = star ? 185f : 244f, gA = star ? 140f : 210f, bA = star ? 255f : 94f;
        float rB = star ? 140f : 127f, gB = star ? 255f : 224f, bB = star ? 200f : 176f;
        // Linear blend, truncated. Example normal at t=0.5: r = 244 + (127−244)·0.5 = 185.5 → 185.
        // Every channel stays in 0..255, so the shifts below never overlap.
        int r = (int) Mth.m_14179_(t, rA, rB), g = (int) Mth.m_14179_(t, gA, gB), b = (int) Mth.m_14179_(t, bA, bB);
        // Packed 0xRRGGBB with no alpha.
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Line order is fixed: flight/wings, area, till, repair, then the sneak hint only when a
     * mining or farming line was shown.
     */
    public static void tooltip(ItemStack stack, List<Component> tip, boolean mining, boolean farming) {
        boolean star = isStar(stack);
        if (star && stack.m_41720_() instanceof ArmorItem ar) {
            tip.add(Component.m_237115_("zunda.tooltip.flight").m_130940_(ChatFormatting.LIGHT_PURPLE)); // Star flight
            // Chestplates also get the wings line.
            if (ar.m_266204_() == ArmorItem.Type.CHESTPLATE) {
                tip.add(Component.m_237115_("zunda.tooltip.wings").m_130940_(ChatFormatting.LIGHT_PURPLE));
            }
        }
        if (mining) tip.add(Component.m_237115_("zunda.tooltip.area").m_130940_(ChatFormatting.GOLD));
        if (farming) tip.add(Component.m_237115_("zunda.tooltip.till").m_130940_(ChatFormatting.GOLD));
        tip.add(Component.m_237115_(star ? "zunda.tooltip.repair_star" : "zunda.tooltip.repair").m_130940_(ChatFormatting.AQUA));
        if (mining || farming) {
            tip.add(Component.m_237115_("zunda.tooltip.sneak").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }
}
