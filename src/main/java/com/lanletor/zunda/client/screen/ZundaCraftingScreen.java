/*
 * Plays a crafting animation in a grid crafting menu's screen. Whenever the result slot gains a
 * new stack, each occupied grid slot's item flies into the result, and then the result pops in
 * with a bounce, a spin and a burst of effects scaled by rarity. The per-tick update watches the
 * result slot and moves a phase machine from idle through gather and reveal to ready. New effects
 * go into a pending list that joins the live list only at the end of each tick. Rendering reads
 * the same state and blends each eased value between its last two ticks by the partial tick.
 */
package com.lanletor.zunda.client.screen;

import com.lanletor.zunda.client.screen.vfx.Curves;
import com.lanletor.zunda.client.screen.vfx.FlyingIngredient;
import com.lanletor.zunda.client.screen.vfx.LightPillar;
import com.lanletor.zunda.client.screen.vfx.Mote;
import com.lanletor.zunda.client.screen.vfx.ScreenVfx;
import com.lanletor.zunda.client.screen.vfx.Shockwave;
import com.lanletor.zunda.client.screen.vfx.Twinkle;
import com.lanletor.zunda.client.screen.vfx.ZundaBit;
import com.lanletor.zunda.menu.ZundaCraftingMenu;
import com.lanletor.zunda.menu.ZundaResultSlot;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ZundaCraftingScreen extends AbstractContainerScreen<ZundaCraftingMenu> {

    /**
     * Sprite sheet for the ray, progress arrow, halo, collect ring and title plate; every blit
     * from it passes W as both texture dimensions.
     */
    private static final ResourceLocation WIDGETS = new ResourceLocation("zunda", "textures/gui/zunda_table_widgets.png");
    /**
     * For example, the collect ring is a W/4 = 32 px square drawn at -W/8 = -16, so it is centred
     * on the pose origin.
     */
    private static final int W = 128;

    /**
     * Palette picked once in the constructor from menu.size. The haze and fog colours carry an
     * alpha byte in their top bits. The text colours are passed as 24-bit values.
     */
    private final int textDark;
    private final int textPlate;
    private final int textPlateShadow;
    /**
     * Texture row of the title plate and tab sprites, letting each size reuse the same u offsets.
     */
    private final int plateV;
    private final int hazeColor;
    private final int fogColor;

    // Pentatonic semitone steps over two octaves; the arrival chime climbs through them.
    private static final int[] SCALE = {0, 2, 4, 7, 9, 12, 14, 16, 19, 21, 24};
    /**
     * Reveal length in ticks before READY. A skip starts at age 18, leaving 6 ticks, and a
     * re-bloom starts at 16, leaving 8.
     */
    private static final int REVEAL_TICKS = 24;

    private enum Phase { IDLE, GATHER, REVEAL, READY }

    /**
     * Background texture chosen by grid size. texSize below is the sheet dimension passed with it.
     */
    private final ResourceLocation background;
    private final int texSize;

    /**
     * Feeds both effect parameters and the per-frame shake jitter.
     */
    private final RandomSource rand = RandomSource.m_216327_();
    /**
     * Live effects, ticked and culled once per tick.
     */
    private final List<ScreenVfx> vfx = new ArrayList<>();
    /**
     * Effects created during a tick, a click or a flight callback wait here and join vfx after the
     * cull. As a result, they are first ticked on the following tick, and vfx is never modified
     * while it is being iterated.
     */
    private final List<ScreenVfx> pending = new ArrayList<>();
    private final List<FlyingIngredient> flights = new ArrayList<>();
    /**
     * Grid slot indices that have lifted off; renderSequence hazes them while the sequence runs.
     */
    private final Set<Integer> launched = new HashSet<>();

    private Phase phase = Phase.IDLE;
    /**
     * Last tick's result stack; a stack that no longer matches it starts a new sequence.
     */
    private ItemStack trackedResult = ItemStack.f_41583_;
    /**
     * Menu slot indices of occupied grid slots in ascending order; this is also the launch order.
     */
    private List<Integer> queue = List.of();
    /**
     * Number of queue entries already launched, which doubles as the next queue position.
     */
    private int launchedCount;
    /**
     * Arrivals counted by onArrive. arrivedPrev holds the value from before this tick's flights,
     * so the fog square can be interpolated.
     */
    private int arrived, arrivedPrev;
    /**
     * Ticks since the gather began; launches fire when it is a multiple of interval.
     */
    private int gatherTicks;
    private int interval;

    private int revealAge;
    private int perTick = 1; // flights launched per launch tick
    /**
     * Starts at -1 so the first arrival always chimes.
     */
    private int lastChimeTick = -1;
    private int ticks;
    private float glow, glowPrev;
    private float fill, fillPrev;
    /**
     * Pop-in offset and velocity, positive downward. Gravity adds 0.9 per tick in tickReveal.
     */
    private float rY, rYPrev, rVy;
    private float rScale = 1f, rScalePrev = 1f;
    private float rRot, rRotPrev;
    /**
     * -1 when no collect ring is showing, otherwise its age in ticks.
     */
    private int burstAge = -1;

    /**
     * Set far in the past so the 40-tick put-back window cannot match right after opening.
     */
    private int lastTakeTick = -1000;
    private ItemStack lastTaken = ItemStack.f_41583_;

    // Rarity-scaled reveal intensity (1x/1.5x/2x/2.5x) and the spinning ray.
    private float power = 1f;
    private float charge, chargePrev;
    private float rayAngle, rayAnglePrev;
    private float raySpeed = 1.2f;

    // Whole-screen flash, panel shake, slot-hole flash for departing ingredients.
    private float flash, flashPrev;
    private float shake;
    private float resultFlash;
    /**
     * Slot index mapped to the remaining flash ticks. Entries start at 4 and lose one per tick,
     * giving alphas of 200, 150, 100 and then 50.
     */
    private final Map<Integer, Integer> departFlash = new HashMap<>();

    public ZundaCraftingScreen(ZundaCraftingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.background = new ResourceLocation("zunda",
                "textures/gui/zunda_table_" + menu.size + ".png");
        // Sizes 7 and 9 get their own palettes; any other size uses the default one.
        switch (menu.size) {
            case 7 -> {
                textDark = 0xF6E2C0; textPlate = 0xFFE9B8; textPlateShadow = 0x050303;
                plateV = 64;
                hazeColor = 0xB0241A19; fogColor = 0xA0050303;
            }
            case 9 -> {
                textDark = 0x5A4416; textPlate = 0xF4FFE8; textPlateShadow = 0x0E2E14;
                plateV = 80;
                hazeColor = 0xB0F2ECDB; fogColor = 0xA05E4716;
            }
            default -> {
                textDark = 0x2E4A1E; textPlate = 0xF4FFE0; textPlateShadow = 0x1C3214;
                plateV = 0;
                hazeColor = 0xB0D4E6BD;
                fogColor = 0xA01C3214;
            }
        }
        this.f_97726_ = menu.width;
        this.f_97727_ = menu.height;
        // A panel wider or taller than 256 px, for example 276×200, is sampled from a 512 px
        // texture.
        this.texSize = Math.max(menu.width, menu.height) > 256 ? 512 : 256;
        // The inventory label sits 1 px left of and 11 px above the menu's inventory origin; the
        // label pass draws it at these coordinates.
        this.f_97730_ = menu.invX - 1;
        this.f_97731_ = menu.invY - 11;
    }

    /**
     * Assumes the menu's first slot is a ZundaResultSlot; any other slot type makes the cast
     * throw.
     */
    private ZundaResultSlot result() {
        return (ZundaResultSlot) f_97732_.m_38853_(0);
    }

    /**
     * Centre of the 16 px result slot in panel-relative coordinates; every effect around the
     * result is placed from it and resultCY.
     */
    private float resultCX() {
        return f_97732_.resultX + 8;
    }

    private float resultCY() {
        return f_97732_.resultY + 8;
    }

    // ------------------------------------------------------------------
    // Tick — drives the gather/reveal sequence from changes in the result slot.
    // ------------------------------------------------------------------

    @Override
    protected void m_181908_() {
        super.m_181908_();
        ticks++;
        // An empty result cancels any running sequence, and a stack differing from last tick's
        // starts one. trackedResult is overwritten even when empty, so emptying the grid and
        // refilling it with the same recipe replays the animation.
        ItemStack result = f_97732_.m_38853_(0).m_7993_();
        if (result.m_41619_()) {
            if (phase != Phase.IDLE) cancelSequence();
        } else if (!ItemStack.m_41728_(result, trackedResult)) {
            startSequence(result);
        }
        trackedResult = result;
        // Saved before tickGather runs, so the fog square can blend across the arrivals this tick
        // is about to add.
        arrivedPrev = arrived;

        switch (phase) {
            case GATHER -> tickGather();
            case REVEAL -> tickReveal();
            default -> {
            }
        }

        // Ray: charges while gathering, spins faster as it charges, bursts on the reveal,
        // then eases back down once the result is settled.
        chargePrev = charge;
        float chargeTarget = switch (phase) {
            // The fraction gathered so far, for example 3 of 6 arrived gives 0.5.
            case GATHER -> queue.isEmpty() ? 0 : arrived / (float) queue.size();
            case REVEAL, READY -> 1;
            default -> 0;
        };
        // Closes 30% of the remaining gap each tick, so charge lags arrivals smoothly.
        charge += (chargeTarget - charge) * 0.3f;
        float targetSpeed = phase == Phase.GATHER ? 1.2f + 7.0f * charge : 1.2f;
        // The speed adapts faster while gathering. Afterwards the slower 0.1 rate lets the
        // reveal's fast spin of 16 or more decay over many ticks toward 1.2.
        raySpeed += (targetSpeed - raySpeed) * (phase == Phase.GATHER ? 0.3f : 0.1f);
        rayAnglePrev = rayAngle;
        // The angle grows without wrapping; only its last two values are ever interpolated.
        rayAngle += raySpeed;

        // Whole-screen white flash / shake / slot-hole flash all decay every tick.
        flashPrev = flash; flash *= 0.72f;
        shake *= 0.7f;
        resultFlash *= 0.6f;
        departFlash.replaceAll((k, v) -> v - 1);
        // Entries are counted down first and then dropped once they reach zero, so each lift-off
        // flash lasts exactly four ticks.
        departFlash.values().removeIf(v -> v <= 0);

        // Result glow: on during reveal and ready, fading off faster than it comes on.
        boolean hot = phase == Phase.REVEAL || phase == Phase.READY;
        glowPrev = glow;
        // Rises at 25% per tick and falls at 40%.
        glow += ((hot ? 1f : 0f) - glow) * (hot ? 0.25f : 0.4f);

        // Progress arrow eases toward the gathered fraction.
        fillPrev = fill;
        float fillTarget = switch (phase) {
            case GATHER -> queue.isEmpty() ? 0 : arrived / (float) queue.size();
            case REVEAL, READY -> 1;
            default -> 0;
        };
        fill += (fillTarget - fill) * 0.35f;

        // One twinkle every 4 ticks around the settled result.
        if (phase == Phase.READY && ticks % 4 == 0 && vfx.size() < 140) {
            // A random direction at radius 13–25, with y squashed by 0.8 into an ellipse around
            // the result.
            float a = rand.m_188501_() * 6.2831855f;
            float d = 13f + rand.m_188501_() * 12f;
            pending.add(new Twinkle(WIDGETS,
                    resultCX() + Mth.m_14089_(a) * d,
                    resultCY() + Mth.m_14031_(a) * d * 0.8f,
                    0.8f + rand.m_188501_() * 0.6f * power,
                    10 + rand.m_188503_(7), rand.m_188503_(3) == 0));
        }

        // Light motes drifting up from below the settled result.
        if (phase == Phase.READY && ticks % 3 == 0 && vfx.size() < 140) {
            // Starts 17–20 px below the slot top with a small sideways drift and an upward speed
            // of 0.35–0.65, damped by 0.985 per tick.
            pending.add(new Mote(WIDGETS,
                    resultCX() + (rand.m_188501_() - 0.5f) * 22f,
                    f_97732_.resultY + 17 + rand.m_188501_() * 3f,
                    (rand.m_188501_() - 0.5f) * 0.15f, -0.35f - rand.m_188501_() * 0.3f,
                    0.985f, 18 + rand.m_188503_(12), rand.m_188503_(3)));
        }

        // Effects whose tick returns false are dropped before the pending ones are merged in.
        vfx.removeIf(v -> !v.tick());
        vfx.addAll(pending);
        pending.clear();

        // The ring shows for ages 0 through 14 and then resets to -1.
        if (burstAge >= 0 && ++burstAge > 14) burstAge = -1;
        // The real slot stays hidden through the gather and the first four reveal ticks.
        // renderSequence draws its own animated copy from age 1.
        result().hidden = phase == Phase.GATHER
                || (phase == Phase.REVEAL && revealAge < 4);
    }

    private void startSequence(ItemStack result) {
        // Any flights still airborne from an earlier sequence splash and vanish first.
        cancelFlights();
        List<Integer> occupied = new ArrayList<>();
        // Grid slots are numbered 1 to size², right after the result slot at 0.
        for (int i = 1; i <= f_97732_.size * f_97732_.size; i++) {
            if (f_97732_.m_38853_(i).m_6657_()) occupied.add(i);
        }
        queue = occupied;
        // Large recipes, above 12 items, launch every tick; smaller ones launch every other tick.
        interval = occupied.size() > 12 ? 1 : 2;
        // Cap the gather to about 26 launch steps however big the recipe.
        perTick = Math.max(1, (occupied.size() + 25) / 26);
        gatherTicks = 0;
        arrived = 0;
        launchedCount = 0;
        launched.clear();

        // Take-out then put-back of the same result: skip the gather, just re-bloom.
        if (ticks - lastTakeTick < 40 && ItemStack.m_150942_(result, lastTaken)) {
            launchedCount = occupied.size();
            arrived = occupied.size();
            startReveal();
            revealAge = 16; // shorter re-bloom
            return;
        }
        // An empty grid goes straight to READY with no reveal effects.
        phase = occupied.isEmpty() ? Phase.READY : Phase.GATHER;
    }

    private void tickGather() {
        gatherTicks++;
        if (launchedCount < queue.size()) {
            // Launches fire every interval ticks until the queue is exhausted. The rest of the
            // method keeps ticking flights afterwards.
            if (gatherTicks % interval == 0) {
                for (int k = 0; k < perTick && launchedCount < queue.size(); k++) {
                    int index = queue.get(launchedCount++);
                    Slot slot = f_97732_.m_38853_(index);
                    launched.add(index);
                    departFlash.put(index, 4); // the emptied slot flashes on lift-off
                    // Earlier launches get the longer lead, capped at 10.
                    int len = Math.min(10, 3 + (queue.size() - launchedCount) / perTick * interval);
                    flights.add(new FlyingIngredient(slot.m_7993_(), slot.f_40220_, slot.f_40221_,
                            f_97732_.resultX, f_97732_.resultY, len, 14, rand));
                }
                // One launch sound per step, not per item.
                play(SoundEvents.f_12019_, 1.6f + rand.m_188501_() * 0.3f, 0.25f);
            }
        }
        // A true tick keeps the flight and leaves a trail mote. A false one counts as an arrival
        // and removes it. onArrive only touches counters and pending, never flights.
        flights.removeIf(fly -> {
            if (fly.tick()) {
                pending.add(new Mote(WIDGETS,
                        fly.x() + 8 + (rand.m_188501_() - 0.5f) * 3,
                        fly.y() + 8 + (rand.m_188501_() - 0.5f) * 3,
                        0, 0, 1f, 7 + rand.m_188503_(4), rand.m_188503_(3) == 0 ? 0 : 2)
                        // Gold-tinted trail behind each flying ingredient.
                        .tint(1f, 0.86f, 0.42f));
                return false;
            }
            onArrive();
            return true;
        });
        // The reveal waits until every item has launched and the last one has landed.
        if (launchedCount >= queue.size() && flights.isEmpty()) startReveal();
    }

    // Ring, flash and chime on each arrival; the chime climbs the scale and the ring
    // grows with the charge.
    private void onArrive() {
        // Maps the arrival's position in the queue onto SCALE. With 6 items (max 5), arrival 2
        // gives round(2/5*10) = 4, so step 9 and pitch 0.5*2^(9/12) ≈ 0.84; the last gives step 24
        // and pitch 2.0.
        int idx = arrived++;
        // Kept at least 1 so a single-item queue does not divide by zero; its one arrival maps to
        // step 0.
        int max = Math.max(1, queue.size() - 1);
        int step = SCALE[Math.min(SCALE.length - 1,
                Math.round((float) idx / max * (SCALE.length - 1)))];
        float pitch = 0.5f * (float) Math.pow(2, step / 12.0);
        // At most one arrival chime per tick.
        if (lastChimeTick != ticks) {
            lastChimeTick = ticks;
            Minecraft.m_91087_().m_91106_()
                    .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12211_, pitch));
        }
        splash(resultCX(), resultCY() - 2, 2, 2.6f);
        // The ring's outer size grows from 17 to 21 as charge approaches 1.
        pending.add(new Shockwave(resultCX(), resultCY(), 5, 17 + 4 * charge, 3, 8,
                0xFFF4C8, 0.85f, 0));
        resultFlash = 1f; // the result hole flashes on every arrival
        if (rand.m_188503_(4) == 0) { // one arrival in four throws a bean
            pending.add(ZundaBit.bean(WIDGETS, rand, resultCX(), resultCY() - 2, 2.6f));
        }
    }

    private void startReveal() {
        phase = Phase.REVEAL;
        revealAge = 0;
        // The pop-in starts at rest with an upward speed of 6.2 and a scale of 0.2; tickReveal
        // then drives it.
        rYPrev = 0; rY = 0; rVy = -6.2f;
        rScalePrev = 0.2f; rScale = 0.2f;
        rRotPrev = 0; rRot = 0;

        // The climax scales with the result's rarity.
        int rank = f_97732_.m_38853_(0).m_7993_().m_41791_().ordinal();
        power = 1f + 0.5f * rank;
        float cx = resultCX(), cy = resultCY();

        // The flash grows by 0.15 per rank and reaches the cap of 1 at rank 3.
        flash = Math.min(1, 0.55f + 0.15f * rank);
        shake = 1.5f + 1.2f * rank;
        raySpeed = 16 + 6 * rank; // the ray spins fast, then eases back to 1.2
        pending.add(new Shockwave(cx, cy, 8, 90 + 30 * rank, 9, 16, 0xF2CF5A, 0.9f, 0));
        pending.add(new Shockwave(cx, cy, 4, 60 + 20 * rank, 6, 14, 0xFFF4C8, 0.8f, 4));
        pending.add(new LightPillar(cx, f_97732_.resultY + 20, 70 + 25 * rank, 22 + 4 * rank, 18 + 4 * rank,
                0xFFE27A, 0.75f));
        pending.add(ZundaBit.podHalf(WIDGETS, rand, cx, cy - 4, true));
        pending.add(ZundaBit.podHalf(WIDGETS, rand, cx, cy - 4, false));
        // The number of beans scales with power, for example 1.5 gives round(6) = 6.
        for (int i = 0; i < Math.round(4 * power); i++) {
            pending.add(ZundaBit.bean(WIDGETS, rand, cx, cy - 3, 4.2f + rank));
        }
        splash(cx, cy, Math.round(6 * power), 4.4f + rank);
        for (int i = 0; i < Math.round(3 * power); i++) {
            pending.add(ZundaBit.leaf(WIDGETS, rand, cx, cy - 6));
        }

        // A ring of motes bursting outward.
        int stars = Math.round(12 * power);
        for (int i = 0; i < stars; i++) {
            // The motes are spread evenly around a full turn; odd ones use another sprite index
            // and every third gets a warmer tint.
            float t = 6.2831855f * i / stars;
            float d = 1.8f + rand.m_188501_() * (1f + rank);
            pending.add(new Mote(WIDGETS, cx, cy, Mth.m_14089_(t) * d, Mth.m_14031_(t) * d,
                    0.84f, 14 + rand.m_188503_(8), (i % 2)).tint(1f, 0.93f, i % 3 == 0 ? 0.55f : 0.85f));
        }

        // Sparkle burst around the result; more for rarer results.
        for (int i = 0; i < 4 + 2 * rank; i++) {
            float a = rand.m_188501_() * 6.2831855f;
            float d = 10 + rand.m_188501_() * 18;
            pending.add(new Twinkle(WIDGETS, cx + Mth.m_14089_(a) * d, cy + Mth.m_14031_(a) * d,
                    1.2f + rand.m_188501_(), 10 + rand.m_188503_(8), true));
        }

        // Reveal sounds, with a different cheer depending on rarity.
        play(SoundEvents.f_144243_, 1.25f, 1.0f);
        play(SoundEvents.f_144242_, 1.6f, 0.6f);
        // Rank 3 and above gets its own sound, rank 2 a louder cue, and lower ranks a
        // higher-pitched, quieter one.
        if (rank >= 3) {
            play(SoundEvents.f_12496_, 1.0f, 0.8f);
        } else if (rank == 2) {
            play(SoundEvents.f_12275_, 1.0f, 0.6f);
        } else {
            play(SoundEvents.f_12275_, 1.8f, 0.3f + 0.15f * rank);
        }
    }

    private void tickReveal() {
        revealAge++;
        rYPrev = rY; rScalePrev = rScale; rRotPrev = rRot;
        // Gravity pulls the item back down. From -6.2 it rises for about seven ticks before
        // falling past rest.
        rVy += 0.9f;
        rY += rVy;
        // On crossing rest, it rebounds at 45% speed if moving faster than 1.2, with a small
        // splash; otherwise it stops.
        if (rY > 0) {
            rY = 0;
            boolean bounce = Math.abs(rVy) > 1.2f;
            rVy = bounce ? -Math.abs(rVy) * 0.45f : 0;
            if (bounce) splash(resultCX(), f_97732_.resultY + 15, 2, 1.6f);
        }
        // Scale eases along a curve through 2.1 and 0.7 over 9 ticks, overshooting before settling
        // at 1.
        rScale = Curves.bezier(Curves.clamp01(revealAge / 9f), 0.2f, 2.1f, 0.7f, 1f);
        // Rotation ends at 360 after 8 ticks, one full turn, which looks the same as none.
        rRot = Curves.bezier(Curves.clamp01(revealAge / 8f), 0, -170, 430, 360);
        if (revealAge >= REVEAL_TICKS) {
            phase = Phase.READY;
            // The transforms are reset to neutral, so READY and any later reveal start clean.
            rYPrev = 0; rY = 0; rScalePrev = 1; rScale = 1; rRotPrev = 0; rRot = 0;
        }
    }

    private void cancelFlights() {
        for (FlyingIngredient fly : flights) {
            splash(fly.x() + 8, fly.y() + 8, 2, 1.6f);
        }
        flights.clear();
        launched.clear();
    }

    /**
     * Leaves arrived and launchedCount as they are; startSequence resets them before the next
     * gather.
     */
    private void cancelSequence() {
        cancelFlights();
        phase = Phase.IDLE;
        queue = List.of();
    }

    private void skipSequence() {
        // Each flight is finished before the list is cleared, and the reveal starts at age 18.
        for (FlyingIngredient fly : flights) fly.finish();
        flights.clear();
        launchedCount = queue.size();
        arrived = queue.size();
        startReveal();
        revealAge = 18; // jump ahead in the reveal
    }

    private void splash(float x, float y, int count, float speed) {
        for (int i = 0; i < count; i++) pending.add(ZundaBit.drop(WIDGETS, rand, x, y, speed));
    }

    private void play(SoundEvent sound, float pitch, float volume) {
        // Pitch comes before volume in this factory call, matching the argument order of play.
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_119755_(sound, pitch, volume));
    }

    // ------------------------------------------------------------------
    // Input: clicking the result area while ingredients fly skips straight
    // to the reveal. All other clicks are passed through.
    // ------------------------------------------------------------------

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // The hit box extends 5 px around the 16 px result slot. The click is consumed, so it
        // never reaches slot handling.
        if (phase == Phase.GATHER
                && m_6774_(f_97732_.resultX - 5, f_97732_.resultY - 5, 26, 26, mx, my)) {
            skipSequence();
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) {
        // Taking the result by click, shift-click or hotbar swap sets off the collect burst.
        if (slot == f_97732_.m_38853_(0) && slot.m_6657_()
                && (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE || type == ClickType.SWAP)) {
            // Records the take before the click is forwarded, while the slot still holds the
            // result. A copy is kept because the slot's stack changes once the take happens.
            burstAge = 0;
            lastTakeTick = ticks;
            lastTaken = slot.m_7993_().m_41777_();
            for (int i = 0; i < 16; i++) { // motes bloom outward
                // Sixteen motes in even directions, each nudged by up to 0.3 rad, with speeds of
                // 1.3–2.4.
                float t = 6.2831855f * i / 16 + rand.m_188501_() * 0.3f;
                float d = 1.3f + rand.m_188501_() * 1.1f;
                pending.add(new Mote(WIDGETS, resultCX(), resultCY(),
                        Mth.m_14089_(t) * d, Mth.m_14031_(t) * d, 0.82f, 12 + rand.m_188503_(8),
                        i % 2));
            }
            play(SoundEvents.f_144243_, 1.5f + rand.m_188501_() * 0.2f, 0.9f);
        }
        super.m_6597_(slot, slotId, button, type);
    }

    // ------------------------------------------------------------------
    // Rendering
    // ------------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Drawn before the shake translation, so it never jitters.
        this.m_280273_(g);

        // Shake offsets the whole panel.
        float sx = 0, sy = 0;
        // Below 0.2 the shake is ignored. Above it, a new random offset is picked every frame, not
        // every tick.
        if (shake > 0.2f) {
            sx = (rand.m_188501_() - 0.5f) * 2 * shake;
            sy = (rand.m_188501_() - 0.5f) * 2 * shake;
        }
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(sx, sy, 0);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        // After the panel and slots are drawn, the pose is moved to the panel origin, so all
        // effects below use panel-relative coordinates.
        g.m_280168_().m_252880_(this.f_97735_, this.f_97736_, 0);

        renderSequence(g, partialTick);
        for (ScreenVfx v : vfx) v.render(g, partialTick);
        renderBurstRing(g, partialTick);
        float flashA = Mth.m_14179_(partialTick, flashPrev, flash);
        if (flashA > 0.02f) {
            g.m_280168_().m_85836_();
            // The z of 460 places the flash above items and effects. The rectangle is offset by
            // the negative panel origin and padded 8 px, so it covers the whole screen even while
            // shaking.
            g.m_280168_().m_252880_(0, 0, 460);
            g.m_280509_(-f_97735_ - 8, -f_97736_ - 8, this.f_96543_ - f_97735_ + 8,
                    this.f_96544_ - f_97736_ + 8, (Math.round(flashA * 200) << 24) | 0xFFFCE8);
            g.m_280168_().m_85849_();
        }
        g.m_280168_().m_85849_();
        // Drawn after the pose stack is restored, so the shake does not affect it.
        this.m_280072_(g, mouseX, mouseY);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_, top = this.f_97736_;
        g.m_280163_(background, left, top, 0, 0, f_97726_, f_97727_, texSize, texSize);

        float t = ticks + partialTick;
        float glowA = Mth.m_14179_(partialTick, glowPrev, glow);
        RenderSystem.enableBlend();

        // The ray spins behind the result while gathering and once revealed; while
        // gathering it is brighter the more has been collected.
        float charged = Mth.m_14179_(partialTick, chargePrev, charge);
        // Once glowing, the ray follows the glow. While gathering it uses the charge at up to 0.6
        // alpha, whichever is brighter.
        float rayA = Math.max(glowA * 0.95f, phase == Phase.GATHER ? charged * 0.6f : 0);
        if (rayA > 0.01f) {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(left + resultCX(), top + resultCY(), 0);
            g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(
                    Mth.m_14179_(partialTick, rayAnglePrev, rayAngle)));
            // Base scale plus a slow pulse, a boost while the flash is bright, and an extra 0.25
            // per rank once glowing.
            float scale = 1.25f + 0.08f * Mth.m_14031_(t * 0.15f)
                    + 0.9f * Mth.m_14179_(partialTick, flashPrev, flash)
                    + 0.25f * (power - 1f) * glowA; // larger for rarer results
            g.m_280168_().m_85841_(scale, scale, 1f);
            g.m_280246_(1, 1, 1, rayA);
            g.m_280163_(WIDGETS, -22, -22, 0, 32, 44, 44, W, W);
            g.m_280168_().m_85849_();
        }

        // The progress arrow fills with the eased gather fraction.
        float dispFill = Curves.easeOutCubic(Curves.clamp01(Mth.m_14179_(partialTick, fillPrev, fill)));
        // The fill is eased into 0–24 px of the arrow sprite's width.
        int filled = Math.round(24 * dispFill);
        if (filled > 0) {
            g.m_280246_(1, 1, 1, 1);
            g.m_280163_(WIDGETS, left + f_97732_.arrowX, top + f_97732_.arrowY, 0, 0, filled, 16, W, W);
        }
        // …and a highlight sweeps along it once the result is ready.
        if (phase == Phase.READY && dispFill >= 0.99f) {
            // The 6 px highlight cycles through x0 = -8 to 31, clipped to the arrow. For example
            // x0 = -3 draws columns 0 to 3, and x0 from 24 up leaves a pause between sweeps.
            int x0 = (int) (t * 1.4f % 40) - 8;
            int lo = Math.max(0, x0), hi = Math.min(24, x0 + 6);
            if (hi > lo) {
                g.m_280246_(1, 1, 1, 0.9f);
                g.m_280163_(WIDGETS, left + f_97732_.arrowX + lo, top + f_97732_.arrowY, lo, 16,
                        hi - lo, 16, W, W);
            }
        }

        // Pulsing glow halo around the result.
        if (glowA > 0.01f) {
            // Alpha swings between 0.2 and 1.0 of the glow on a 32-tick period.
            g.m_280246_(1, 1, 1, glowA * (0.6f + 0.4f * Mth.m_14031_(t * 6.2831855f / 32)));
            g.m_280163_(WIDGETS, left + f_97732_.resultX - 7, top + f_97732_.resultY - 7, 64, 32, 30, 30, W, W);
        }
        g.m_280246_(1, 1, 1, 1);
        RenderSystem.disableBlend();
    }

    private void renderSequence(GuiGraphics g, float partialTick) {
        // Overlays exist only during gather and reveal; the ray, arrow and halo are drawn in the
        // background pass instead.
        if (phase == Phase.IDLE || phase == Phase.READY) return;
        g.m_280168_().m_85836_();
        // The z of 300 keeps the haze and flashes above slot items.
        g.m_280168_().m_252880_(0, 0, 300);

        // Emptied slots are covered with the tier's haze.
        for (int index : launched) {
            Slot slot = f_97732_.m_38853_(index);
            g.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, hazeColor);
            // The hole flashes white and fades on lift-off.
            Integer flash = departFlash.get(index);
            if (flash != null) {
                g.m_280509_(slot.f_40220_ - 1, slot.f_40221_ - 1, slot.f_40220_ + 17, slot.f_40221_ + 17,
                        (flash * 50 << 24) | 0xFFFFFF);
            }
        }
        // …and the result hole pulses with every arrival.
        if (resultFlash > 0.05f) {
            g.m_280509_(f_97732_.resultX - 5, f_97732_.resultY - 5, f_97732_.resultX + 21, f_97732_.resultY + 21,
                    (Math.round(resultFlash * 150) << 24) | 0xFFFFF0);
        }

        // A fog square over the result shrinks as ingredients arrive.
        if (phase == Phase.GATHER) {
            // The queue is never empty in GATHER, because startSequence goes straight to READY
            // when no slot is occupied. The square steps from the last tick's fraction to the
            // current one and rests between arrivals. For example 2 of 4 arrived gives a side of
            // 24 * 0.5 = 12.
            float frac = arrived / (float) queue.size();
            float shown = Mth.m_14179_(partialTick, arrivedPrev / (float) queue.size(), frac);
            int side = Math.round(24 * (1f - Curves.clamp01(shown)));
            int half = side / 2;
            int cx = f_97732_.resultX + 8, cy = f_97732_.resultY + 8;
            if (side > 0) {
                g.m_280509_(cx - half, cy - half, cx - half + side, cy - half + side, fogColor);
            }
        }
        g.m_280168_().m_85849_();

        for (FlyingIngredient fly : flights) fly.render(g, partialTick);

        // The copy is drawn at z 320, over the real slot once that reappears at age 4, until
        // READY.
        if (phase == Phase.REVEAL && revealAge >= 1) {
            ItemStack result = f_97732_.m_38853_(0).m_7993_();
            float bounceY = Mth.m_14179_(partialTick, rYPrev, rY);
            float scale = Mth.m_14179_(partialTick, rScalePrev, rScale);
            float rot = Mth.m_14179_(partialTick, rRotPrev, rRot);
            g.m_280168_().m_85836_();
            float cx = resultCX(), cy = resultCY();
            g.m_280168_().m_252880_(cx, cy + bounceY, 320);
            g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rot));
            g.m_280168_().m_85841_(scale, scale, 1f);
            // The last -8 shift centres the 16 px item on the pivot, so rotation and scale happen
            // about its middle.
            g.m_280168_().m_252880_(-8, -8, 0);
            g.m_280480_(result, 0, 0);
            g.m_280168_().m_85849_();
        }
    }

    // Expanding, fading ring when the result is taken.
    private void renderBurstRing(GuiGraphics g, float partialTick) {
        if (burstAge < 0) return;
        // The age is normalised over 14 ticks. The scale grows from 0.5 to 1.9 while the alpha
        // falls as (1-a)², for example about 0.25 at the halfway point.
        float a = Math.min(1, (burstAge + partialTick) / 14f);
        float scale = 0.5f + 1.4f * Curves.easeOutCubic(a);
        RenderSystem.enableBlend();
        g.m_280168_().m_85836_();
        // No panel offset is added because render already translated the pose to the panel origin.
        g.m_280168_().m_252880_(resultCX(), resultCY(), 380);
        g.m_280168_().m_85841_(scale, scale, 1f);
        g.m_280246_(1, 1, 1, (1 - a) * (1 - a));
        g.m_280163_(WIDGETS, -W / 8, -W / 8, 0, 80, W / 4, W / 4, W, W);
        g.m_280246_(1, 1, 1, 1);
        g.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }

    // ------------------------------------------------------------------
    // Labels — the title on a plate, and the inventory label.
    // ------------------------------------------------------------------

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // The title plate drops in with a back-eased slide over 10 ticks; its alpha is
        // full by halfway.
        float p = Math.min(1f, (ticks + Minecraft.m_91087_().m_91296_()) / 10f);
        // At p = 0 the plate sits 16 px higher, and it settles at 0. The back ease lets it
        // overshoot slightly on the way. ticks counts from when the screen opened, so the drop
        // plays once.
        int rise = Math.round((1f - Curves.easeOutBack(p)) * -16);

        int tw = f_96547_.m_92852_(this.f_96539_);
        // The middle is at least 24 px, otherwise text plus 6 px. For example 50 px text gives
        // midW 56 and a plate 70 wide including the two 7 px caps.
        int midW = Math.max(24, tw + 6);
        // The two 7 px caps surround the middle.
        int plateW = 7 + midW + 7;
        int plateX = (f_97726_ - plateW) / 2;
        int plateY = 5 + rise;

        RenderSystem.enableBlend();
        // Alpha is p*2 clamped, so it is opaque after 5 ticks.
        g.m_280246_(1, 1, 1, Mth.m_14036_(p * 2f, 0f, 1f));
        // Plate: left cap, stretched middle, right cap; tiers reskin via v.
        g.m_280163_(WIDGETS, plateX, plateY, 64, plateV, 7, 15, W, W);
        // A 1 px column of the sheet is stretched across the whole middle width.
        g.m_280411_(WIDGETS, plateX + 7, plateY, midW, 15, 71, plateV, 1, 15, W, W);
        g.m_280163_(WIDGETS, plateX + 7 + midW, plateY, 72, plateV, 7, 15, W, W);
        // Small tabs on either side of the plate.
        g.m_280163_(WIDGETS, plateX - 5, plateY + 5, 80, plateV + 4, 4, 5, W, W);
        g.m_280163_(WIDGETS, plateX + plateW + 1, plateY + 5, 86, plateV + 4, 4, 5, W, W);
        g.m_280246_(1, 1, 1, 1);
        RenderSystem.disableBlend();

        // The text is centred within the middle section, past the left cap.
        int tx = plateX + 7 + (midW - tw) / 2;
        int ty = plateY + 4;
        // The shadow is drawn first, 1 px down and right, so the text lands on top.
        g.m_280614_(f_96547_, this.f_96539_, tx + 1, ty + 1, textPlateShadow, false);
        g.m_280614_(f_96547_, this.f_96539_, tx, ty, textPlate, false);
        g.m_280614_(f_96547_, this.f_169604_, f_97730_, f_97731_, textDark, false);
    }

    @Override
    public void m_7861_() {
        result().hidden = false; // don't leave the result slot hidden after closing
        super.m_7861_();
    }
}
