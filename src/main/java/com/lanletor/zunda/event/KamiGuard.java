/*
 * Makes any entity for which KamiEvents.fullKami is true shrug off harm, unless the source passes
 * KamiEvents.isKamiDamage. Attack, hurt and damage events are cancelled at LOWEST priority with
 * receiveCanceled. Death is cancelled and health set to the m_21233_ value. Explosions drop such
 * entities, knockback is cancelled, harmful effects are denied and incoming projectiles are sent
 * back. As a second layer, restore runs at each player's end of tick: it compares health with
 * LAST_HEALTH and puts it back, unless reAttack put the player in PIERCED, which restore consumes.
 * Every visual and sound goes through fx, which rate-limits by victim and type in FX_LAST.
 */
package com.lanletor.zunda.event;

import com.lanletor.zunda.registry.ModParticles;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * KAMI 完全装備中の防御: 攻撃・ダメージ・死亡・爆発・ノックバック・
 * 有害な状態異常・飛び道具を無効化する。
 * 貫通する攻撃 (KAMI ダメージ) だけは例外として通す。
 * 貫通以外で HP が減っていた場合は次の tick で前の値に戻す。
 */
@Mod.EventBusSubscriber(modid = "zunda")
public class KamiGuard {
    /** 前 tick の HP。セーフティネット用。 */
    private static final Map<UUID, Float> LAST_HEALTH = new HashMap<>();
    /** 貫通攻撃を直前に受けた主。 */
    private static final Set<UUID> PIERCED = new HashSet<>();

    /** 演出パーティクル (zunda:kami_guard) の種別。 */
    public static final int FX_DEFLECT = 0;  // アーマーの弾き返し
    public static final int FX_PURIFY = 1;   // 状態異常の浄化
    public static final int FX_RESTORE = 2;  // 死亡からの全快

