package com.lanletor.zunda.client.fx;

import com.lanletor.zunda.client.render.MiracleGeo;
import com.lanletor.zunda.client.render.MiracleRenderTypes;
import com.lanletor.zunda.item.KamiItems;
import com.lanletor.zunda.registry.ModParticles;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Client-side effects for Kami swords and bows: particles around the hand, a slash on each sword
 * swing, spinning discs in front of a drawing bow, and camera shake, FOV pulse and screen flash
 * on hits and bow releases.
 */
@Mod.EventBusSubscriber(modid = "zunda", value = Dist.CLIENT)
public final class KamiWeaponFx {
    private KamiWeaponFx() {}

    /**
     * Per-player edge tracking. held counts consecutive ticks with a Kami item, and lastSeen
     * drives eviction.
     */
    private static final class PlayerState {
        int held, lastSeen;
        boolean wasSwinging, wasUsing;
        float lastCharge;
    }

    private static final Map<UUID, PlayerState> STATES = new HashMap<>();
    private static final MiracleGeo GEO = new MiracleGeo();
    private static int clock;

    // Screen shake and flash, each decaying over its length.
    private static float shakeAmp, flashAmp;
    /**
     * Starting at 1 keeps the remaining-strength ratio in kick and flash defined before any shake
     * has run.
     */
    private static int shakeT, shakeLen = 1;
    private static int flashT, flashLen = 1;

    public static boolean isSword(ItemStack s) {
        // A sword must also pass KamiItems.isKami, while a bow is matched by type alone.
        return s.m_41720_() instanceof SwordItem && KamiItems.isKami(s);
    }

    public static boolean isBow(ItemStack s) {
        return s.m_41720_() instanceof KamiItems.Bow;
    }

    private static boolean holds(Player p) {
        return isSword(p.m_21205_()) || isBow(p.m_21205_())
                || isSword(p.m_21206_()) || isBow(p.m_21206_());
    }

    // ----- Screen kick, driven by gameplay and read by the camera/HUD events below --------

    /** Starts a new shake unless the one still running is currently stronger. */
    public static void kick(float amp, int len) {
        // Compares against the running shake's linearly decayed strength. A 2.4 shake of 9 ticks
        // with 3 left counts as 0.8, so a 0.5 kick is ignored and a 1.0 kick replaces it.
        if (amp >= shakeAmp * shakeT / shakeLen) {
            shakeAmp = amp;
            shakeLen = len;
            shakeT = len;
        }
    }

    /** Starts a new flash; same stacking rule as {@link #kick}. */
    public static void flash(float amp, int len) {
        if (amp >= flashAmp * flashT / flashLen) {
            flashAmp = amp;
            flashLen = len;
            flashT = len;
        }
    }

    // -------------------------------------------------------------------------------------

