package com.lanletor.zunda.client.fx;

import com.lanletor.zunda.client.render.ExcaliburRenderTypes;
import com.lanletor.zunda.item.KamiItems;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Client-side visuals for the sword: the charge aura, the beams, the muzzle
 * flash and the impact.
 *
 * Effects are derived from their age every frame rather than advanced step by
 * step. Motes live in world space; geometry is emitted camera-relative and
 * drawn in three layers (flame, core, fx) after particles.
 */
@Mod.EventBusSubscriber(modid = "zunda", value = Dist.CLIENT)
public final class ExcaliburFx {
    private ExcaliburFx() {}

    // ---------------- frame crops ----------------
    private static final float[] UV_RING = {0.00f, 0.0f, 0.50f, 1.0f};
    private static final float[] UV_GLINT = {0.50f, 0.0f, 0.75f, 0.5f};
    private static final float[] UV_BLOB = {0.75f, 0.0f, 1.00f, 0.5f};
    private static final float[] UV_SHOCK = {0.50f, 0.5f, 0.75f, 1.0f};
    private static final float[] UV_EMBER = {0.75f, 0.5f, 1.00f, 1.0f};

    /** Ticks for a beam to reach full extension. */
    private static final float FRONT_T = 5.0f;
    private static final int BEAM_LIFE = 64;

    // ---------------- data ----------------

    private static final class Beam {
        Vec3 from, dir, u, v;
        double len, hit; // hit < 0: nothing in range
        int age;
    }

    private static final class Mote {
        double x, y, z, vx, vy, vz, drag, grav;
        int age, life;
        float size, spin;
        float[] uv;
    }

    private static final List<Beam> BEAMS = new ArrayList<>();
    private static final List<Mote> MOTES = new ArrayList<>();
    private static final int MAX_MOTES = 700;

