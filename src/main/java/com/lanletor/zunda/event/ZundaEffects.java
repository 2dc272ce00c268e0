/*
 * Adds particles and sounds when Zunda food is eaten, when a Zunda sword hurts something and when
 * a Zunda tool breaks a block, and adds a trail of dots to a player wearing four Zunda armour
 * pieces on their ticks. Each handler checks its own conditions and returns early if any fail. The
 * handlers share no state and do not depend on each other's order.
 */
package com.lanletor.zunda.event;

import com.lanletor.zunda.item.ZundaArmorMaterial;
import com.lanletor.zunda.item.ZundaTiers;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zunda")
public class ZundaEffects {

    /** Shower the player in glowing dots + beans as they finish eating Zunda food. */
    @SubscribeEvent
    public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel sl)) return;
        ItemStack stack = event.getItem();
        // The shake flag is read once and used twice: it lets the shake through the item filter
        // and later keeps it from adding beans.
        boolean shake = stack.m_150930_(ModItems.ZUNDA_SHAKE.get());
        // Only the mochi, the an and the shake pass this filter; eating any other item returns
        // with no effect.
        if (!stack.m_150930_(ModItems.ZUNDA_MOCHI.get())
                && !stack.m_150930_(ModItems.ZUNDA_AN.get())
                && !shake) return;

        RandomSource r = sl.m_213780_();
        double x = entity.m_20185_(), y = entity.m_20186_() + 0.1, z = entity.m_20189_();

        // a shower of glowing dots rising around the player
        int count = 16;
        for (int i = 0; i < count; i++) {
            // The 16 dots are spread evenly around the circle with a small random nudge. For
            // example, i = 4 gives 2π·4/16 = π/2, plus a random term scaled by 0.2.
            double ang = (6.2831855F * i) / count + r.m_188500_() * 0.2;
            double rad = 0.55;
            // Each dot starts on a circle of radius 0.55 around the eater. With a count of 0, the
            // triple after it points outward by 0.35 along the angle and upward by 1.0 plus a
            // random part, scaled by 0.09.
            sl.m_8767_(ModParticles.ZUNDA_GLOW.get(),
                    x + Math.cos(ang) * rad, y + r.m_188500_() * 0.3, z + Math.sin(ang) * rad,
                    0, Math.cos(ang) * 0.35, 1.0 + r.m_188500_() * 0.6, Math.sin(ang) * 0.35, 0.09);
        }
        // the solid foods (not the shake) add beans
        if (!shake) {
            sl.m_8767_(ModParticles.ZUNDA_BEAN.get(),
                    x, entity.m_20188_() - 0.25, z,
                    7, 0.15, 0.05, 0.15, 0.06);
        }
        sl.m_6263_(null, x, y, z, SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8f, 1.3f + r.m_188501_() * 0.3f);
    }

    /** A little burst where a Zunda weapon lands a hit. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)) return;
        ItemStack weapon = attacker.m_21205_();
        // Only SwordItem counts here, so a Zunda pickaxe or axe that deals a hit shows no burst.
        // onBreak below accepts any TieredItem.
        if (!(weapon.m_41720_() instanceof SwordItem sword)
                || !ZundaTiers.isZunda(sword.m_43314_())) return;
        LivingEntity target = event.getEntity();
        if (!(target.m_9236_() instanceof ServerLevel sl)) return;
        // The burst is centred on the target's x and z and raised by 0.55 times m_20206_ above
        // m_20186_.
        double x = target.m_20185_(), y = target.m_20186_() + target.m_20206_() * 0.55, z = target.m_20189_();
        sl.m_8767_(ModParticles.ZUNDA_GLOW.get(), x, y, z, 12, 0.15, 0.2, 0.15, 0.18);
        sl.m_8767_(ModParticles.ZUNDA_BEAN.get(), x, y, z, 3, 0.1, 0.1, 0.1, 0.12);
        sl.m_6263_(null, x, y, z, SoundEvents.f_144052_, SoundSource.PLAYERS, 0.5f, 1.4f + sl.m_213780_().m_188501_() * 0.3f);
    }

    /** Breaking blocks with a Zunda tool kicks up a few dots. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        ItemStack held = event.getPlayer().m_21205_();
        // Any TieredItem with a Zunda tier passes, swords included.
        if (!(held.m_41720_() instanceof TieredItem tiered)
                || !ZundaTiers.isZunda(tiered.m_43314_())) return;
        BlockPos pos = event.getPos();
        sl.m_8767_(ModParticles.ZUNDA_GLOW.get(),
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                6, 0.25, 0.25, 0.25, 0.03);
    }

    /**
     * Client-only trailing dots at the feet of a sprinting, grounded player wearing a full set of
     * Zunda armour, every second tick, drifting opposite to the player's movement.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Reacting to only one phase keeps the effect to once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level level = player.m_9236_();
        if (!level.f_46443_) return;
        if (!player.m_20142_() || !player.m_20096_()) return;
        // The parity test lets only every other tick value through. The four-slot armour check
        // runs last, after the cheaper tests.
        if (player.f_19797_ % 2 != 0 || !hasFullSet(player)) return;

        RandomSource r = player.m_217043_();
        // The x and z positions are jittered by (random − 0.5)·0.4.
        double x = player.m_20185_() + (r.m_188500_() - 0.5) * 0.4;
        double y = player.m_20186_() + 0.05;                // just above the feet
        double z = player.m_20189_() + (r.m_188500_() - 0.5) * 0.4;
        Vec3 vel = player.m_20184_();
        // Velocity is negated and scaled by 0.15, so the dots drift against horizontal motion. For
        // example, an x velocity of 0.3 gives −0.045.
        level.m_7106_(ModParticles.ZUNDA_GLOW.get(),
                x, y, z,
                -vel.f_82479_ * 0.15, 0.015, -vel.f_82481_ * 0.15);
    }

    /**
     * Returns true only when all four slots hold an ArmorItem made of ZundaArmorMaterial. An empty
     * slot or any other armour returns false at once.
     */
    private static boolean hasFullSet(Player p) {
        for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            if (!(p.m_6844_(s).m_41720_() instanceof ArmorItem a)
                    || !(a.m_40401_() instanceof ZundaArmorMaterial)) return false;
        }
        return true;
    }
}
