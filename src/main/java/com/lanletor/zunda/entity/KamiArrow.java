/*
 * Projectile that picks a hostile entity near itself and steers toward it each tick. On the server
 * it ages, retargets now and then, and removes itself through fizzle after LIFE ticks or after a
 * run of ticks with no target. The target's entity id lives in synced entity data, so the client
 * resolves the same target and steers alike. Both sides apply homing, hit detection and movement,
 * while the client also records trail positions and spawns particles. isFoe is the shared rule
 * behind both target choice and hit filtering; living targets are handed to KamiEvents.smiteArrow,
 * other entities take Float.MAX_VALUE damage.
 */
package com.lanletor.zunda.entity;

import com.lanletor.zunda.event.KamiEvents;
import com.lanletor.zunda.registry.ModEntities;
import com.lanletor.zunda.registry.ModParticles;

import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * 射手の敵を自動で追尾するホーミング矢。
 * エンティティに当たると KamiEvents で処理し、ブロックに当たると消える。
 */
public class KamiArrow extends Projectile {

    /**
     * Entity id of the current target, -1 meaning none; kept in synced data so the client can read
     * it through target().
     */
    private static final EntityDataAccessor<Integer> TARGET =
            SynchedEntityData.m_135353_(KamiArrow.class, EntityDataSerializers.f_135028_);

    public static final int LIFE = 100;     // 最大5秒
    /**
     * Number of positions kept in trail.
     */
    public static final int TRAIL = 12;

    private int index;      // 複数本のとき異なる敵へ振り分けるためのインデックス
    /**
     * Consecutive server ticks without a target; reset to 0 as soon as one is held.
     */
    private int idle;
    /**
     * Ticks since spawn, counted on both sides and saved under "Age".
     */
    public int age;
    /** 軌跡（クライアントのみ更新。描画用） */
    public final double[][] trail = new double[TRAIL][3];
    /**
     * How many trail slots hold real positions, capped at TRAIL.
     */
    public int trailCount;

    public KamiArrow(EntityType<? extends KamiArrow> type, Level level) {
        super(type, level);
    }

