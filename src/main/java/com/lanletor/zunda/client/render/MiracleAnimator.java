package com.lanletor.zunda.client.render;

import com.lanletor.zunda.item.ZundaArmorMaterial;
import com.lanletor.zunda.registry.ModParticles;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side animation state for Zunda Star/Kami armor. Tracks each player with
 * the armor equipped and drives the spring, wake, spread, bank and spin values,
 * plus the take-off / landing effects and the hover particles and chime.
 */
@Mod.EventBusSubscriber(modid = "zunda", value = Dist.CLIENT)
public class MiracleAnimator {

    /**
     * One instance per tracked player. Each animated value keeps a p-prefixed copy from the
     * previous tick so input() can blend the last two ticks. tick() must copy every value into its
     * p-field before changing it.
     */
    public static final class State {
        // partial-tick current/previous
        float D, pD;       // spring -> flight displacement
        float Dv;          // spring velocity
        float W, pW;       // wake (0 rest -> deployed)
        float s, ps;       // wing-spread factor 0..1 (open->closed)
        float c, pc;       // climb/dive -1/0/+1
        float bank, pbank; // smoothed bank (deg)
        float rot0, prot0; float q, pq; float spin3, pspin3; float rp, prp; float t, pt;
        int age;           // ticks since tracking started
        // runtime — mutable across ticks
        int launchT = -999;
        int landT = -999;
        /**
         * The first chime cannot play before age 80.
         */
        int chimeNext = 80;   // next chime tick for the hover sound feedback
        int lastSeen;         // clock value when the player was last ticked
        /**
         * NaN means no yaw has been seen yet, so the first tick banks from a yaw change of zero
         * instead of from 0 degrees.
         */
        float lastYaw = Float.NaN;
        boolean wasFlying;
        /**
         * Only the flying() heuristic uses these, and only for players other than the local one.
         */
        int air, hover; boolean guess;
    }

    /**
     * Keyed by player UUID. Players who are no longer ticked are pruned in onClientTick.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();
    /**
     * Counts only ticks where a level is loaded and the game is not paused.
     */
    private static int clock;

    /**
     * Either tier in the chest slot counts. Other armor slots are not checked.
     */
    public static boolean hasMiracle(Player p) {
        ItemStack chest = p.m_6844_(EquipmentSlot.CHEST);
        if (!(chest.m_41720_() instanceof ArmorItem a)) return false;
        var mat = a.m_40401_();
        return mat == ZundaArmorMaterial.STAR || mat == ZundaArmorMaterial.KAMI;
    }

    /** True when the chest piece is the upgraded Kami tier. */
    public static boolean isKami(Player p) {
        ItemStack chest = p.m_6844_(EquipmentSlot.CHEST);
        return chest.m_41720_() instanceof ArmorItem a && a.m_40401_() == ZundaArmorMaterial.KAMI;
    }

    /**
     * Creates a state on first use, so a call from the renderer can start tracking before the
     * first tick.
     */
    public static State get(Player p) {
        return STATES.computeIfAbsent(p.m_20148_(), u -> new State());
    }

    /** Build a MiracleGeo.In from a (tick-interpolated) view of the state. */
    public static MiracleGeo.In input(State st, float pt) {
        MiracleGeo.In in = new MiracleGeo.In();
        in.D = Mth.m_14179_(pt, st.pD, st.D);
        in.W = Mth.m_14179_(pt, st.pW, st.W);
        in.s = Mth.m_14179_(pt, st.ps, st.s);
        in.c = Mth.m_14179_(pt, st.pc, st.c);
        in.bank = Mth.m_14179_(pt, st.pbank, st.bank);
        in.rot0 = Mth.m_14179_(pt, st.prot0, st.rot0);
        in.q = Mth.m_14179_(pt, st.pq, st.q);
        in.spin3 = Mth.m_14179_(pt, st.pspin3, st.spin3);
        in.rp = Mth.m_14179_(pt, st.prp, st.rp);
        in.t = Mth.m_14179_(pt, st.pt, st.t);
        // Ticks since the last take-off, including the partial tick. The pulse rises from 0 at
        // launch to 1 at 3 ticks and back to 0 at 6. For example, age 103, launchT 100 and pt 0.5
        // give 3.5 and a pulse of about 0.97.
        float aAge = (st.age - st.launchT) + pt;
        // short anticipation pulse over the first 6 ticks after launch
        in.antic = (aAge >= 0 && aAge < 6f)
                ? Mth.m_14031_(3.1415927f * aAge / 6f) : 0f;
        return in;
    }

