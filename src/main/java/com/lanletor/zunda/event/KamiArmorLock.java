/*
 * On each living-entity tick on the server, looks through a mob's four armor slots for armor items
 * whose material is ZundaArmorMaterial.KAMI. Each match is written out of its slot and passed to
 * m_5552_, and the mob gets m_21553_(false). If anything was dropped, one sound and one burst of
 * ZUNDA_STAR particles are played at the mob.
 */
package com.lanletor.zunda.event;

import com.lanletor.zunda.item.ZundaArmorMaterial;
import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * mob は神の鎧を身に着けていられない。
 *
 * 鎧スロットに神の鎧があれば外してその場にドロップし（拾えるまで40Tick）、
 * そのmobはそれ以降アイテムを拾えなくなる。外した時は音とパーティクルを出す。
 */
@Mod.EventBusSubscriber(modid = "zunda")
public class KamiArmorLock {

    /**
     * Only these four slots are scanned, so a KAMI item in a hand slot is never touched.
     */
    private static final EquipmentSlot[] ARMOR = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        // Client-side ticks stop here, so slot writes and drops happen only in a ServerLevel.
        if (!(mob.m_9236_() instanceof ServerLevel lvl)) return;

        boolean dropped = false;
        for (EquipmentSlot slot : ARMOR) {
            ItemStack s = mob.m_6844_(slot);
            if (s.m_41720_() instanceof ArmorItem a
                    && a.m_40401_() == ZundaArmorMaterial.KAMI) {
                // The slot is written before the drop is spawned, and s still holds the stack read
                // before that write, so s is what gets dropped.
                mob.m_8061_(slot, ItemStack.f_41583_);
                ItemEntity drop = mob.m_5552_(s.m_41777_(), 0.5f);
                // m_5552_ may return null; the 40 passed to m_32010_ is then simply skipped.
                if (drop != null) drop.m_32010_(40);
                mob.m_21553_(false);
                dropped = true;
            }
        }

        // dropped gathers every slot, so two KAMI pieces removed in one tick give a single sound
        // and a single particle burst.
        if (dropped) {
            lvl.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_144242_, SoundSource.NEUTRAL, 0.8f, 1.6f);
            lvl.m_8767_(ModParticles.ZUNDA_STAR.get(),
                    mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(),
                    10, 0.3, 0.4, 0.3, 0.05);
        }
    }

}