    /**
     * Unless the cooldown for this victim and type is still running, sends one KAMI_GUARD particle
     * to each player of m_6907_ whose m_20238_ to pos is below 4096, then plays the sounds for the
     * type; type must be 0, 1 or 2 because it indexes FX_GAP.
     */
    public static void fx(ServerLevel level, LivingEntity victim, int type, Vec3 pos,
            float yaw, float pitch, boolean major) {
        long now = level.m_46467_();
        // スパム抑止 (種別ごとのクールダウン)
        long key = victim.m_20148_().getLeastSignificantBits() * 31 + type;
        // Pruning waits until the map passes 512 entries, then drops every entry more than 200
        // behind now, which is far beyond any cooldown in FX_GAP.
        if (FX_LAST.size() > 512) {
            FX_LAST.values().removeIf(t -> now - t > 200);
        }
        Long last = FX_LAST.get(key);
        int minGap = FX_GAP[type];
        // A major effect waits the full gap and a minor one waits three times as long; with
        // FX_DEFLECT (gap 6), last 100 and now 110, a major call passes (10 ≥ 6) while a minor one
        // is dropped (10 < 18).
        if (last != null && now - last < (major ? minGap : minGap * 3)) {
            return;
        }
        // The time is stored only when the effect actually plays, so suppressed calls do not push
        // the cooldown further out.
        FX_LAST.put(key, now);
        // Packs the type into the hundreds and the victim's m_20206_ value, capped at 99, into the
        // rest; type 2 with 1.8 gives 201.8.
        double extra = type * 100 + Math.min(99, victim.m_20206_());
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20238_(pos) < 4096) {
                level.m_8624_(p,
                        ModParticles.KAMI_GUARD.get(),
                        true, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, yaw, pitch, extra, 1.0);
            }
        }
        double x = pos.f_82479_;
        double y = pos.f_82480_;
        double z = pos.f_82481_;
        // FX_RESTORE and any other value fall to the default branch.
        switch (type) {
            case FX_DEFLECT -> {
                level.m_6263_(null, x, y, z, SoundEvents.f_144245_, SoundSource.PLAYERS,
                        major ? 0.9f : 0.4f, 1.6f);
                level.m_6263_(null, x, y, z, SoundEvents.f_12346_, SoundSource.PLAYERS,
                        major ? 0.45f : 0.15f, 1.7f);
                if (major) {
                    level.m_6263_(null, x, y, z, SoundEvents.f_12210_.m_203334_(),
                            SoundSource.PLAYERS, 0.35f, 1.9f);
                }
            }
            case FX_PURIFY -> {
                level.m_6263_(null, x, y, z, SoundEvents.f_144050_, SoundSource.PLAYERS,
                        0.6f, 1.9f);
                level.m_6263_(null, x, y, z, SoundEvents.f_11739_, SoundSource.PLAYERS,
                        0.3f, 1.8f);
            }
            default -> {
                level.m_6263_(null, x, y, z, SoundEvents.f_11736_, SoundSource.PLAYERS,
                        0.6f, 1.6f);
                level.m_6263_(null, x, y, z, SoundEvents.f_276532_, SoundSource.PLAYERS,
                        1.0f, 1.2f);
            }
        }
    }

    /**
     * Indexed by the FX_ constants: deflect 6, purify 10, restore 10.
     */
    private static final int[] FX_GAP = {6, 10, 10}; // type ごとの最小間隔 (tick)
    private static final Map<Long, Long> FX_LAST = new HashMap<>();

    /** アーマー弾き返し演出: 攻撃元の方向 (不明なら下または上) に表示。 */
    public static void deflectFx(ServerLevel level, LivingEntity victim, DamageSource src) {
        // Starts from a point 0.55 of the m_20206_ value above the entity position, and points
        // toward the source's m_7270_ position when that lies more than 0.01 away (squared
        // 1.0E-4).
        Vec3 chest = victim.m_20182_().m_82520_(0, victim.m_20206_() * 0.55, 0);
        Vec3 toward;
        if (src.m_7270_() != null && src.m_7270_().m_82557_(chest) > 1.0E-4) {
            toward = src.m_7270_().m_82546_(chest).m_82541_();
        } else if (src.m_269533_(DamageTypeTags.f_268549_)) {
            toward = new Vec3(0, -1, 0);
        } else {
            toward = new Vec3(0, 1, 0);
        }
        // Each axis is scaled separately so the marker sits just outside the body; width 0.6 and
        // height 1.8 give a horizontal reach of 0.65 and a vertical one of 1.1.
        Vec3 pos = chest.m_82549_(toward.m_82542_(
                victim.m_20205_() * 0.5 + 0.35,
                victim.m_20206_() * 0.5 + 0.2,
                victim.m_20205_() * 0.5 + 0.35));
        // 57.2957763671875 is degrees per radian, so yaw and pitch reach fx in degrees.
        float yaw = (float) (Mth.m_14136_(-toward.f_82479_, toward.f_82481_) * 57.2957763671875);
        float pitch = (float) (-Math.asin(Mth.m_14008_(toward.f_82480_, -1, 1)) * 57.2957763671875);
        // The effect counts as major only when the source has an m_7639_ entity.
        fx(level, victim, FX_DEFLECT, pos, yaw, pitch, src.m_7639_() != null);
    }

    /** 状態異常浄化演出。color は当該ポーション効果の色。 */
    public static void purifyFx(LivingEntity victim, int color) {
        if (victim.m_9236_() instanceof ServerLevel level) {
            // The effect colour is carried to the particle in the yaw argument.
            fx(level, victim, FX_PURIFY, victim.m_20182_(), color, 0, true);
        }
    }

    private static void restoreFx(LivingEntity victim) {
        if (victim.m_9236_() instanceof ServerLevel level) {
            fx(level, victim, FX_RESTORE, victim.m_20182_(), 0, 0, true);
        }
    }

    /** 貫通する攻撃種別か。 */
    public static boolean pierces(DamageSource src) {
        return KamiEvents.isKamiDamage(src);
    }

    /** 貫通する攻撃種別か。 */
    public static boolean pierces(LivingEntity victim, DamageSource src) {
        // The victim is ignored, so both overloads give the same answer.
        return pierces(src);
    }

    private static boolean guarded(LivingEntity e, DamageSource src) {
        // Guarding applies only where f_46443_ is false, only to full-KAMI entities, and never to
        // piercing sources.
        return !e.m_9236_().f_46443_
                && KamiEvents.fullKami(e)
                && !pierces(e, src);
    }

    /** 大半の攻撃を最も早い段階で無害化。 */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void reAttack(LivingAttackEvent event) {
        // Running last and also seeing cancelled events lets this cancel win over earlier handlers
        // that uncancelled.
        LivingEntity e = event.getEntity();
        if (guarded(e, event.getSource())) {
            event.setCanceled(true);
        } else if (KamiEvents.fullKami(e) && pierces(e, event.getSource())) {
            // Marks the victim so the next end-of-tick restore accepts the health loss from this
            // hit instead of rolling it back.
            PIERCED.add(e.m_20148_());
        }
    }

    /** 万一 LivingHurtEvent が生きていたら必ずダメージを打ち消す。 */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void reHurt(LivingHurtEvent event) {
        if (!guarded(event.getEntity(), event.getSource())) {
            return;
        }
        if (event.getEntity().m_9236_() instanceof ServerLevel level) {
            deflectFx(level, event.getEntity(), event.getSource());
        }
        // Zeroing the amount as well as cancelling leaves no damage even if the cancel is not
        // honoured later.
        event.setAmount(0);
        event.setCanceled(true);
    }

    /**
     * Same handling as reHurt, repeated at the LivingDamageEvent stage so damage that got past the
     * earlier stages is still stopped.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void reDamage(LivingDamageEvent event) {
        if (!guarded(event.getEntity(), event.getSource())) {
            return;
        }
        if (event.getEntity().m_9236_() instanceof ServerLevel level) {
            deflectFx(level, event.getEntity(), event.getSource());
        }
        event.setAmount(0);
        event.setCanceled(true);
    }

    /** 死亡イベントを打ち消して全快させる。 */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void reDeath(LivingDeathEvent event) {
        LivingEntity e = event.getEntity();
        if (!guarded(e, event.getSource())) {
            return;
        }
        event.setCanceled(true);
        // Health goes to the full m_21233_ value, not back to the previous value.
        e.m_21153_(e.m_21233_());
        restoreFx(e);
    }

    /** 貫通攻撃以外で削られた HP を tick の終わりに前の値へ戻す。 */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void restore(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || event.player.m_9236_().f_46443_) {
            return;
        }
        Player sp = event.player;
        UUID id = sp.m_20148_();
        // The flag is consumed on every tick, even for players not wearing the set, so one
        // piercing hit excuses only the next check.
        boolean pierced = PIERCED.remove(id);
        if (KamiEvents.fullKami(sp) && !sp.m_21224_()) {
            Float last = LAST_HEALTH.get(id);
            // Example: last 20 and now 12 with no piercing hit resets health to 20, or to 16 if
            // m_21233_ dropped to 16 meanwhile; nothing happens on the first tick, because last is
            // still null.
            if (last != null && !pierced
                    && sp.m_21223_() < last) {
                // 貫通攻撃を受けていないのに HP が減っていたら 1tick 前の値に戻す
                sp.m_21153_(Math.min(last, sp.m_21233_()));
                restoreFx(sp);
            }
            // Stores the value after any rollback, so the next tick compares against it.
            LAST_HEALTH.put(id, sp.m_21223_());
        } else {
            // Forgetting the value when the set is off or the player is dead prevents a rollback
            // to an old value when the set is worn again.
            LAST_HEALTH.remove(id);
        }
    }

    /** 攻撃者が KAMI 装備者でなければ、受けたのと同じ量のダメージを返す。 */
    public static void reflect(LivingEntity victim, DamageSource src, float original) {
        // Only a living m_7639_ entity other than the victim is answered, and only for a positive
        // amount.
        if (!(src.m_7639_() instanceof LivingEntity attacker) || attacker == victim
                || original <= 0) {
            return;
        }
        // Full-KAMI attackers get nothing back; the trailing return makes that branch empty.
        if (!KamiEvents.fullKami(attacker)) {
            if (attacker.m_9236_().f_46443_) {
                return;
            }
            // The reflected hit uses a source built from the victim, for exactly the amount
            // received.
            attacker.m_6469_(victim.m_269291_().m_269374_(victim), original);
            return;
        }
    }

    /** KAMI 装備者を爆発の影響から除外。 */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        // This check skips both the side test and the piercing test, so every full-KAMI living
        // entity is removed from the list.
        event.getAffectedEntities().removeIf(e -> e instanceof LivingEntity le && KamiEvents.fullKami(le));
    }

    /**
     * 飛び道具の弾き返し。KAMI 装備者に当たった飛び道具の命中を打ち消し、
     * 飛んできた方向へ打ち返す。
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectile(ProjectileImpactEvent event) {
        // Only hits on a full-KAMI entity on the side where f_46443_ is false are handled.
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)
                || !(hit.m_82443_() instanceof LivingEntity victim)
                || !KamiEvents.fullKami(victim)
                || victim.m_9236_().f_46443_) {
            return;
        }
        Projectile proj = event.getProjectile();
        // Projectiles the victim fired itself are let through for their first 5 ticks of f_19797_.
        if (proj.m_19749_() == victim && proj.f_19797_ < 5) {
            return; // 自分の発射を即弾き返してしまわない
        }
        event.setCanceled(true);
        Vec3 vel = proj.m_20184_();
        Vec3 out;
        // Any speed above 0.001 is reversed and made 1.1 times faster: (0, 0, -2) becomes (0, 0,
        // 2.2).
        if (vel.m_82556_() > 1.0E-6) {
            // 飛んできた方向へ逆向き・1.1 倍の速さで返す
            out = vel.m_82490_(-1.1);
        } else {
            out = victim.m_20154_().m_82490_(1.2); // 静止物は視線方向へはじく
        }
        proj.m_20256_(out);
        // Moves the projectile 0.6 along its new direction, away from the point of impact.
        proj.m_146884_(proj.m_20182_().m_82549_(out.m_82541_().m_82490_(0.6)));
        proj.f_19812_ = true;
        if (proj instanceof AbstractArrow arrow) {
            arrow.m_5602_(victim); // 跳ね返り後の命中で誰が撃ったか分かるように
        }
        if (victim.m_9236_() instanceof ServerLevel level) {
            // Yaw gets 180 added and pitch uses the negated y, so the marker faces back along the
            // incoming path.
            float yaw = (float) (Mth.m_14136_(-vel.f_82479_, vel.f_82481_) * 57.2957763671875) + 180f;
            float pitch = (float) (-Math.asin(Mth.m_14008_(-vel.m_82541_().f_82480_, -1, 1)) * 57.2957763671875);
            fx(level, victim, FX_DEFLECT, hit.m_82450_(), yaw, pitch, true);
        }
    }

    /** 状態異常封印: 有害カテゴリの効果と特定の効果を受け付けない。 */
    @SubscribeEvent
    public static void noHarmfulEffect(
            MobEffectEvent.Applicable event) {
        if (event.getEntity().m_9236_().f_46443_ || !KamiEvents.fullKami(event.getEntity())) {
            return;
        }
        var effect = event.getEffectInstance().m_19544_();
        // Effects in the HARMFUL category are denied, and so is MobEffects.f_19594_, whatever its
        // category.
        if (effect.m_19483_() == MobEffectCategory.HARMFUL
                || effect == MobEffects.f_19594_) {
            event.setResult(Event.Result.DENY);
            purifyFx(event.getEntity(), event.getEffectInstance().m_19544_().m_19484_());
        }
    }

    /** ノックバック無効: KAMI 装備者が受ける吹き飛ばしを無効化。 */
    @SubscribeEvent
    public static void noKnockback(
            LivingKnockBackEvent event) {
        // Unlike the damage handlers, this cancels on both sides and never checks for a piercing
        // source.
        if (KamiEvents.fullKami(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * KAMI 装備者を対象にしたコマンドが拒否されたことを実行元へ通知し、
     * 各対象に全快演出を出す。
     */
    public static void commandBlocked(CommandSourceStack stack,
            List<LivingEntity> targets) {
        // The first target names the message, so targets must not be empty or get(0) throws.
        stack.m_81352_(Component.m_237110_(
                "zunda.command.kami_guard",
                targets.get(0).m_5446_(), targets.size()));
        for (LivingEntity t : targets) {
            if (t.m_9236_() instanceof ServerLevel level) {
                fx(level, t, FX_RESTORE, t.m_20182_(), 0, 0, true);
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(
            PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_HEALTH.remove(event.getEntity().m_20148_());
        PIERCED.remove(event.getEntity().m_20148_());
        // FX_LAST is keyed per victim rather than per player, so it is cleared here only when it
        // is already large.
        if (FX_LAST.size() > 512) {
            FX_LAST.clear();
        }
    }
}