    /** Approximate position of the main hand, in first or third person. */
    private static Vec3 hand(Player p, boolean fp) {
        if (fp) {
            Vec3 look = p.m_20154_();
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            int side = p.m_5737_() == HumanoidArm.RIGHT ? 1 : -1;
            return p.m_146892_().m_82549_(look.m_82490_(0.7)).m_82549_(right.m_82490_(0.35 * side)).m_82520_(0, -0.35, 0);
        }
        // Third person: out to the side and a little forward at the body's facing, chest height.
        float yr = p.f_20883_ * (float) (Math.PI / 180.0);
        double fx = -Mth.m_14031_(yr), fz = Mth.m_14089_(yr);
        double rx = -Mth.m_14089_(yr), rz = -Mth.m_14031_(yr);
        int side = p.m_5737_() == HumanoidArm.RIGHT ? 1 : -1;
        return p.m_20182_().m_82520_(rx * 0.38 * side + fx * 0.2, 0.75, rz * 0.38 * side + fz * 0.2);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        // Runs once per tick, on the END phase only.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // While paused, the clock, shake and flash all freeze.
        if (level == null || mc.m_91104_() || mc.f_91074_ == null) return;
        clock++;
        if (shakeT > 0) shakeT--;
        if (flashT > 0) flashT--;
        for (Player p : level.m_6907_()) {
            // Squared distance: 4096 = 64².
            if (p.m_20280_(mc.f_91074_) > 4096) continue; // beyond 64 blocks, skip the work
            PlayerState st = STATES.computeIfAbsent(p.m_20148_(), id -> new PlayerState());
            st.lastSeen = clock;
            // State is reset but wasSwinging is still tracked. A sword picked up mid-swing
            // therefore does not fire a slash.
            if (!holds(p) || p.m_20145_()) {
                st.held = 0;
                st.wasUsing = false;
                st.wasSwinging = p.f_20911_;
                continue;
            }
            st.held++;
            boolean local = p == mc.f_91074_;
            // First-person placement applies only to the local player with a first-person camera.
            boolean fp = local && mc.f_91066_.m_92176_().m_90612_();
            RandomSource r = level.f_46441_;

            Vec3 hp = hand(p, fp);
            // Glow motes around the hand, sparser in first person.
            if (r.m_188501_() < (fp ? 0.3f : 0.7f)) {
                level.m_7106_(ModParticles.ZUNDA_GLOW.get(),
                        hp.f_82479_ + (r.m_188500_() - 0.5) * 0.3, hp.f_82480_ + (r.m_188500_() - 0.5) * 0.3, hp.f_82481_ + (r.m_188500_() - 0.5) * 0.3,
                        0, 0.02, 0);
            }
            // Third person only: a drifting star every third tick.
            if (!fp && clock % 3 == 0)
                level.m_7106_(ModParticles.ZUNDA_STAR.get(), hp.f_82479_, hp.f_82480_ + 0.1, hp.f_82481_,
                        (r.m_188500_() - 0.5) * 0.03, 0.01, (r.m_188500_() - 0.5) * 0.03);

            // Swing start (client-side edge for own and remote players).
            if (p.f_20911_ && !st.wasSwinging && isSword(p.m_21205_())) swing(level, p, local);
            st.wasSwinging = p.f_20911_;

            // Drawing a Kami bow.
            if (p.m_6117_() && isBow(p.m_21211_())) {
                float charge = BowItem.m_40661_(p.m_21252_());
                Vec3 tip = p.m_146892_().m_82549_(p.m_20154_().m_82490_(1.2));
                // A ring of glow when the charge crosses half and full.
                if ((st.lastCharge < 0.5f && charge >= 0.5f) || (st.lastCharge < 1.0f && charge >= 1.0f)) {
                    for (int i = 0; i < 14; i++) {
                        double a = 2 * Math.PI * i / 14;
                        level.m_7106_(ModParticles.ZUNDA_GLOW.get(), tip.f_82479_, tip.f_82480_, tip.f_82481_,
                                Math.cos(a) * 0.08, Math.sin(a) * 0.08, (r.m_188500_() - 0.5) * 0.05);
                    }
                    if (!local) level.m_7785_(tip.f_82479_, tip.f_82480_, tip.f_82481_, SoundEvents.f_144243_,
                            SoundSource.PLAYERS, 0.5f, charge >= 1.0f ? 1.8f : 1.4f, false);
                }
                st.lastCharge = charge;
                st.wasUsing = true;
            } else if (st.wasUsing) {
                st.wasUsing = false;
                // Draws under 0.1 charge give no kick. A volley of 7 kicks with 0.5 + 0.25 * 7 =
                // 2.25.
                if (local && st.lastCharge >= 0.1f) {
                    // Camera kick scales with the size of the volley.
                    int volley = KamiItems.Bow.volley(st.lastCharge);
                    kick(0.5f + 0.25f * volley, 6);
                    if (volley == 7) flash(0.3f, 5); // a full volley also flashes
                }
                // Reset so the next draw crosses the 0.5 and 1.0 thresholds from zero.
                st.lastCharge = 0;
            }
        }
        // Every 200 ticks, drops states not seen for more than 200 ticks.
        if (clock % 200 == 0) STATES.values().removeIf(s -> clock - s.lastSeen > 200);
    }