    /** Renderable iff awake (deployed) or still airborne; else fully retracted. */
    public static boolean visible(State st) {
        // pD is also checked so the frame where D drops below the threshold still draws.
        return st.W > 0.001f || st.D > 0.02f || st.pD > 0.02f;
    }

    // ---- tick ----

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Only the END phase is handled, so state advances once per game tick.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // With no level or a paused game nothing advances, and the animation freezes in place.
        if (level == null || mc.m_91104_()) return;
        clock++;
        for (Player p : level.m_6907_()) {
            if (!hasMiracle(p)) continue;
            State st = get(p);
            st.lastSeen = clock;
            tick(st, p, level, mc);
        }
        // Every 200 ticks, states unseen for over 200 ticks are dropped. A player who comes back
        // after that starts from a fresh State with age 0 and the spring at rest.
        if (clock % 200 == 0) STATES.values().removeIf(v -> clock - v.lastSeen > 200);
    }

    /**
     * Clamped smoothstep: 0.5 gives 0.5, 0.25 gives 0.15625, and anything outside 0..1 is pinned
     * to the ends.
     */
    private static float smooth01(float v) {
        v = Mth.m_14036_(v, 0f, 1f);
        return v * v * (3f - 2f * v);
    }

    /**
     * Flight detection. The client's own local player is read from the
     * fly-ability flag. For other players (no local ability data) fall back to a
     * movement heuristic based on sustained air time and vertical speed.
     */
    private static boolean flying(State st, Player p, float dy) {
        if (p instanceof LocalPlayer) {
            return p.m_150110_().f_35935_;
        }
        // Any of these states resets the heuristic and counts as not flying.
        if (p.m_20096_() || p.m_20069_() || p.m_20159_() || p.m_21255_()) {
            st.air = 0; st.hover = 0; st.guess = false; return false;
        }
        st.air++;
        st.hover = Math.abs(dy) < 0.08f ? st.hover + 1 : 0;
        // Flight is assumed after more than 14 airborne ticks without falling faster than 0.45 per
        // tick, or after 7 straight ticks with vertical speed under 0.08. The guess then latches
        // until a fall faster than 0.9 per tick or a reset.
        if ((st.air > 14 && dy > -0.45f) || st.hover > 6) st.guess = true;
        if (dy < -0.9f) st.guess = false;
        return st.guess;
    }

    private static void tick(State st, Player p, ClientLevel level, Minecraft mc) {
        // The snapshot must come first. input() blends between these copies and the values set
        // below.
        st.pD = st.D; st.pW = st.W; st.ps = st.s; st.pc = st.c;
        st.pbank = st.bank; st.prot0 = st.rot0; st.pq = st.q; st.pspin3 = st.spin3; st.prp = st.rp; st.pt = st.t;
        st.age++;
        st.t += 1.0f;

        float dx = (float) (p.m_20185_() - p.f_19854_), dz = (float) (p.m_20189_() - p.f_19856_), dy = (float) (p.m_20186_() - p.f_19855_);
        float spd = Mth.m_14116_(dx * dx + dz * dz);

        boolean flying = flying(st, p, dy);
        boolean kami = isKami(p); // read the upgrade DIRECTLY each tick — always current
        boolean firstPerson = p == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_();

        // Each edge fires exactly once because wasFlying is updated right after.
        if (flying && !st.wasFlying) { st.launchT = st.age; takeoff(st, p, level, kami); }
        if (!flying && st.wasFlying) { st.landT = st.age; land(p, level, kami); }
        st.wasFlying = flying;

        // spring -> flight
        float target = flying ? 1f : 0f;
        // Damped spring: velocity keeps 60% each tick plus 12% of the remaining gap. From rest
        // toward 1, D goes 0.12, then 0.2976, and it can overshoot past 1.
        st.Dv = st.Dv * 0.6f + (target - st.D) * 0.12f;
        st.D += st.Dv;

        // wake: slow open after launch
        if (flying) st.W = Math.min(1f, st.W + ((st.age - st.launchT >= 3) ? 1f / 22f : 0f));
        else st.W = Math.max(0f, st.W - 0.1f);

        // spread (fold-in when fast): 0 open -> 1 closed
        float sTarget = flying ? smooth01((spd - 0.12f) / 0.5f) : 0f;
        st.s += (sTarget - st.s) * 0.1f;

        // climb/dive
        float cTarget = flying ? Mth.m_14036_(dy / 0.35f, -1f, 1f) : 0f;
        st.c += (cTarget - st.c) * 0.12f;

        // bank from yaw change
        float bodyYaw = p.f_20883_;
        // The difference is wrapped so turning across the ±180 seam does not read as a full turn.
        float dyaw = Float.isNaN(st.lastYaw) ? 0f : Mth.m_14177_(bodyYaw - st.lastYaw);
        st.lastYaw = bodyYaw;
        float dScaleBank = Mth.m_14036_(st.D, 0f, 1f);
        // Scaling by D keeps a grounded rig level. For example, 4 degrees of yaw in one tick at
        // full D gives a 10 degree target, capped at ±25.
        float bankTarget = Mth.m_14036_(dyaw * 2.5f * dScaleBank, -25f, 25f);
        st.bank += (bankTarget - st.bank) * 0.12f;

        // spin — faster while flying, when moving fast (s) and when climbing or diving (c)
        st.rot0 += 0.012f + 0.030f * dScaleBank + 0.050f * st.s + 0.030f * Math.abs(st.c);
        st.q    += 0.015f + 0.030f * dScaleBank + 0.050f * st.s;       // roll stays subtle
        st.spin3 += 0.010f + 0.020f * dScaleBank;                       // inner runes rush
        st.rp   += 0.020f + 0.040f * st.s;                              // motes a touch busier

        // Particles and the chime need flight and a wake past half open. The values above still
        // update every tick.
        if (!flying || st.W <= 0.5f) return;

        // pt = 1 uses the values computed this tick.
        MiracleGeo.In in = input(st, 1f);
        float[] center = MiracleGeo.arrayCenter(in, kami);
        Vec3 worldCenter = toWorld(p, center[0], center[1], center[2], 1f);
        SimpleParticleType runeT = kami ? ModParticles.MIRACLE_RUNE_KAMI.get() : ModParticles.MIRACLE_RUNE.get();

        // RUNES: drift off the outer rune ring while the wings are open; half rate in first person.
        if (st.s < 0.4f && st.age % (firstPerson ? 6 : 3) == 0) {
            float ang = level.f_46441_.m_188501_() * 6.2831855f;
            float rad = 10.8f * (kami ? MiracleData.KAMI_SCALE : 1f);   // OUTER RUNE RING radius
            float gx = center[0] + Mth.m_14089_(ang) * rad, gy = center[1] - Mth.m_14031_(ang) * rad, gz = center[2];
            Vec3 lc = toWorld(p, gx, gy, gz, 1f);
            // The drift direction is a world-space difference of two transformed points, so it
            // turns with the body like the ring.
            Vec3 ld = toWorld(p, gx + Mth.m_14089_(ang) * 0.15f, gy - 0.3f, gz + 0.2f, 1f).m_82546_(lc);
            level.m_7106_(runeT, lc.f_82479_, lc.f_82480_, lc.f_82481_, ld.f_82479_, ld.f_82480_, ld.f_82481_);
        }

        // SATELLITES: every 4 ticks a random satellite sheds a mote if it is visible.
        if (st.age % 4 == 0) {
            int gi = level.f_46441_.m_188503_(MiracleGeo.satCount(kami));
            int lane = level.f_46441_.m_188499_() ? 1 : -1;
            float[] gp = new float[7];
            MiracleGeo.satPose(in, gi, lane, gp);
            if (gp[4] > 0.5f) {  // satellite currently visible
                Vec3 lc = toWorld(p, center[0] + gp[0], center[1] + gp[1], center[2] + gp[2], 1f);
                Vec3 ld = toWorld(p, center[0] + gp[0], center[1] + gp[1] - 0.3f, center[2] + gp[2] + 0.15f, 1f).m_82546_(lc);
                level.m_7106_(kami ? ModParticles.ZUNDA_GLOW.get() : ModParticles.ZUNDA_STAR.get(),
                        lc.f_82479_, lc.f_82480_, lc.f_82481_, ld.f_82479_, ld.f_82480_, ld.f_82481_);
            }
        }

        // CHIME: an occasional soft chime while hovering with the wings open,
        // so the player knows the wings are live.
        if (st.age >= st.chimeNext) {
            // The next chime is 70 to 109 ticks away. The schedule advances even when s is too
            // high to play, so fast flight skips chimes instead of queuing them.
            st.chimeNext = st.age + 70 + level.f_46441_.m_188503_(40);
            if (st.s < 0.5f) level.m_7785_(worldCenter.f_82479_, worldCenter.f_82480_, worldCenter.f_82481_,
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 0.18f, 1.5f + level.f_46441_.m_188501_() * 0.5f, false);
        }
    }

    // ---- one-shots ----

    private static void takeoff(State st, Player p, ClientLevel level, boolean kami) {
        level.m_7106_(kami ? ModParticles.MIRACLE_SHOCK_KAMI.get() : ModParticles.MIRACLE_SHOCK.get(),
                p.m_20185_(), p.m_20186_() + 0.02, p.m_20189_(), 0.19, 1.9, 16.0);
        SimpleParticleType dot = kami ? ModParticles.MIRACLE_RUNE_KAMI.get() : ModParticles.MIRACLE_RUNE.get();
        // 16 evenly spaced motes spread outward as a ring.
        for (int i = 0; i < 16; i++) {
            float ang = 6.2831855f * i / 16.0f;
            level.m_7106_(dot, p.m_20185_(), p.m_20186_() + 0.12, p.m_20189_(),
                    Mth.m_14089_(ang) * 0.075, 0.06 + level.f_46441_.m_188501_() * 0.05, Mth.m_14031_(ang) * 0.075);
        }
    }

    /**
     * The same shock as take-off but with larger first two arguments, plus 10 randomly aimed
     * motes.
     */
    private static void land(Player p, ClientLevel level, boolean kami) {
        level.m_7106_(kami ? ModParticles.MIRACLE_SHOCK_KAMI.get() : ModParticles.MIRACLE_SHOCK.get(),
                p.m_20185_(), p.m_20186_() + 0.02, p.m_20189_(), 0.375, 2.25, 16.0);
        SimpleParticleType dot = kami ? ModParticles.MIRACLE_RUNE_KAMI.get() : ModParticles.MIRACLE_RUNE.get();
        for (int i = 0; i < 10; i++) {
            float ang = level.f_46441_.m_188501_() * 6.2831855f;
            level.m_7106_(dot, p.m_20185_(), p.m_20186_() + 0.06, p.m_20189_(),
                    Mth.m_14089_(ang) * 0.056, 0.02, Mth.m_14031_(ang) * 0.056);
        }
        // LANDING THUMP on touch-down
        level.m_7785_(p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11738_, SoundSource.PLAYERS, 0.3f, 1.8f, false);
        level.m_7785_(p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_144243_, SoundSource.PLAYERS, 0.4f, 0.7f, false);
    }

    // ---- wing-root -> world transform ----

    public static Vec3 toWorld(Player p, float xp, float yp, float zp, float pt) {
        // Geometry is in 1/16-block units, mirrored on X and Y around a pivot
        // 1.501 blocks up, scaled by 0.9375, then turned by 180 - bodyYaw.
        final double S = 0.9375;
        double gx = -(xp / 16.0) * S;
        // yp = 0 sits 1.501 * 0.9375 ≈ 1.407 blocks above the player's position.
        double gy = -(yp / 16.0 - 1.501) * S;
        double gz = (zp / 16.0) * S;
        // Body yaw is blended between its previous and current value at pt, so points follow the
        // body smoothly between ticks.
        double a = Math.toRadians(180.0 - Mth.m_14189_(pt, p.f_20884_, p.f_20883_));
        double wx = gx * Math.cos(a) + gz * Math.sin(a);
        double wz = -gx * Math.sin(a) + gz * Math.cos(a);
        double lx = Mth.m_14139_(pt, p.f_19854_, p.m_20185_()) + wx;
        double ly = Mth.m_14139_(pt, p.f_19855_, p.m_20186_()) + gy;
        double lz = Mth.m_14139_(pt, p.f_19856_, p.m_20189_()) + wz;
        return new Vec3(lx, ly, lz);
    }
}