    /** Adds a beam and captures its plane basis and the first block it hits. */
    public static void addBeam(ClientLevel level, Vec3 from, float yaw, float pitch, double len) {
        Beam b = new Beam();
        b.from = from;
        b.dir = Vec3.m_82498_(pitch, yaw);
        // A nearly vertical dir makes its cross product with UP close to zero, so a fixed x axis
        // stands in. v is then built from dir and u, so v is perpendicular to both.
        b.u = Math.abs(b.dir.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : b.dir.m_82537_(UP).m_82541_();
        b.v = b.dir.m_82537_(b.u).m_82541_();
        b.len = len;
        // The ray starts 1.5 blocks ahead of the emitter, so blocks closer than that are ignored.
        // The hit distance is still measured from from, not from the ray start.
        BlockHitResult hr = level.m_45547_(new ClipContext(
                from.m_82549_(b.dir.m_82490_(1.5)), from.m_82549_(b.dir.m_82490_(len)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, Minecraft.m_91087_().f_91074_));
        // -1 marks a miss. The hit > 0 tests elsewhere rely on it.
        b.hit = hr.m_6662_() == HitResult.Type.MISS ? -1 : hr.m_82450_().m_82554_(from);
        BEAMS.add(b);
        // Drops the oldest beam, which sits at index 0 because beams are appended.
        if (BEAMS.size() > 8) BEAMS.remove(0); // keep at most 8 beams
    }

    /**
     * Only read inside methods, so declaring it after addBeam does not affect initialisation.
     */
    private static final Vec3 UP = new Vec3(0, 1, 0);

    // ---------------- easing ----------------

    private static float ease(float t) { t = Mth.m_14036_(t, 0f, 1f); float i = 1f - t; return 1f - i * i * i; }
    private static float clamp01(double t) { return (float) Mth.m_14008_(t, 0.0, 1.0); }

    /** Tick at which the extending front reaches the given distance. */
    private static float reach(Beam b, double dist) {
        // Inverse of the front's motion: front(t) = len * ease(t / FRONT_T) with ease(x) = 1 - (1
        // - x)^3, solved for t. Example: dist = 7/8 of len gives cbrt(1/8) = 0.5, so 2.5 ticks. A
        // dist at or beyond len clamps to FRONT_T.
        return FRONT_T * (1f - (float) Math.cbrt(Math.max(0, 1 - dist / b.len)));
    }

    // ==================== TICK ====================

    private static boolean chargingSword(Player p) {
        return p.m_6117_() && p.m_21211_().m_41720_() instanceof KamiItems.Sword;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, on the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Without a level or a player, all effects are dropped so nothing carries over into the
        // next world.
        if (level == null || mc.f_91074_ == null) {
            BEAMS.clear();
            MOTES.clear();
            return;
        }
        // While paused nothing ages, spawns or moves.
        if (mc.m_91104_()) return;

        ParticleStatus ps = mc.f_91066_.m_231929_().m_231551_();
        // Spawn counts scale with the particle setting: 1 for ALL, 0.45 for DECREASED, 0.15
        // otherwise.
        float vis = ps == ParticleStatus.ALL ? 1f : ps == ParticleStatus.DECREASED ? 0.45f : 0.15f;
        RandomSource r = level.f_46441_;

        for (Player p : level.m_6907_()) {
            // m_20280_ is a squared distance, hence 96 * 96. Spawning stops at 96 blocks, while
            // onRender draws auras out to 128.
            if (!chargingSword(p) || p.m_20280_(mc.f_91074_) > 96 * 96) continue;
            // The charge is full after 20 use ticks. drawCharge uses the same scale plus the
            // partial tick.
            float f = Mth.m_14036_(p.m_21252_() / 20f, 0f, 1f); // charge 0..1

            // Motes spawn in a ring around the player and drift inward and upward.
            int n = count(vis * (1.5f + 4.5f * f), r);
            for (int i = 0; i < n; i++) {
                double ang = r.m_188500_() * 6.2831855f;
                double rad = 1.2 + r.m_188500_() * (3.0f + 4.0f * f);
                mote(p.m_20185_() + Math.cos(ang) * rad, p.m_20186_() + 0.05 + r.m_188500_() * 0.4,
                        p.m_20189_() + Math.sin(ang) * rad,
                        -Math.cos(ang) * 0.006, 0.04 + r.m_188500_() * 0.07 + 0.03 * f, -Math.sin(ang) * 0.006,
                        30 + r.m_188503_(30), 0.22f + r.m_188501_() * 0.3f,
                        r.m_188501_() < 0.75f ? UV_GLINT : UV_EMBER, 0.995, 0);
            }

            // Mid-charge: embers spiral in toward the point above the head.
            if (f > 0.15f && r.m_188501_() < vis) {
                Vec3 eye = p.m_20182_().m_82520_(0, 2.3, 0);
                // The spawn angle advances 0.9 rad per use tick, so successive embers orbit the
                // head point.
                double ang = p.m_21252_() * 0.9 + r.m_188500_() * 0.6;
                double rr = 1.6 + r.m_188500_() * 0.8;
                Vec3 pos = eye.m_82520_(Math.cos(ang) * rr, -1.4 + r.m_188500_(), Math.sin(ang) * rr);
                // With drag 1.0 and a life of 8 ticks, the inward part of the velocity covers
                // about 8 * 0.14 = 1.12 times the starting offset, so each ember passes through
                // the point above the head.
                Vec3 dv = eye.m_82546_(pos).m_82490_(0.14);
                mote(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        dv.f_82479_ - Math.sin(ang) * 0.06, dv.f_82480_, dv.f_82481_ + Math.cos(ang) * 0.06,
                        8, 0.3f, UV_EMBER, 1.0, 0);
            }
        }

        // Walks backwards so remove(bi) does not shift entries that are still to be visited.
        for (int bi = BEAMS.size() - 1; bi >= 0; bi--) {
            Beam b = BEAMS.get(bi);
            b.age++;
            float t = b.age;

            // While extending: embers burst sideways off the extended part of the beam.
            if (t < FRONT_T + 11) {
                double front = b.len * ease(t / FRONT_T);
                int n = count(vis * 9f, r);
                for (int i = 0; i < n; i++) {
                    // max(0.5, ...) keeps the spread positive while the front is still shorter
                    // than 2 blocks.
                    double fd = 1.5 + r.m_188500_() * Math.max(0.5, front - 1.5);
                    double ang = r.m_188500_() * 6.2831855f;
                    double rad = 1.2 + r.m_188500_() * 1.6;
                    Vec3 off = b.u.m_82490_(Math.cos(ang)).m_82549_(b.v.m_82490_(Math.sin(ang)));
                    Vec3 pos = b.from.m_82549_(b.dir.m_82490_(fd)).m_82549_(off.m_82490_(rad));
                    Vec3 vel = off.m_82490_(0.08 + r.m_188500_() * 0.12)
                            .m_82549_(b.dir.m_82490_(0.15 + r.m_188500_() * 0.3));
                    mote(pos.f_82479_, pos.f_82480_, pos.f_82481_, vel.f_82479_, vel.f_82480_, vel.f_82481_,
                            12 + r.m_188503_(14), 0.25f + r.m_188501_() * 0.3f,
                            r.m_188501_() < 0.6f ? UV_EMBER : UV_GLINT, 0.93, -0.004);
                }
            }

            // Impact: once the front reaches the hit point, spray embers up
            // from a ring around it.
            Vec3 impact = b.hit > 0 ? b.from.m_82549_(b.dir.m_82490_(b.hit)) : null;
            // sinceHit is the number of ticks since the front reached the hit point. It is
            // negative before then.
            float sinceHit = impact != null ? t - reach(b, b.hit) : -1;
            if (impact != null && sinceHit >= 0 && sinceHit < 16) {
                int n = count(vis * (sinceHit < 4 ? 26 : 10), r); // denser for the first ticks
                for (int i = 0; i < n; i++) {
                    double ang = r.m_188500_() * 6.2831855f;
                    double sp = 0.1 + r.m_188500_() * 0.45;
                    mote(impact.f_82479_ + Math.cos(ang) * 0.8, impact.f_82480_ + 0.2, impact.f_82481_ + Math.sin(ang) * 0.8,
                            Math.cos(ang) * sp, 0.35 + r.m_188500_() * 0.9, Math.sin(ang) * sp,
                            28 + r.m_188503_(30), 0.3f + r.m_188501_() * 0.45f,
                            r.m_188501_() < 0.7f ? UV_GLINT : UV_EMBER, 0.94, -0.012);
                }
            }

            // The beam must outlive its impact. reach() is at most FRONT_T = 5, and drawImpact
            // runs until 44 ticks after that, which is 49 ticks in all. BEAM_LIFE = 64 covers
            // that, so lowering it below 49 would cut the impact short.
            if (b.age > BEAM_LIFE) BEAMS.remove(bi);
        }

        // Integrate particles; one step per tick.
        for (Iterator<Mote> mit = MOTES.iterator(); mit.hasNext(); ) {
            Mote p = mit.next();
            // Position moves before the velocity is damped, so the next position is always x + vx.
            // drawMote relies on this when it extrapolates by the partial tick.
            p.x += p.vx; p.y += p.vy; p.z += p.vz;
            p.vx *= p.drag;
            // Gravity is added after drag, so a negative grav pulls down by a fixed amount each
            // tick that drag does not shrink.
            p.vy = p.vy * p.drag + p.grav;
            p.vz *= p.drag;
            // The age check follows the move, so a mote with life n is integrated n times.
            if (++p.age >= p.life) mit.remove();
        }
    }

    private static int count(float expected, RandomSource r) {
        int base = (int) expected;
        // Stochastic rounding keeps the average equal to expected. Example: 2.3 gives 2, plus 1
        // with probability 0.3.
        return base + (r.m_188501_() < expected - base ? 1 : 0);
    }

    private static void mote(double x, double y, double z, double vx, double vy, double vz,
                             int life, float size, float[] uv, double drag, double grav) {
        // At the cap, new motes are dropped silently and existing ones are left alone.
        if (MOTES.size() >= MAX_MOTES) return;
        Mote p = new Mote();
        p.x = x; p.y = y; p.z = z; p.vx = vx; p.vy = vy; p.vz = vz;
        p.life = life; p.size = size; p.uv = uv; p.drag = drag; p.grav = grav;
        p.spin = (float) Math.random();
        MOTES.add(p);
    }

    // ==================== RENDER ====================

    /** Everything a quad emitter needs, taken from the camera. */
    private static final class Ctx {
        VertexConsumer vc;
        Matrix4f m;     // pose matrix; geometry is camera-relative
        Vec3 cam;
        Vector3f left, up;
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // Drawn once per frame, in the AFTER_PARTICLES stage only.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || mc.f_91074_ == null) return;

        // Visible players charging a sword within 128 blocks get an aura.
        List<Player> charging = new ArrayList<>();
        for (Player p : level.m_6907_())
            if (chargingSword(p) && !p.m_20145_() && p.m_20280_(mc.f_91074_) < 128 * 128) charging.add(p);
        // Skips opening buffers when there is nothing to draw.
        if (BEAMS.isEmpty() && MOTES.isEmpty() && charging.isEmpty()) return;

        Camera cam = event.getCamera();
        Ctx ctx = new Ctx();
        ctx.m = event.getPoseStack().m_85850_().m_252922_();
        ctx.cam = cam.m_90583_();
        ctx.left = cam.m_252775_();
        ctx.up = cam.m_253028_();
        float pt = event.getPartialTick();

        MultiBufferSource.BufferSource src = mc.m_91269_().m_110104_();
        // The array index must match the pass numbers the draw methods switch on: 0 for FLAME, 1
        // for CORE, 2 for FX.
        RenderType[] layers = {ExcaliburRenderTypes.FLAME, ExcaliburRenderTypes.CORE, ExcaliburRenderTypes.FX};
        // Batched by layer, not effect: one vertex consumer per pass.
        for (int pass = 0; pass < 3; pass++) {
            ctx.vc = src.m_6299_(layers[pass]);
            for (Player p : charging) drawCharge(ctx, pass, p, pt);
            // Beam time includes the partial tick, so every age threshold below is a fractional
            // tick count.
            for (Beam b : BEAMS) drawBeam(ctx, pass, b, b.age + pt);
            // Motes: only the FX pass carries them.
            if (pass == 2) for (Mote m : MOTES) drawMote(ctx, m, pt);
            src.m_109912_(layers[pass]); // close THIS pass before the next consumer opens
        }
    }

    // ================= CHARGE AURA =================

    private static void drawCharge(Ctx ctx, int pass, Player p, float pt) {
        float ch = p.m_21252_() + pt;
        float f = Mth.m_14036_(ch / 20f, 0f, 1f), e = ease(f);
        // Pulses only at full charge, scaling between 0.82 and 1.18.
        float pulse = f >= 1f ? 1f + 0.18f * Mth.m_14031_(ch * 0.7f) : 1f; // max-charge heartbeat
        // Interpolates between the previous and current tick positions so the aura does not lag
        // behind a moving player.
        Vec3 c = new Vec3(Mth.m_14139_(pt, p.f_19854_, p.m_20185_()),
                Mth.m_14139_(pt, p.f_19855_, p.m_20186_()),
                Mth.m_14139_(pt, p.f_19856_, p.m_20189_()));
        Vec3 eye = c.m_82520_(0, 2.3, 0), up = UP;
        // Grows from 2 blocks at no charge to 48 blocks at full charge.
        double len = 2f + 46f * e; // ribbon grows as charge climbs
        // Alpha falls to 0.3 at the ribbon's tip.
        Fn taper = s -> 1f - 0.7f * (float) Math.pow(s / len, 2);

        switch (pass) {
            case 0 -> { // FLAME: the rising ribbon
                ribbon(ctx, eye, up, 0, len, 24,
                        s -> (1.4f + 3.2f * e) * pulse * (1f - 0.3f * (float) (s / len)),
                        s -> 0.8f * e * taper.at(s), 1.0 / 12, -ch * 0.35, null);
            }
            case 1 -> { // CORE: hot seam + wide sheath + twin braids
                ribbon(ctx, eye, up, 0, len, 24, s -> (0.7f + 1.5f * e) * pulse, s -> (0.45f + 0.55f * e) * taper.at(s),
                        1.0 / 14, -ch * 0.5, null);
                ribbon(ctx, eye, up, 0, len, 24, s -> (3f + 5f * e) * pulse, s -> 0.22f * e * taper.at(s), 1.0 / 16, -ch * 0.3, null);
                for (int i = 0; i < 2; i++) {
                    double off = ch * 0.06 + i * Math.PI / 2;
                    ribbon(ctx, eye, up, 0, len, 24,
                            s -> (0.9f + 1.2f * e) * pulse, s -> 0.45f * e * taper.at(s),
                            1.0 / 7, -ch * 0.42 + i * 0.37, new Vec3(Math.cos(off), 0, Math.sin(off)));
                }
            }
            case 2 -> { // FX: head star, tip glow and ground glow
                billboard(ctx, eye, (1.6f + 2.6f * e) * pulse, 0, UV_BLOB, 0.9f);
                billboard(ctx, eye, (1.5f + 4.5f * f) * pulse, ch * 0.04f, UV_GLINT, 0.35f + 0.65f * f);
                if (f >= 1f) billboard(ctx, eye, 4.2f * pulse, ch * 0.04f + (float) Math.PI / 4, UV_GLINT, 0.6f);

                billboard(ctx, eye.m_82520_(0, len, 0), 2.5f + 2f * e, 0, UV_BLOB, 0.6f * e);
                flat(ctx, c.m_82520_(0, 0.06, 0), 1.5f + 3.5f * e, 0, UV_BLOB, 0.4f * e * pulse);
            }
        }
    }

    // ================= BEAMS =================

    private static void drawBeam(Ctx ctx, int pass, Beam b, float t) {
        double len = b.len * ease(t / FRONT_T); // current extension of the front
        // Full power for 14 ticks, then fades out over 16.
        float power = t < 14 ? 1f : clamp01(1 - (t - 14) / 16.0);
        float body = 1f + 0.5f * clamp01((t - 14) / 16.0); // widen while fading
        double s0 = 1.0; // clear the emitter's face
        // A faded beam or a sub-block stub skips the ribbons but not the impact below.
        if (power > 0 && len > s0 + 0.1) {
            // Roughly one segment per 1.2 blocks, with at least 2 so the ribbon keeps a profile.
            int segs = Math.max(2, (int) ((len - s0) / 1.2));

            // Width profile: root ramp x standing-wave swell x head brightening.
            Fn carrier = s -> {
                // Here FRONT_T is used as a distance: the root ramp spans the first FRONT_T = 5
                // blocks past s0.
                float r = Mth.m_14036_((float) (s - s0) / FRONT_T, 0f, 1f);
                r = r * r * (3f - 2f * r);           // root ramp
                float w = 0.25f + 0.75f * r;
                w *= 1f + 0.12f * Mth.m_14031_((float) s * 0.8f - t * 1.7f); // standing-wave swell
                // Widens up to 1.4 times over the last 3 blocks behind the front.
                if (s > len - 3) w *= 1f + 0.4f * (float) (1 - (len - s) / 3); // head brightening
                return w * body;
            };
            // Alpha reaches full 1.5 blocks past s0.
            Fn a = s -> power * clamp01((s - s0) / 1.5); // fade in past the emitter

            switch (pass) {
                case 0 -> { // FLAME: body + two side strands
                    ribbon(ctx, b.from, b.dir, s0, len, segs, s -> 7f * carrier.at(s), s -> 0.85f * a.at(s),
                            1.0 / 12, -t * 0.45, null);
                    for (int i = 0; i < 2; i++) {
                        double off = t * 0.08 + i * Math.PI / 2;
                        Vec3 side = b.u.m_82490_(Math.cos(off)).m_82549_(b.v.m_82490_(Math.sin(off)));
                        ribbon(ctx, b.from, b.dir, s0, len, segs, s -> 6f * carrier.at(s), s -> 0.45f * a.at(s),
                                0.1, -t * 0.4 + 0.37 * (i + 1), side);
                    }
                }
                case 1 -> { // CORE: core, wide sheath, hot seam and braids
                    ribbon(ctx, b.from, b.dir, s0, len, segs, s -> 3.4f * carrier.at(s), s -> 1f * a.at(s),
                            1.0 / 14, -t * 0.6, null);
                    ribbon(ctx, b.from, b.dir, s0, len, segs, s -> 11f * carrier.at(s), s -> 0.25f * a.at(s),
                            1.0 / 18, -t * 0.4, null);
                    ribbon(ctx, b.from, b.dir, s0, len, segs, s -> 1.3f * carrier.at(s), s -> 1f * a.at(s),
                            1.0 / 16, -t * 0.9 + 0.5, null);
                    for (int i = 0; i < 3; i++) { // braids swirl around the seam
                        double off = -t * 0.05 + i * Math.PI / 3;
                        Vec3 side = b.u.m_82490_(Math.cos(off)).m_82549_(b.v.m_82490_(Math.sin(off)));
                        ribbon(ctx, b.from, b.dir, s0, len, segs, s -> 2.6f * carrier.at(s), s -> 0.55f * a.at(s),
                                1.0 / 12, -t * 0.55 + 0.29 * i, side);
                    }
                }
                case 2 -> { // FX: rings along the beam + head and muzzle flash
                    for (int k = 0; ; k++) { // rings every 5 blocks, lit as the front passes
                        double dd = 4 + 5.0 * k;
                        // The front and the full length bound the loop. A ring appears only once
                        // the front has passed it, and it lives for 12 ticks.
                        if (dd >= len || dd >= b.len) break;
                        float tk = t - reach(b, dd);
                        if (tk < 0 || tk > 12) continue;
                        float rad = 1.2f + 2f * ease(tk / 12);
                        oriented(ctx, b.from.m_82549_(b.dir.m_82490_(dd)), b.u, b.v, rad, k * 0.7f + tk * 0.05f,
                                k % 2 == 0 ? UV_RING : UV_SHOCK, (float) Math.pow(1 - tk / 12, 1.5) * 0.9f);
                    }
                    // Head flash while the beam extends.
                    if (t < 8) {
                        Vec3 w = b.from.m_82549_(b.dir.m_82490_(len));
                        // Full brightness until t = 5, when the front is fully out, then fades to
                        // zero by t = 8.
                        float fade = clamp01(1 - (t - 5) / 3.0);

                        billboard(ctx, w, 6.5f, 0, UV_BLOB, fade);
                        billboard(ctx, w, 9f, t * 0.2f, UV_GLINT, 0.8f * fade);
                    }
                    // Muzzle flash.
                    if (t < 9) {
                        float f = 1f - t / 9f;
                        billboard(ctx, b.from.m_82549_(b.dir.m_82490_(s0 + 0.8)), 4f * (1 + t / 6), 0, UV_BLOB, f);
                        oriented(ctx, b.from.m_82549_(b.dir.m_82490_(s0 + 1.2)), b.u, b.v,
                                1.2f + 3.5f * ease(t / 9), 0, UV_SHOCK, f);
                    }
                }
            }
        } // end ribbon body gate

        // ================= IMPACT =================
        // Drawn outside the ribbon gate so the impact outlives the faded beam.
        if (b.hit > 0) {
            // The time passed can be negative before the front arrives. drawImpact ignores it
            // until then.
            drawImpact(ctx, pass, b.from.m_82549_(b.dir.m_82490_(b.hit)), t - reach(b, b.hit));
        } else if (pass == 2) {
            // Miss: a bloom and a shock ring at full range once the front
            // arrives; FX pass only.
            float tk = t - FRONT_T;
            if (tk >= 0 && tk < 14) {
                Vec3 w = b.from.m_82549_(b.dir.m_82490_(b.len));
                float fade = 1f - tk / 14;

                billboard(ctx, w, 6 + 8 * tk / 14, 0, UV_BLOB, fade);
                oriented(ctx, w, b.u, b.v, 1.5f + 8f * ease(tk / 14), 0, UV_SHOCK, fade);
            }
        }
    }

    private static void drawImpact(Ctx ctx, int pass, Vec3 w, float t) {
        // The impact lasts 44 ticks: full for 20, then it fades over 24.
        if (t < 0 || t > 44) return;
        float alive = t < 20 ? 1f : clamp01(1 - (t - 20) / 24.0);
        // The column is about 87.5% up (26 blocks) after 3.5 ticks and full at 30 blocks from t =
        // 7.
        double height = 30f * ease(t / 7); // column height: rises fast, then slows
        // max(1, height) avoids dividing by zero at t = 0, when height is 0. ribbon draws nothing
        // then anyway, because t1 <= t0.
        Fn taper = s -> 1f - 0.65f * (float) Math.pow(s / Math.max(1, height), 2); // fades toward the top

        switch (pass) {
            case 0 -> { // FLAME: column + two side strands
                ribbon(ctx, w, UP, 0, height, 20, s -> 10f * (1f + 0.1f * Mth.m_14031_((float) s * 0.5f - t * 1.2f)) * (1f - 0.35f * (float) (s / Math.max(1, height))),
                        s -> 0.85f * alive * taper.at(s), 1.0 / 14, -t * 0.5, null);
                for (int i = 0; i < 2; i++) {
                    double off = t * 0.05 + i * Math.PI / 2;
                    ribbon(ctx, w, UP, 0, height, 20, s -> 8f * (1f + 0.1f * Mth.m_14031_((float) s * 0.5f - t * 1.2f)) * (1f - 0.35f * (float) (s / Math.max(1, height))),
                            s -> 0.4f * alive * taper.at(s), 1.0 / 12, -t * 0.45 + 0.4 * (i + 1),
                            new Vec3(Math.cos(off), 0, Math.sin(off)));
                }
            }
            case 1 -> { // CORE
                ribbon(ctx, w, UP, 0, height, 20, s -> 5f * (1f + 0.1f * Mth.m_14031_((float) s * 0.5f - t * 1.2f)) * (1f - 0.35f * (float) (s / Math.max(1, height))),
                        s -> alive * taper.at(s), 1.0 / 16, -t * 0.7, null);
                ribbon(ctx, w, UP, 0, height, 20, s -> 16f * (1f + 0.1f * Mth.m_14031_((float) s * 0.5f - t * 1.2f)) * (1f - 0.35f * (float) (s / Math.max(1, height))),
                        s -> 0.25f * alive * taper.at(s), 1.0 / 20, -t * 0.4, null);
                ribbon(ctx, w, UP, 0, height, 20, s -> 2f * (1f + 0.1f * Mth.m_14031_((float) s * 0.5f - t * 1.2f)) * (1f - 0.35f * (float) (s / Math.max(1, height))),
                        s -> alive * taper.at(s), 1.0 / 18, -t * 1.0 + 0.5, null);
                for (int i = 0; i < 3; i++) {
                    double off = -t * 0.04 + i * Math.PI / 3;
                    ribbon(ctx, w, UP, 0, height, 20, s -> 3.8f * (1f + 0.1f * Mth.m_14031_((float) s * 0.5f - t * 1.2f)) * (1f - 0.35f * (float) (s / Math.max(1, height))),
                            s -> 0.5f * alive * taper.at(s), 1.0 / 14, -t * 0.6 + 0.3 * i,
                            new Vec3(Math.cos(off), 0, Math.sin(off)));
                }
            }
            case 2 -> { // FX: rings up the column, ground shocks and flash
                double[] colH = {1.5, 6.5, 12.5, 19.5};
                for (int i = 0; i < colH.length; i++) {
                    // Each ring starts 2 ticks after the one below it, and only once the column
                    // has risen to within a block of it.
                    float tt = t - 2 * i;
                    if (tt < 0 || colH[i] > height + 1) continue;
                    float rr = 2.6f + 0.5f * i + (5.5f + 1.8f * i) * ease(tt / 20);
                    // Fades in over 2 ticks and starts fading out 10 ticks after the ring appears.
                    float alpha = alive * clamp01(tt / 2) * (1f - clamp01((tt - 10) / 26));
                    float tilt = 0.12f * (i % 2 == 0 ? 1 : -1); // alternate tilt per ring
                    Vec3 pu = new Vec3(1, tilt, 0).m_82541_(), pv = new Vec3(0, -tilt * 0.6, 1).m_82541_();
                    oriented(ctx, w.m_82520_(0, colH[i], 0), pu, pv, rr, i * 1.1f + tt * 0.03f * (i % 2 == 0 ? 1 : -1), UV_RING, alpha);
                }
                // Two ground shocks: a fast one, then a wider, slower one.
                Vec3 gp = w.m_82520_(0, 0.08, 0);
                float u1 = clamp01(t / 12);
                flat(ctx, gp, 1f + 17f * ease(u1), 0, UV_SHOCK, 1f - u1);
                flat(ctx, gp, 1f + 26f * ease(clamp01(t / 18)), 0.5f, UV_SHOCK, 0.6f * (1f - clamp01(t / 18)));
                // Ground glow.
                flat(ctx, gp, 9f * (1 + t / 30), 0, UV_BLOB, 0.85f * alive);
                // Flash just above the hit point: a bright blob and a star.
                billboard(ctx, w.m_82520_(0, 1, 0), 11f, 0, UV_BLOB, Math.max(0, 1f - t / 10));
                billboard(ctx, w.m_82520_(0, 1, 0), 16f, t * 0.05f, UV_GLINT, Math.max(0, 1f - t / 8));
            }
        }
    }

    // ================= PARTICLES =================

    /** World-space motes -> camera-relative billboards via the shared ctx. */
    private static void drawMote(Ctx ctx, Mote p, float pt) {
        // l is the fraction of life used up. The check guards the last partial tick before the
        // mote is removed.
        float l = (p.age + pt) / p.life;
        if (l >= 1) return;
        // sqrt(sin(pi * l)) is 0 at birth and at death and peaks at 1 halfway through life.
        float fade = (float) Math.sqrt(Math.max(0, Mth.m_14031_(3.1415927f * l)));
        // Per-mote phase flicker.
        float flick = 0.7f + 0.3f * Mth.m_14031_((p.age + pt) * 0.9f + p.spin * 10f);
        // Extrapolates with the current velocity, which matches where the next tick will move the
        // mote.
        Vec3 pos = new Vec3(p.x + p.vx * pt, p.y + p.vy * pt, p.z + p.vz * pt);
        // The uv crop is compared by reference, so motes must hold the shared UV_* arrays
        // themselves, not copies.
        billboard(ctx, pos, p.size * (p.uv == UV_GLINT ? 1.6f : 1f),
                p.spin * 6.2831855f * 0.05f, p.uv, fade * flick);
    }

    // ================= GEOMETRY (camera-relative) =================

    private static void vert(Ctx ctx, double cx, double cy, double cz, float u, float v, float a) {
        // White vertex colour with the alpha clamped to 0..1. 0xF000F0 is full block and sky
        // light, so effects ignore scene lighting.
        ctx.vc.m_252986_(ctx.m, (float) cx, (float) cy, (float) cz)
                .m_85950_(1f, 1f, 1f, Mth.m_14036_(a, 0f, 1f)).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0).m_5601_(0f, 1f, 0f).m_5752_();
    }

    private interface Fn { // scalar profile along a ribbon
        float at(double t);
    }

    /**
     * A ribbon along world point origin + axis*t, t in [t0,t1], emitted
     * camera-relative. Unless a fixed side is given, the side vector is
     * axis x (point - camera), so the ribbon faces the camera; when looking
     * straight down the axis a fixed perpendicular is used instead.
     */
    private static void ribbon(Ctx ctx, Vec3 origin, Vec3 axis, double t0, double t1, int segs,
                               Fn half, Fn alpha, double v0, double v1, Vec3 fixed) {
        // An empty or reversed range draws nothing. This covers a zero-height impact column.
        if (t1 <= t0) return;
        double px = 0, py = 0, pz = 0;
        double psx = 0, psy = 0, psz = 0;
        float ph = 0, pa = 0, pv = 0;
        for (int i = 0; i <= segs; i++) {
            // Takes segs + 1 samples. Each quad joins one sample to the one before it, so sample 0
            // only seeds the previous values.
            double t = t0 + (t1 - t0) * i / segs;
            double wx = origin.f_82479_ + axis.f_82479_ * t - ctx.cam.f_82479_;
            double wy = origin.f_82480_ + axis.f_82480_ * t - ctx.cam.f_82480_;
            double wz = origin.f_82481_ + axis.f_82481_ * t - ctx.cam.f_82481_;
            double sx, sy, sz;
            if (fixed != null) {
                sx = fixed.f_82479_; sy = fixed.f_82480_; sz = fixed.f_82481_;
            } else {
                // axis x (point - camera) in camera-relative coordinates. This is perpendicular to
                // both the axis and the view ray, which keeps the ribbon facing the camera.
                double awx = axis.f_82480_ * wz - axis.f_82481_ * wy;
                double awy = axis.f_82481_ * wx - axis.f_82479_ * wz;
                double awz = axis.f_82479_ * wy - axis.f_82480_ * wx;
                double mag = Math.sqrt(awx * awx + awy * awy + awz * awz);
                if (mag < 1e-4) { // looking down the axis: fall back to a fixed side
                    Vec3 side = Math.abs(axis.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : axis.m_82537_(UP).m_82541_();
                    sx = side.f_82479_; sy = side.f_82480_; sz = side.f_82481_;
                } else { sx = awx / mag; sy = awy / mag; sz = awz / mag; }
            }
            float hh = half.at(t) * 0.5f, aa = alpha.at(t);
            // v0 is texture repeats per block and v1 is a scroll offset, so a time-based v1 slides
            // the texture along the ribbon.
            float vt = (float) (t * v0 + v1);
            // A segment is skipped only when both of its ends are nearly transparent, so fades do
            // not leave gaps.
            if (i > 0 && (aa > 0.003f || pa > 0.003f)) {
                vert(ctx, px - psx * ph, py - psy * ph, pz - psz * ph, 0, pv, pa);
                vert(ctx, px + psx * ph, py + psy * ph, pz + psz * ph, 1, pv, pa);
                vert(ctx, wx + sx * hh, wy + sy * hh, wz + sz * hh, 1, vt, aa);
                vert(ctx, wx - sx * hh, wy - sy * hh, wz - sz * hh, 0, vt, aa);
            }
            px = wx; py = wy; pz = wz; psx = sx; psy = sy; psz = sz;
            ph = hh; pa = aa; pv = vt;
        }
    }

    /** Camera-facing crop quad; angle spins around the view axis. */
    private static void billboard(Ctx ctx, Vec3 world, float size, float angle, float[] uv, float alpha) {
        if (alpha <= 0.003f || size <= 0) return;
        // size is the full width and r is half of it. In oriented(), rad is already the
        // half-extent.
        float r = size / 2, ca = Mth.m_14089_(angle), sa = Mth.m_14031_(angle);
        Vector3f L = ctx.left, U = ctx.up;
        // Rotates the camera's left and up vectors by angle within the view plane.
        double lx = (L.x() * ca + U.x() * sa) * r, ly = (L.y() * ca + U.y() * sa) * r, lz = (L.z() * ca + U.z() * sa) * r;
        double ux = (-L.x() * sa + U.x() * ca) * r, uy = (-L.y() * sa + U.y() * ca) * r, uz = (-L.z() * sa + U.z() * ca) * r;
        quad(ctx, world.f_82479_ - ctx.cam.f_82479_, world.f_82480_ - ctx.cam.f_82480_, world.f_82481_ - ctx.cam.f_82481_,
                lx, ly, lz, ux, uy, uz, uv, alpha);
    }

    /** Quad on an arbitrary oriented plane: rings, ground shocks. */
    private static void oriented(Ctx ctx, Vec3 w, Vec3 u, Vec3 v, float rad, float angle, float[] uv, float alpha) {
        if (alpha <= 0.003f || rad <= 0) return;
        float ca = Mth.m_14089_(angle), sa = Mth.m_14031_(angle);
        Vec3 p = u.m_82490_(ca).m_82549_(v.m_82490_(sa)).m_82490_(rad);
        Vec3 q = u.m_82490_(-sa).m_82549_(v.m_82490_(ca)).m_82490_(rad);
        quad(ctx, w.f_82479_ - ctx.cam.f_82479_, w.f_82480_ - ctx.cam.f_82480_, w.f_82481_ - ctx.cam.f_82481_,
                p.f_82479_, p.f_82480_, p.f_82481_, q.f_82479_, q.f_82480_, q.f_82481_, uv, alpha);
    }

    private static void flat(Ctx ctx, Vec3 w, float rad, float angle, float[] uv, float alpha) {
        oriented(ctx, w, new Vec3(1, 0, 0), new Vec3(0, 0, 1), rad, angle, uv, alpha);
    }

    /** Quad centred on (cx, cy, cz) with half-axes l and u, mapped to the uv crop. */
    private static void quad(Ctx ctx, double cx, double cy, double cz,
                             double lx, double ly, double lz, double ux, double uy, double uz, float[] uv, float a) {
        // Emits the four corners in the order bottom-left, bottom-right, top-right, top-left. The
        // bottom edge takes v1 and the top edge takes v0 from the crop.
        vert(ctx, cx - lx - ux, cy - ly - uy, cz - lz - uz, uv[0], uv[3], a);
        vert(ctx, cx + lx - ux, cy + ly - uy, cz + lz - uz, uv[2], uv[3], a);
        vert(ctx, cx + lx + ux, cy + ly + uy, cz + lz + uz, uv[2], uv[1], a);
        vert(ctx, cx - lx + ux, cy - ly + uy, cz - lz + uz, uv[0], uv[1], a);
    }
}
