package com.lanletor.zunda.event;

import com.lanletor.zunda.item.KamiItems;
import com.lanletor.zunda.item.ZundaArmorMaterial;
import com.lanletor.zunda.registry.ModParticles;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GameMasterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kami power: a full kami armor set (head/chest/legs/feet) guards its wearer,
 * and kami weapons kill their targets outright with kami damage.
 */
@Mod.EventBusSubscriber(modid = "zunda")
public class KamiEvents {

    /**
     * Both kami keys are tested in isKamiDamage. A further kami damage type would have to be added
     * there as well.
     */
    public static final ResourceKey<DamageType> KAMI = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("zunda", "kami"));
    public static final ResourceKey<DamageType> KAMI_ARROW = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("zunda", "kami_arrow"));

    // Mobs hitting with a kami sword have their damage capped to this.
    public static final float MOB_SWORD_DAMAGE = 50.0f;

    public static DamageSource kamiSource(ServerLevel level, Entity attacker) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(KAMI), attacker);
    }

    /**
     * Arrow and owner are passed separately, so the arrow is the direct entity and the owner the
     * causing one.
     */
    public static DamageSource kamiArrowSource(ServerLevel level, Entity arrow, Entity owner) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(KAMI_ARROW), arrow, owner);
    }

    public static boolean fullKami(LivingEntity entity) {
        if (!(entity instanceof Player)) return false;
        // All four slots must hold kami armor. One empty or different slot fails the set.
        // Non-players always fail, so only players get the guard.
        for (EquipmentSlot slot : new EquipmentSlot[]{ EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            if (!(entity.m_6844_(slot).m_41720_() instanceof ArmorItem armor) || armor.m_40401_() != ZundaArmorMaterial.KAMI) return false;
        }
        return true;
    }

    private static boolean holdsKamiSword(LivingEntity entity) {
        ItemStack held = entity.m_21205_();
        return held.m_41720_() instanceof SwordItem && KamiItems.isKami(held);
    }

    /** True if {@code source} is one of our two kami damage types. */
    public static boolean isKamiDamage(DamageSource source) {
        return source.m_276093_(KAMI) || source.m_276093_(KAMI_ARROW);
    }

    /**
     * A kami sword swing replaces the vanilla attack: the target (or the parent
     * of a part entity) is smitten, then nearby enemies are swept.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSwing(AttackEntityEvent event) {
        Player player = event.getEntity();
        // Runs only server-side with a kami sword held. Otherwise the vanilla attack is left
        // alone.
        if (!(player.m_9236_() instanceof ServerLevel level) || !holdsKamiSword(player)) return;
        Entity target = event.getTarget();
        // A part is redirected to its parent, so a multi-part mob is smitten as one entity.
        if (target instanceof PartEntity<?> part) target = part.getParent();
        // The vanilla attack is cancelled only when a living target is found. Any other target
        // falls through to the normal attack.
        if (target instanceof LivingEntity living && living.m_6084_()) {
            event.setCanceled(true);
            smite(level, player, living);
            sweep(level, player, living);
        }
    }

    /**
     * Sweep around the primary target: smites up to 8 other enemies close to it
     * and within the player's reach.
     */
    private static void sweep(ServerLevel level, Player player, LivingEntity primary) {
        double reach = player.getEntityReach();
        AABB arc = primary.m_20191_().m_82377_(1.0, 0.25, 1.0);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, arc, e ->
                e != player && e != primary && e.m_6084_()
                        && !player.m_7307_(e)
                        && !fullKami(e)
                        && !(e instanceof ArmorStand)
                        && !(e instanceof AbstractVillager)
                        && !(e instanceof TamableAnimal ta && ta.m_21830_(player))
                        && player.m_20280_(e) < (reach + 1) * (reach + 1));
        // With no other enemies nearby, the sweep plays no sound and does nothing.
        if (targets.isEmpty()) return;
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.8f);
        player.m_36346_();
        final int cap = 8;
        int fired = 0;
        for (LivingEntity e : targets) {
            // Post-increment check: counts 0..7 smite, and the ninth target breaks the loop, so at
            // most 8 extra targets are hit per swing.
            if (fired++ >= cap) break;
            smite(level, player, e);
        }
    }

    /**
     * Kami sword melee hits that arrive as plain player attacks are cancelled and
     * replaced by a smite. Hits on a full-set wearer are negated and reflected
     * unless the source pierces the guard.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        DamageSource source = event.getSource();
        // Our own kill path re-enters as a kami-typed attack — never re-cancel it.
        if (isKamiDamage(source)) return;
        // This branch must stay below the isKamiDamage return. The smite it starts re-enters as a
        // kami attack and returns above, so it never loops.
        if (source.m_276093_(DamageTypes.f_268464_) && source.m_7640_() instanceof Player p
                && source.m_7639_() == p && holdsKamiSword(p)) {
            event.setCanceled(true);
            smite(level, p, entity);
            return;
        }
        // Kami guard on a full-set wearer.
        if (fullKami(entity) && !KamiGuard.pierces(entity, source)) {
            event.setCanceled(true);
            shieldFlash(level, entity, source);
            KamiGuard.reflect(entity, source, event.getAmount());
        }
    }

    /** Our own kami hits must survive other mods / effects cancelling them. */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void keepAttack(LivingAttackEvent event) {
        // Runs at LOWEST priority and receives canceled events, so it sees every other listener's
        // decision and can undo a cancel on kami damage.
        if (isKamiDamage(event.getSource()) && event.isCanceled()) event.setCanceled(false);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void keepHurt(LivingHurtEvent event) {
        if (!isKamiDamage(event.getSource())) return;
        event.setCanceled(false);
        // Overwrites any reduction made by earlier listeners. Kami hurt always ends at
        // Float.MAX_VALUE, whatever amount it arrived with.
        event.setAmount(Float.MAX_VALUE);
    }

    /** Runs after other damage hooks so kami damage stays at the maximum. */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void keepDamage(LivingDamageEvent event) {
        if (!isKamiDamage(event.getSource())) return;
        event.setCanceled(false);
        // Same rule as keepHurt, applied one stage later so reductions made between the hurt and
        // damage events are undone too.
        event.setAmount(Float.MAX_VALUE);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void keepDeath(LivingDeathEvent event) {
        if (!isKamiDamage(event.getSource())) return;
        // Keeps the death from being cancelled, so a kami kill cannot be vetoed at this last
        // stage.
        if (event.isCanceled()) event.setCanceled(false);
    }

    /**
     * A non-player mob hitting directly with a kami sword has its damage capped
     * to MOB_SWORD_DAMAGE.
     */
    @SubscribeEvent
    public static void capMobSword(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        // Runs at default priority, before the LOWEST keepHurt. Kami damage returns here anyway,
        // so it is never capped.
        if (isKamiDamage(source)) return;                    // our own kills stay lethal
        if (!(source.m_7639_() instanceof LivingEntity attacker)
                || attacker instanceof Player) return;       // players are not capped
        // Direct hits have the same causing and direct entity. A projectile's direct entity
        // differs, so it fails this check.
        if (source.m_7640_() != attacker) return;            // projectiles are untouched
        if (!holdsKamiSword(attacker)) return;
        // Only lowers damage: 120 becomes 50, while 30 stays 30.
        event.setAmount(Math.min(event.getAmount(), MOB_SWORD_DAMAGE));
    }

    // === kami smite + star ===========================================

    /** Smite particles and sounds at the target, then a kami kill. */
    public static void smite(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        Vec3 at = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        // Variant 0 marks a melee smite; smiteArrow sends 1.
        seed(level, target, attacker.m_146908_(), 0);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.0f, 0.6f);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12521_,
                SoundSource.PLAYERS, 0.6f, 1.4f);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_276532_,
                SoundSource.PLAYERS, 1.0f, 0.7f);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11739_,
                SoundSource.PLAYERS, 0.7f, 1.6f);
        kill(target, kamiSource(level, attacker));
    }

    /**
     * Sends the KAMI_SMITE particle at the victim to players within 128 blocks;
     * yaw, victim height and variant travel in the offset fields.
     */
    private static void seed(ServerLevel level, LivingEntity victim, float yaw, int variant) {
        for (ServerPlayer player : level.m_6907_()) {
            // Squared-distance check, a 128-block radius around the victim.
            if (player.m_20280_(victim) < 128 * 128) {
                level.m_8624_(player, ModParticles.KAMI_SMITE.get(),
                        true, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), 0,
                        yaw, victim.m_20206_(), variant, 1.0);
            }
        }
    }

    public static final double EXCALIBUR_RANGE = 48.0;
    public static final double EXCALIBUR_RADIUS = 1.8;

    /**
     * Excalibur beam along the shooter's look: every valid entity within
     * EXCALIBUR_RADIUS of the line is struck, closest first; the first 16 are
     * smitten, the rest are killed without effects.
     */
    public static void excalibur(ServerLevel level, Player shooter) {
        Vec3 dir = shooter.m_20154_();
        Vec3 from = shooter.m_146892_().m_82520_(0, -0.2, 0);
        Vec3 end = from.m_82549_(dir.m_82490_(EXCALIBUR_RANGE));

        // Beam particle for players within 160 blocks of its origin.
        for (ServerPlayer player : level.m_6907_()) {
            // Squared-distance check, a 160-block radius around the beam origin.
            if (player.m_20238_(from) < 160 * 160) {
                level.m_8624_(player, ModParticles.KAMI_SMITE.get(),
                        true, from.f_82479_, from.f_82480_, from.f_82481_, 0, shooter.m_146908_(), shooter.m_146909_(),
                        148.0, 1.0);
            }
        }
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_12521_, SoundSource.PLAYERS, 1.2f, 1.3f);
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_215771_, SoundSource.PLAYERS, 0.9f, 1.5f);
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_11739_, SoundSource.PLAYERS, 1.0f, 1.2f);

        // Victims whose center lies within the beam's radius (plus half their width).
        List<LivingEntity> struck = level.m_6443_(LivingEntity.class,
                new AABB(from, end).m_82400_(EXCALIBUR_RADIUS), e -> {
                    if (e == shooter || !e.m_6084_() || shooter.m_7307_(e) || fullKami(e)
                            || e instanceof ArmorStand || e instanceof AbstractVillager) return false;
                    if (e instanceof TamableAnimal ta && ta.m_21830_(shooter)) return false;
                    Vec3 c = e.m_20191_().m_82399_();
                    // t is the beam distance at which the centre projects onto the line, clamped
                    // to 0..48. Centres behind the shooter or past the end are measured to the
                    // nearer endpoint.
                    double t = Mth.m_14008_(c.m_82546_(from).m_82526_(dir), 0.0, EXCALIBUR_RANGE);
                    // Example: an entity 0.6 wide gives r = 1.8 + 0.3 = 2.1, so its squared
                    // distance must be under 4.41.
                    double r = EXCALIBUR_RADIUS + e.m_20205_() * 0.5;
                    return c.m_82557_(from.m_82549_(dir.m_82490_(t))) < r * r;
                });
        // Sorted by squared distance from the origin, so the 16 that get full effects are the
        // nearest ones.
        struck.sort(Comparator.comparingDouble(e -> e.m_20238_(from)));
        int dressed = 0;
        for (LivingEntity victim : struck) {
            // Post-increment: counts 0..15 are smitten, and the 17th and later victims are only
            // killed. This bounds the particles and sounds sent per beam.
            if (dressed++ < 16) {
                smite(level, shooter, victim);
            } else {
                kill(victim, kamiSource(level, shooter));
            }
        }
    }

    /**
     * Kami kill: hurt for maximum damage; if the target survives, force its
     * death, and remove a non-player that still has health. Spectators are skipped.
     */
    private static void kill(LivingEntity target, DamageSource source) {
        if (target instanceof Player p && p.m_5833_()) return;
        target.f_19802_ = 0;
        target.m_6469_(source, Float.MAX_VALUE);
        // Stops when the maximum-damage hit already finished the target. The forced death below
        // runs only for survivors.
        if (!target.m_6084_() || target.m_213877_()) return;
        target.m_21153_(0.0f);
        target.m_6667_(source);
        // Players are never removed this way, even if health remains after the forced death.
        if (target.m_21223_() > 0.0f && !target.m_213877_() && !(target instanceof Player)) {
            target.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    // === kami arrow ==================================================

    /** Arrow hit → smite particles and sounds, then a kami arrow kill. */
    public static void smiteArrow(ServerLevel level, Entity arrow, Entity shooter, LivingEntity target, Vec3 dir) {
        Vec3 at = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        // radians to degrees
        float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875);
        seed(level, target, yaw, 1);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12521_, SoundSource.PLAYERS, 0.3f, 1.8f);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_276532_, SoundSource.PLAYERS, 0.9f, 1.3f);
        kill(target, kamiArrowSource(level, arrow, shooter));
    }

    private static void shieldFlash(ServerLevel level, LivingEntity target, DamageSource source) {
        KamiGuard.deflectFx(level, target, source);
    }

    /**
     * Full-set players are kept free of fire, drowning and freezing, and are
     * cleansed of harmful effects every 10 ticks.
     */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase, so the work runs once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!fullKami(event.player)) return;
        Player p = event.player;
        if (p.m_6060_()) p.m_20095_();           // extinguish
        p.m_20301_(p.m_6062_());                 // refill air
        if (p.m_146888_() > 0) p.m_146917_(0);   // clear frozen ticks
        // Cleansing runs only on ticks divisible by 10. A harmful effect can therefore apply for
        // up to 9 ticks before it is removed.
        if (p.f_19797_ % 10 == 0) {
            // Harmful effects are gathered into a list first. Removing them inside the stream over
            // the live effect collection would change it while it is being read.
            p.m_21220_().stream()
                    .filter(e -> e.m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
                    .map(MobEffectInstance::m_19544_)
                    .toList()
                    .forEach(effect -> {
                        p.m_21195_(effect);
                        KamiGuard.purifyFx(p, effect.m_19484_());
                    });
        }
    }

    /**
     * A kami digger breaks unbreakable blocks instantly on left-click, subject to
     * the usual build permissions and a BlockEvent.BreakEvent, and drops the
     * block's item outside creative mode.
     */
    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        // Both the player and the level must be server-side types. Client-side calls return here.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof DiggerItem) || !KamiItems.isKami(stack)) return;
        BlockPos pos = event.getPos();
        BlockState breaking = level.m_8055_(pos);
        // only blocks with no valid destroy speed (unbreakable)
        if (breaking.m_60795_() || breaking.m_60800_(level, pos) >= 0.0f) return;
        // Adventure mode never breaks these blocks, even with a kami digger.
        if (player.f_8941_.m_9290_() == GameType.ADVENTURE) return;
        if (!level.m_7966_(player, pos)) return;
        if (player.m_36187_(level, pos, player.f_8941_.m_9290_())) return;
        // game-master and the two listed blocks only in creative
        if (!player.m_7500_() && (breaking.m_60734_() instanceof GameMasterBlock
                || breaking.m_60713_(Blocks.f_50375_) || breaking.m_60713_(Blocks.f_152480_))) return;
        // let protection claims deny
        if (MinecraftForge.EVENT_BUS.post(
                new BlockEvent.BreakEvent(level, pos, breaking, player))) return;
        event.setCanceled(true);             // we own this break, not vanilla
        // The drop comes from the state read before removal, so it reflects the block that was
        // actually broken.
        ItemStack drop = new ItemStack(breaking.m_60734_().m_5456_());
        // break effect, removal, drop
        level.m_46796_(2001, pos, Block.m_49956_(breaking));
        level.m_7471_(pos, false);
        // Creative players get no drop, matching vanilla creative breaking.
        if (!drop.m_41619_() && !player.m_7500_()) {
            Block.m_49840_(level, pos, drop);
        }
        Vec3 c = Vec3.m_82512_(pos);
        level.m_8767_(ModParticles.ZUNDA_STAR.get(), c.f_82479_, c.f_82480_, c.f_82481_, 16, 0.35, 0.35, 0.35, 0.08);
        level.m_8767_(ModParticles.ZUNDA_GLOW.get(), c.f_82479_, c.f_82480_, c.f_82481_, 10, 0.30, 0.30, 0.30, 0.12);
        level.m_5594_(null, pos, SoundEvents.f_144050_, SoundSource.BLOCKS, 1.0F, 0.6F);
        level.m_5594_(null, pos, SoundEvents.f_12521_, SoundSource.BLOCKS, 0.25F, 2.0F);
    }
}
