/*
 * Grants flight while all four armour slots hold STAR or KAMI ArmorItems, and takes it away when
 * the set is broken. A persistent-data flag under TAG records that this code did the granting, so
 * only flight it granted is revoked. onTick runs at the end of each server player's tick: it
 * updates the Abilities fields, syncs them with m_6885_ and plays the takeoff burst once per
 * flight, using WAS_FLYING. onFall cancels fall damage for wearers, and onLogout drops the
 * player's WAS_FLYING entry.
 */
package com.lanletor.zunda.event;

import com.lanletor.zunda.item.ZundaArmorMaterial;
import com.lanletor.zunda.registry.ModParticles;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ArmorItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * STAR / KAMI 防具の性能:
 * ・全部位を装備すると飛行が解禁される。
 *   クリエイティブ/スペクテイターでなければ外した時に飛行を解除。
 * ・落下ダメージ無効 + 落下時にスターパーティクル
 * ・飛行開始 (離陸) 瞬間にスターバースト演出
 */
@Mod.EventBusSubscriber(modid = "zunda")
public class StarFlight {
    private static final String TAG = "zunda_star_flight";
    private static final Set<UUID> WAS_FLYING = new HashSet<>();

    /**
     * A single empty or non-armour slot fails the check; STAR and KAMI pieces may be mixed.
     */
    public static boolean fullSet(LivingEntity e) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (EquipmentSlot s : slots) {
            if (!(e.m_6844_(s).m_41720_() instanceof ArmorItem a)) {
                return false;
            }
            var mat = a.m_40401_();
            // KAMI 素材も STAR と同様に扱う
            if (mat != ZundaArmorMaterial.STAR && mat != ZundaArmorMaterial.KAMI) {
                return false;
            }
        }
        return true;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer p)) {
            return;
        }
        Abilities ab = p.m_150110_();
        boolean full = fullSet(p);
        boolean granted = p.getPersistentData().m_128471_(TAG);
        boolean creativeLike = p.m_7500_() || p.m_5833_();

        // Sets TAG only when this call grants f_35936_. If f_35936_ was already true, TAG stays
        // unset, and removing the armour later leaves the ability alone.
        if (full && !ab.f_35936_) {
            ab.f_35936_ = true;
            p.getPersistentData().m_128379_(TAG, true);
            p.m_6885_();
        } else if (!full && granted) {
            p.getPersistentData().m_128473_(TAG);
            if (!creativeLike) {
                ab.f_35936_ = false;
                ab.f_35935_ = false;
                p.m_6885_();
            }
        }

        // 離陸演出: 飛行を始めた瞬間に1回だけ
        boolean nowFlying = full && ab.f_35935_;
        ServerLevel sl = p.m_284548_();
        if (nowFlying && WAS_FLYING.add(p.m_20148_())) {
            takeoff(sl, p);
        } else if (!nowFlying) {
            WAS_FLYING.remove(p.m_20148_());
        }
    }

    private static void takeoff(ServerLevel sl, ServerPlayer p) {
        double x = p.m_20185_();
        double y = p.m_20186_() + 0.1;
        double z = p.m_20189_();
        // 足元リング状にスターバースト
        int n = 20;
        for (int i = 0; i < n; i++) {
            // Spaces 20 particles evenly around a 0.3 ring, 18 degrees apart, and gives each its
            // outward cos/sin values with 0.05 upward and 0.28.
            double a = 6.2831855F * i / n;
            sl.m_8767_(ModParticles.ZUNDA_STAR.get(),
                    x + Math.cos(a) * 0.3, y, z + Math.sin(a) * 0.3, 0,
                    Math.cos(a), 0.05, Math.sin(a), 0.28);
        }
        sl.m_6263_(null, x, y, z, SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8f, 0.8f);
        sl.m_6263_(null, x, y, z, SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6f, 1.5f);
        sl.m_6263_(null, x, y, z, SoundEvents.f_276532_, SoundSource.PLAYERS, 0.6f, 1.2f);
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!fullSet(event.getEntity())) {
            return;
        }
        // Stars are shown only for falls longer than 4, but damage is cancelled for any distance,
        // on either side.
        if (event.getDistance() > 4f && event.getEntity().m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ModParticles.ZUNDA_STAR.get(),
                    event.getEntity().m_20185_(), event.getEntity().m_20186_() + 0.1,
                    event.getEntity().m_20189_(), 10, 0.4, 0.05, 0.4, 0.03);
        }
        event.setDistance(0f);
        event.setDamageMultiplier(0f);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        WAS_FLYING.remove(e.getEntity().m_20148_());
    }
}
