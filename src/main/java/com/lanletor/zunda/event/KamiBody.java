/*
 * Each server player tick, in the END phase, reads KamiEvents.fullKami and keeps the body bonuses
 * in step with it. The five modifiers in MODS are added or removed, and fly speed is switched
 * between FLY_FAST and FLY_NORMAL. While fullKami holds, health and food values are topped up,
 * night vision is renewed and nearby experience orbs are pulled in. apply and the fly check run
 * even when fullKami is false, so the bonuses come off on the first tick after the state ends.
 */
package com.lanletor.zunda.event;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 神ずんだ中の身体補正。
 *  - 移動速度×1.5、swimSpeed×2、段差の高さ+0.6
 *  - リーチ： ブロック＋エンティティ +3
 *  - 体力・満腹度は常に満タン、暗視を常時付与、飛行可能なら飛行速度0.15
 *  - 半径8ブロックの経験値オーブを引き寄せる
 */
@Mod.EventBusSubscriber(modid = "zunda")
public class KamiBody {

    /**
     * attr is a Supplier, so Forge's registry-backed attributes are looked up when apply runs, not
     * when MODS is built. id must stay fixed and unique, because apply finds and removes the
     * modifier by it alone.
     */
    private record KamiMod(Supplier<Attribute> attr, UUID id, double amount,
                           AttributeModifier.Operation op) {}

    /**
     * With MULTIPLY_TOTAL, 0.5 gives ×1.5 and 1.0 gives ×2; ADDITION adds the raw amount, for
     * example +3 reach.
     */
    private static final KamiMod[] MODS = {
            new KamiMod(() -> Attributes.f_22279_,
                    UUID.fromString("7c3b1b3e-5a2a-4c8e-9d1f-0a1b2c3d4e01"), 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL),
            new KamiMod(ForgeMod.SWIM_SPEED::get,
                    UUID.fromString("7c3b1b3e-5a2a-4c8e-9d1f-0a1b2c3d4e02"), 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL),
            new KamiMod(ForgeMod.STEP_HEIGHT_ADDITION::get,
                    UUID.fromString("7c3b1b3e-5a2a-4c8e-9d1f-0a1b2c3d4e03"), 0.6, AttributeModifier.Operation.ADDITION),
            new KamiMod(ForgeMod.BLOCK_REACH::get,
                    UUID.fromString("7c3b1b3e-5a2a-4c8e-9d1f-0a1b2c3d4e04"), 3.0, AttributeModifier.Operation.ADDITION),
            new KamiMod(ForgeMod.ENTITY_REACH::get,
                    UUID.fromString("7c3b1b3e-5a2a-4c8e-9d1f-0a1b2c3d4e05"), 3.0, AttributeModifier.Operation.ADDITION),
    };

    // 飛行速度：普段0.05（バニラと同じ）→ 神ずんだ中0.15
    private static final float FLY_FAST = 0.15f;
    private static final float FLY_NORMAL = 0.05f;

    // 経験値吸収半径
    private static final double MAGNET = 8.0;

    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        // Forge fires this event for both START and END, so filtering on END handles each tick
        // once.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        boolean full = KamiEvents.fullKami(sp);
        apply(sp, full);

        Abilities abilities = sp.m_150110_();
        // FLY_FAST is chosen only when fullKami holds and all three player checks pass; any other
        // case targets FLY_NORMAL.
        float targetFly = full && abilities.f_35936_ && !sp.m_7500_() && !sp.m_5833_()
                ? FLY_FAST : FLY_NORMAL;
        // 神ずんだ中か、こちらが上げた速度を戻す時だけ書き換える
        if (abilities.m_35942_() != targetFly && (full || abilities.m_35942_() == FLY_FAST)) {
            abilities.m_35943_(targetFly);
            // m_6885_ runs only after the speed was actually changed, not every tick.
            sp.m_6885_();
        }

        if (!full) return;

        // 体力と満腹度を満タンに保つ
        if (sp.m_21223_() < sp.m_21233_()) sp.m_21153_(sp.m_21233_());
        sp.m_36324_().m_38705_(20);
        sp.m_36324_().m_38717_(20);
        sp.m_36324_().m_150378_(0);

        // 暗視は残り時間が短くなる前に掛け直す
        var nightVision = sp.m_21124_(MobEffects.f_19611_);
        // The effect is given for 400 ticks and renewed once fewer than 230 remain, so it is
        // re-applied about every 170 ticks rather than every tick.
        if (nightVision == null || nightVision.m_19557_() < 230) {
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, true, false, false));
        }

        magnet(sp);
    }

    /**
     * Adds a modifier only when full is true and it is missing, and removes it only when full is
     * false and it is present. Calling it every tick therefore changes nothing once the state is
     * steady, and attributes the player lacks (null instance) are skipped.
     */
    private static void apply(Player player, boolean full) {
        for (KamiMod mod : MODS) {
            AttributeInstance inst = player.m_21051_(mod.attr().get());
            if (inst == null) continue;
            boolean has = inst.m_22111_(mod.id()) != null;
            if (full && !has) {
                inst.m_22118_(new AttributeModifier(mod.id(), "kami_zunda", mod.amount(), mod.op()));
            } else if (!full && has) {
                inst.m_22120_(mod.id());
            }
        }
    }

    /**
     * Gives each orb in the player's bounding box grown by MAGNET a new velocity: 0.4 of its old
     * one plus a step toward the player's mid-height. The step is toward scaled by min(1, 1/dist),
     * so it has length 1 at any distance of 1 or more and length dist closer in. For example, at
     * dist 4 the scale is 0.25 and the step is unit length.
     */
    private static void magnet(ServerPlayer sp) {
        AABB box = sp.m_20191_().m_82400_(MAGNET);
        Vec3 pull = sp.m_20182_().m_82520_(0, sp.m_20206_() * 0.5, 0);
        for (ExperienceOrb orb : sp.m_9236_().m_45976_(ExperienceOrb.class, box)) {
            Vec3 toward = pull.m_82546_(orb.m_20182_());
            double dist = toward.m_82553_();
            // Orbs within 0.1 of the pull point keep their velocity unchanged.
            if (dist < 0.1) continue;
            orb.m_20256_(orb.m_20184_().m_82490_(0.4)
                    .m_82549_(toward.m_82490_(Math.min(1.0, 1.0 / dist))));
        }
    }
}