    private static void swing(ClientLevel level, Player p, boolean local) {
        Vec3 look = p.m_20154_();
        Vec3 eye = p.m_146892_();
        Vec3 blade = eye.m_82549_(look.m_82490_(1.6)).m_82520_(0, -0.2, 0);
        // The slash arc in front of the eye, turned to the player's yaw.
        level.m_7106_(ModParticles.KAMI_SLASH.get(), blade.f_82479_, blade.f_82480_, blade.f_82481_, p.m_146908_() + 90, 0.85, 0);
        // A fan of glow across the swing.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        for (int i = 0; i < 11; i++) {
            // off runs from -1.1 to 1.1 in steps of 0.22. The centre mote sits 1.5 ahead and the
            // ends 1.17 ahead, one low and one high.
            double off = (i / 10.0 - 0.5) * 2.2;
            Vec3 g = eye.m_82549_(look.m_82490_(1.5 - Math.abs(off) * 0.3)).m_82549_(right.m_82490_(off)).m_82520_(0, -0.2 + off * 0.25, 0);
            level.m_7106_(ModParticles.ZUNDA_GLOW.get(), g.f_82479_, g.f_82480_, g.f_82481_,
                    look.f_82479_ * 0.05, 0.01, look.f_82481_ * 0.05);
        }
        level.m_7785_(p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 0.45f, 1.5f, false);
        level.m_7785_(p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), SoundEvents.f_144243_,
                SoundSource.PLAYERS, 0.25f, 1.9f, false);
        if (local) kick(0.5f, 4);
    }

    /** A sword attack by the local player gives a strong shake and a brief flash. */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent e) {
        Player p = e.getEntity();
        // Applies only on the client, for the local player with a Kami sword in the main hand.
        // Other attacks leave the camera alone.
        if (!p.m_9236_().f_46443_ || p != Minecraft.m_91087_().f_91074_ || !isSword(p.m_21205_())) return;
        kick(2.4f, 9);
        flash(0.45f, 7);
    }

    /** Applies the current shake to the camera angles. */
    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles e) {
        if (shakeT <= 0) return;
        // The partial tick smooths the falloff between ticks. With 9 of 9 ticks left and partial
        // tick 0.5, decay is 0.944.
        float decay = (shakeT - (float) e.getPartialTick()) / shakeLen;
        if (decay <= 0) return;
        float amp = shakeAmp * decay * decay; // quadratic falloff
        // Different frequencies per axis keep yaw, pitch and roll out of step.
        float t = (clock + (float) e.getPartialTick()) * 2.6f;
        e.setYaw(e.getYaw() + amp * 0.6f * Mth.m_14031_(t * 1.1f));
        e.setPitch(e.getPitch() + amp * 0.6f * Mth.m_14089_(t * 1.37f));
        e.setRoll(e.getRoll() + amp * Mth.m_14031_(t * 1.71f));
    }

    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov e) {
        if (flashT <= 0) return;
        float decay = (float) flashT / flashLen; // linear falloff
        // Narrows the FOV by up to 8% times the flash amplitude. A 0.45 flash at its start gives a
        // factor of 0.964.
        e.setFOV(e.getFOV() * (1 - 0.08 * flashAmp * decay));
    }

    /** A fading warm-white overlay over the whole screen while a flash runs. */
    @SubscribeEvent
    public static void onGui(RenderGuiEvent.Post e) {
        if (flashT <= 0) return;
        float decay = (float) flashT / flashLen;
        // Alpha goes in the top byte. A 0.45 flash at its start gives 0.45 * 255 = 114.
        int a = (int) (255 * Mth.m_14036_(flashAmp * decay * decay, 0, 0.6f)); // capped at 60% opacity
        if (a <= 0) return;
        GuiGraphics g = e.getGuiGraphics();
        g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), (a << 24) | 0x00FFECAA);
    }

    /** While a Kami bow is drawn, spinning discs appear along the line of sight; more of them and
     *  brighter as the charge grows, pulsing at full draw. */
    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent e) {
        // The event fires for several stages, and the discs draw only after particles.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || mc.f_91074_ == null) return;
        float pt = e.getPartialTick();
        Vec3 cam = e.getCamera().m_90583_();
        PoseStack pose = e.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        boolean drew = false;

        for (Player p : level.m_6907_()) {
            PlayerState s = STATES.get(p.m_20148_());
            // Depends on held from onTick, so players without a state yet are skipped.
            if (s == null || s.held <= 0 || p.m_20145_()) continue;
            // Squared distance: 2304 = 48².
            if (p.m_20238_(cam) > 2304) continue; // 48 blocks

            boolean drawing = p.m_6117_() && isBow(p.m_21211_());
            if (!drawing) continue;
            boolean fp = p == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_();
            float t = clock + pt;
            drew = true;

            // One to three discs along the line of sight, depending on charge.
            {
                float power = BowItem.m_40661_(p.m_21252_());
                // The position is made camera-relative to match the pose matrix.
                Vec3 dir = p.m_20252_(pt), base = p.m_20299_(pt).m_82546_(cam);
                // Below 0.5 charge, one disc; from 0.5, two; at full charge, three.
                int discs = power >= 1f ? 3 : (power >= 0.5f ? 2 : 1);
                for (int i = 0; i < discs; i++) {
                    // Later discs fade in as the charge grows.
                    float fadeIn = Mth.m_14036_(power * 2f - i * 0.5f, 0f, 1f);
                    Vec3 c = base.m_82549_(dir.m_82490_((fp ? 2.2 : 1.1) + 0.4 * i)).m_82520_(0, fp ? -0.05 : -0.15, 0);
                    // Works on a copy, so the shared pose stack is left untouched. rotationTo
                    // turns local +Y onto the look direction.
                    Matrix4f m = new Matrix4f(pose.m_85850_().m_252922_()).translate((float) c.f_82479_, (float) c.f_82480_, (float) c.f_82481_)
                            .rotate(new Quaternionf().rotationTo(0, 1, 0, (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_))
                            .rotateY(t * (i % 2 == 0 ? 0.08f : -0.11f)); // neighbouring discs spin opposite ways
                    GEO.begin(m);
                    float scale = (fp ? 9f : 6f) + 3f * i;
                    // Pulses at full draw.
                    float beat = 0.8f + 0.2f * (power >= 1f ? Mth.m_14031_(t * 0.5f) : 0f);
                    if (fp) {
                        GEO.ringPublic(scale, 0.4f, false, beat * fadeIn, fadeIn, false);
                        GEO.ringPublic(scale, 1.6f, true, 0.35f * beat * fadeIn, fadeIn, false);
                        GEO.bandPublic(scale * 0.82f, scale * 0.95f, 0.7f * fadeIn, false);
                    } else {
                        GEO.sigil(scale, fadeIn, beat, t, i);
                    }
                    // Each disc is written out before GEO.begin starts the next.
                    emit(buffers);
                }
            }
        }
        // Flush the batched geometry within this frame.
        if (drew) {
            // These render types must match those used in emit.
            buffers.m_109912_(MiracleRenderTypes.glow(true));
            buffers.m_109912_(MiracleRenderTypes.crisp(true));
        }
    }

    private static void emit(MultiBufferSource.BufferSource buffers) {
        GEO.flushGlow(buffers.m_6299_(MiracleRenderTypes.glow(true)));
        GEO.flushCrisp(buffers.m_6299_(MiracleRenderTypes.crisp(true)));
    }
}