    /**
     * Starts at the shooter's x and z and 0.15 below the height given by m_20188_.
     */
    public KamiArrow(Level level, LivingEntity shooter, int index) {
        this(ModEntities.KAMI_ARROW.get(), level);
        this.m_5602_(shooter);
        this.index = index;
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.15D, shooter.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET, -1);
    }

    public Entity target() {
        int id = this.f_19804_.m_135370_(TARGET);
        // A negative id means no target; otherwise the level lookup may still yield null once the
        // entity is gone.
        return id < 0 ? null : this.m_9236_().m_6815_(id);
    }

    /** 射手にとって攻撃対象か */
    public static boolean isFoe(Entity shooter, Entity candidate) {
        // A dragon part is judged as the entity held in its f_31010_ field.
        if (candidate instanceof EnderDragonPart part) candidate = part.f_31010_;
        // エンダークリスタルは生物ではないが攻撃対象
        if (candidate instanceof EndCrystal) return true;
        // Rejects non-living entities, those for which m_6084_ is false, and the shooter itself.
        if (!(candidate instanceof LivingEntity living) || !living.m_6084_() || candidate == shooter) return false;
        // A player is excluded when m_5833_ is true, or when m_7500_ is true unless that player is
        // the shooter's m_21188_ entity.
        if (living instanceof Player p && (p.m_5833_() || (p.m_7500_()
                && !(shooter instanceof LivingEntity ls && ls.m_21188_() == p)))) return false;
        // Comes before the aggression checks below, so an entity owned by the shooter is never
        // chosen even if it turned on them.
        if (shooter != null && living instanceof OwnableEntity own
                && shooter.m_20148_().equals(own.m_21805_())) return false;    // 射手の飼い馴らし
        // A mob whose m_5448_ is the shooter counts as a foe whether or not it is an Enemy.
        if (living instanceof Mob foe && foe.m_5448_() == shooter && shooter != null) return true;
        if (shooter instanceof LivingEntity ls) {
            if (ls.m_21188_() == living) return true;
            // The shooter's m_21214_ entity counts only within 200 ticks of m_21215_.
            if (ls.m_21214_() == living && ls.f_19797_ - ls.m_21215_() < 200) return true;
        }
        // Neutral mobs are skipped unless m_21674_ holds for the shooter.
        if (living instanceof NeutralMob neutral
                && !(shooter instanceof LivingEntity ls && neutral.m_21674_(ls))) return false;
        return living instanceof Enemy;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Hits are filtered through isFoe as well, so the arrow passes through entities it would
        // not target.
        return super.m_5603_(entity) && isFoe(this.m_19749_(), entity);
    }

    /**
     * Picks a target among foes within 40 blocks of the arrow's box for which m_20147_ is false,
     * ranking them by the score below.
     */
    private void acquire() {
        Entity shooter = this.m_19749_();
        // Without a shooter, the arrow's own heading and position stand in for look direction and
        // eye.
        Vec3 dir = shooter != null ? shooter.m_20154_() : this.m_20184_().m_82541_();
        Vec3 eye = shooter != null ? shooter.m_146892_() : this.m_20182_();
        List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(40),
                t -> isFoe(shooter, t) && !t.m_20147_());
        // Clearing the id lets the idle counter in the tick start counting.
        if (candidates.isEmpty()) {
            this.f_19804_.m_135381_(TARGET, -1);
            return;
        }
        // 視線方向に近いほど、そして近いほど優先
        candidates.sort(Comparator.comparingDouble(t -> {
            Vec3 to = t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0).m_82546_(eye);
            double dist = to.m_82553_();
            // When the target is almost at the eye, dot is taken as 1 to avoid dividing by a
            // near-zero length.
            double dot = dist < 1.0e-3 ? 1.0 : to.m_82490_(1.0 / dist).m_82526_(dir);
            // Example: a foe 10 blocks dead ahead scores 10, one at a right angle scores 30, and
            // one directly behind scores 50; lower sorts first.
            return dist * (1.0 + 2.0 * (1.0 - dot));
        }));
        // The index spreads arrows over foes: with 3 candidates, index 4 takes the second best.
        this.f_19804_.m_135381_(TARGET, candidates.get(this.index % candidates.size()).m_19879_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.age++;
        Level level = this.m_9236_();

        // Aging out, retargeting and idle removal run only on the server; the client follows the
        // synced target.
        if (!level.f_46443_) {
            if (this.age > LIFE) {
                this.fizzle();
                return;
            }
            Entity t = this.target();
            // Retargets from age 3 when the target is missing or gone, and every 10th tick
            // regardless.
            if (this.age >= 3 && (t == null || !t.m_6084_() || this.age % 10 == 0)) {
                this.acquire();
            }
            t = this.target();
            this.idle = t == null ? this.idle + 1 : 0;
            // The earliest idle removal is at age 26, after more than 15 ticks in a row without a
            // target.
            if (this.age > 25 && this.idle > 15) {
                // 対象が見つからない状態が続いたら消える
                this.fizzle();
                return;
            }
        }
        Entity t = this.target();

        // ホーミング
        Vec3 vel = this.m_20184_();
        // Homing begins at age 5.
        if (this.age > 4 && t != null && t.m_6084_()) {
            Vec3 toT = t.m_20182_().m_82520_(0, t.m_20206_() * 0.55, 0).m_82546_(this.m_20182_());
            // Speed grows by 6% plus 0.04 per tick, up to 2.2: a speed of 1.0 becomes 1.1.
            double speedCap = Math.min(2.2, vel.m_82553_() * 1.06 + 0.04);
            // Age 5 gives 0.4; from age 18 the 0.9 cap applies.
            double turnRate = Math.min(0.9, 0.2 + this.age * 0.04);     // だんだん鋭く曲がる
            // Within three ticks' travel the velocity points straight at the target.
            if (toT.m_82553_() < speedCap * 3.0) turnRate = 1.0;        // 近づいたら直撃
            Vec3 newVel = vel.m_82541_().m_165921_(toT.m_82541_(), turnRate);
            // Blending opposite directions at a rate near one half cancels out, so the arrow falls
            // back to aiming straight at the target.
            if (newVel.m_82556_() < 1.0e-6) newVel = toT.m_82541_();
            vel = newVel.m_82541_().m_82490_(speedCap);
            this.m_20256_(vel);
        }

        // 当たり判定
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // The hit is applied only when the Forge impact event returns false.
        if (hit.m_6662_() != HitResult.Type.MISS
                && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            this.m_6532_(hit);
            if (this.m_213877_()) return;
        }
        // Velocity is read again because hit handling may have changed it; a client block hit
        // zeroes it.
        Vec3 step = this.m_20184_();
        this.m_6034_(this.m_20185_() + step.f_82479_, this.m_20186_() + step.f_82480_, this.m_20189_() + step.f_82481_);
        this.m_37283_();

        if (level.f_46443_) {
            // Shifts each entry one slot older, dropping the oldest, so index 0 holds the newest
            // position.
            for (int i = TRAIL - 1; i > 0; i--) System.arraycopy(this.trail[i - 1], 0, this.trail[i], 0, 3);
            this.trail[0][0] = this.m_20185_();
            this.trail[0][1] = this.m_20186_();
            this.trail[0][2] = this.m_20189_();
            this.trailCount = Math.min(TRAIL, this.trailCount + 1);
            // Two glow particles sit 0.3 and 0.7 of a step behind the arrow.
            for (int i = 0; i < 2; i++) {
                level.m_7106_(ModParticles.ZUNDA_GLOW.get(),
                        this.m_20185_() - step.f_82479_ * (0.3 + 0.4 * i),
                        this.m_20186_() - step.f_82480_ * (0.3 + 0.4 * i),
                        this.m_20189_() - step.f_82481_ * (0.3 + 0.4 * i),
                        (this.f_19796_.m_188500_() - 0.5) * 0.03, 0.01, (this.f_19796_.m_188500_() - 0.5) * 0.03);
            }
            if (this.age % 5 == 0) {
                level.m_7106_(ModParticles.MIRACLE_RUNE_KAMI.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        -step.f_82479_ * 0.02, 0.02, -step.f_82481_ * 0.02);
            }
            if (this.age % 2 == 0) {
                level.m_7106_(ModParticles.ZUNDA_STAR.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        -step.f_82479_ * 0.05, -step.f_82480_ * 0.05, -step.f_82481_ * 0.05);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // Entity hits resolve only on the server.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        Entity target = hit.m_82443_();
        if (target instanceof EnderDragonPart part) target = part.f_31010_;
        Entity shooter = this.m_19749_();
        if (target instanceof LivingEntity living) {
            KamiEvents.smiteArrow(sl, this, shooter, living, this.m_20184_());
        } else {
            // 生物以外（エンダークリスタルなど）は最大ダメージで直撃
            target.m_6469_(KamiEvents.kamiArrowSource(sl, this, shooter), Float.MAX_VALUE);
        }
        // Any entity hit uses up the arrow.
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        // On the server the block hit plays effects and removes the arrow; the client only stops
        // it in place.
        if (this.m_9236_() instanceof ServerLevel sl) {
            Vec3 at = hit.m_82450_();
            sl.m_8767_(ModParticles.ZUNDA_STAR.get(), at.f_82479_, at.f_82480_, at.f_82481_, 8, 0.1, 0.1, 0.1, 0.06);
            sl.m_8767_(ModParticles.ZUNDA_GLOW.get(), at.f_82479_, at.f_82480_, at.f_82481_, 5, 0.05, 0.05, 0.05, 0.05);
            sl.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_144245_, SoundSource.PLAYERS, 0.5F, 1.8F);
            this.m_146870_();
        } else {
            this.m_20256_(Vec3.f_82478_);
        }
    }

    private void fizzle() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ModParticles.ZUNDA_GLOW.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    6, 0.1, 0.1, 0.1, 0.04);
        }
        this.m_146870_();
    }

    @Override public boolean m_20068_() { return true; }

    @Override
    public AABB m_6921_() {
        // 描画カリング用の範囲。軌跡も含める
        AABB box = this.m_20191_().m_82400_(1.5);
        for (int i = 0; i < this.trailCount; i++) {
            box = box.m_82367_(new AABB(this.trail[i][0], this.trail[i][1], this.trail[i][2],
                    this.trail[i][0], this.trail[i][1], this.trail[i][2]).m_82400_(0.5));
        }
        return box;
    }

    @Override
    public boolean m_6783_(double dist) { return dist < 16384; }

    /**
     * Only Age and Index are saved; a reloaded arrow starts with no target and acquires one again
     * from age 3.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", this.age);
        tag.m_128405_("Index", this.index);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.age = tag.m_128451_("Age");
        this.index = tag.m_128451_("Index");
    }

    /** 描画用：回転角 */
    public float spin(float pt) { return (this.age + pt) * 0.35F; }

    /** 描画用：寿命フェード */
    public float fade(float pt) {
        // Fades over the last 10 ticks: 1 until age 90, 0.5 at age 95, 0 from LIFE on.
        float life = this.age + pt;
        return Mth.m_14036_((LIFE - life) / 10.0F, 0, 1);
    }
}
