package com.lanletor.zunda.client.render.armor;

import com.lanletor.zunda.registry.ModParticles;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only particle effects for the zunda armor tiers. Each client tick the
 * equipment of nearby players is polled; a newly worn zunda piece fires a one-time
 * burst, and worn pieces emit tier-specific ambient particles.
 */
@Mod.EventBusSubscriber(modid = "zunda", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ArmorFx {
    private ArmorFx() {}

    /**
     * LAST and EQUIP use weak keys, so an entry is dropped along with its entity object. An entry
     * survives the player leaving range, so a change made while away still bursts on return. EQUIP
     * arrays start zeroed, and equipFlash reads 0 as never equipped.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    // Last-seen zunda index per slot, to detect equip changes (-1 = none).
    private static final Map<LivingEntity, int[]> LAST = new WeakHashMap<>();
    // Game time the armor was (re)equipped in each slot, for the equip flash.
    private static final Map<LivingEntity, long[]> EQUIP = new WeakHashMap<>();
    private static final int FLASH = 20;
    /**
     * Order matters: the index picks the particle, the burst size and the ambient case. Only
     * indices 3..6 have ambient effects.
     */
    private static final List<String> TIERS =
            List.of("zunda", "concentrated_zunda", "refined_zunda", "kiwami_zunda",
                    "ten_zunda", "star_zunda", "kami_zunda");

    /** Zunda tier index into {@link #TIERS} from the armor material name; -1 if not zunda armor. */
    public static int tierOf(ItemStack stack) {
        if (!(stack.m_41720_() instanceof ArmorItem armor)) return -1;
        String name = armor.m_40401_().m_6082_();
        if (!name.startsWith("zunda:")) return -1;
        // Skips "zunda".length() + 1 = 6 characters, so "zunda:kami_zunda" yields 6.
        return TIERS.indexOf(name.substring("zunda".length() + 1)); // -1 for unknown tiers
    }

    /** 1 -> 0 over {@value #FLASH} ticks after this slot's armor was (re)worn. */
    public static float equipFlash(LivingEntity le, EquipmentSlot slot, float pt) {
        long[] arr = EQUIP.get(le);
        if (arr == null) return 0f;
        long t = arr[idx(slot)];
        // 0 means this slot was never stamped.
        if (t == 0L) return 0f;
        float age = (le.m_9236_().m_46467_() - t) + pt;
        // A negative age means the current time is below the stamp. Example: stamped at 100, now
        // 110, pt 0.5 gives age 10.5 and 1 - 10.5/20 = 0.475.
        if (age < 0 || age > FLASH) return 0f;
        return 1f - age / FLASH;
    }

    /**
     * Every slot other than HEAD, CHEST and LEGS maps to 3, so only armor slots should be passed
     * in.
     */
    private static int idx(EquipmentSlot s) {
        return switch (s) {
            case HEAD -> 0;
            case CHEST -> 1;
            case LEGS -> 2;
            default -> 3;
        };
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        // Runs once per tick, in the END phase only.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Nothing is done without a level or local player, or while paused.
        if (level == null || mc.m_91104_() || mc.f_91074_ == null) return;
        for (Player player : level.m_6907_()) {
            // Skip far-away players — particles there can't be seen anyway.
            if (player.m_20280_(mc.f_91074_) > 48 * 48) continue;
            // Only the local player can be flagged firstPerson, which suppresses that player's
            // head effects.
            tick(level, player, player == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_());
        }
    }

    private static void tick(ClientLevel level, LivingEntity le, boolean firstPerson) {
        int[] last = LAST.get(le);
        // The first sighting only records the current armor, so pieces already worn do not burst.
        boolean fresh = (last == null);
        if (fresh) {
            last = new int[]{-1, -1, -1, -1};
            LAST.put(le, last);
        }
        RandomSource r = le.m_217043_();
        // Clamped to 0..1; the ambient speed thresholds 0.25 and 0.3 are compared against this.
        float speed = Mth.m_14036_(le.f_267362_.m_267731_(), 0f, 1f);
        boolean flying = (le instanceof Player pl && pl.m_150110_().f_35935_) || le.m_21255_();

        for (EquipmentSlot slot : SLOTS) {
            ItemStack cur = le.m_6844_(slot);
            int tier = tierOf(cur);
            int i = idx(slot);
            // Any change bursts, including swapping one zunda tier for another. Removal (-1) is
            // recorded without a burst, so the next equip fires again.
            if (tier != last[i]) {
                // On (re-)equip after the first observation -> reveal burst.
                if (!fresh && tier >= 0) {
                    // Stamps the time that equipFlash measures from for this slot.
                    EQUIP.computeIfAbsent(le, k -> new long[4])[i] = level.m_46467_();
                    burst(level, le, slot, tier, r, firstPerson);
                }
                last[i] = tier;
            }
            if (tier < 0) continue;
            ambient(level, le, slot, tier, r, speed, flying, firstPerson);
        }
    }

    /**
     * Tiers 0..2 share the default particle, which only shows in their burst because ambient has
     * no case for them.
     */
    private static ParticleOptions particle(int tier) {
        return switch (tier) {
            case 3 -> ModParticles.ARMOR_EMBER.get();
            case 4 -> ModParticles.ZUNDA_STAR.get();
            case 5 -> ModParticles.ARMOR_GLINT.get();
            case 6 -> ModParticles.KAMI_GLINT.get();
            default -> ModParticles.ZUNDA_GLOW.get();
        };
    }

    /** World point offset (right=local-X, fwd=local-Z of the body) around the entity. */
    private static Vec3 at(LivingEntity le, double right, double up, double fwd) {
        // Degrees to radians (pi / 180).
        float rad = le.f_20883_ * 0.017453292F;
        double fx = -Mth.m_14031_(rad), fz = Mth.m_14089_(rad); // body forward
        double rx = -Mth.m_14089_(rad), rz = -Mth.m_14031_(rad); // body right
        // fwd is subtracted, so a negative fwd moves along (fx, fz). up is scaled by m_20206_() /
        // 1.8, so offsets are written for a value of 1.8.
        return new Vec3(le.m_20185_() + rx * right - fx * fwd,
                le.m_20186_() + up * (le.m_20206_() / 1.8),
                le.m_20189_() + rz * right - fz * fwd);
    }

    private static int side(RandomSource r) { return r.m_188499_() ? 1 : -1; }

    /** Random point on the top or one of the four sides of a box around the body. */
    private static Vec3 onBox(RandomSource r, double hw, double hd, double y0, double y1) {
        // Returns a local offset to pass through at(), not a world point. Each of the five faces
        // has chance 1/5, and there is no bottom face.
        double nx = r.m_188500_() * 2 - 1, nz = r.m_188500_() * 2 - 1, ny = r.m_188500_();
        return switch (r.m_188503_(5)) {
            case 0 -> new Vec3(nx * hw, y1, nz * hd); // top
            case 1 -> new Vec3(nx * hw, y0 + ny * (y1 - y0), -hd); // back
            case 2 -> new Vec3(nx * hw, y0 + ny * (y1 - y0), hd); // front
            case 3 -> new Vec3(-hw, y0 + ny * (y1 - y0), nz * hd); // left
            default -> new Vec3(hw, y0 + ny * (y1 - y0), nz * hd); // right
        };
    }

    /** Spawns one particle near a point with small jitter and a vertical drift. */
    private static void emit(ClientLevel level, ParticleOptions p, Vec3 o, RandomSource r,
                             double jitter, double rise) {
        // Position jitter spans ±jitter/2 per axis. Horizontal speed stays within ±0.01, and
        // vertical speed is rise plus up to 0.01.
        level.m_7106_(p, o.f_82479_ + (r.m_188500_() - 0.5) * jitter,
                o.f_82480_ + (r.m_188500_() - 0.5) * jitter, o.f_82481_ + (r.m_188500_() - 0.5) * jitter,
                (r.m_188500_() - 0.5) * 0.02, rise + r.m_188500_() * 0.01,
                (r.m_188500_() - 0.5) * 0.02);
    }

    // -------- equip-change reveal burst (per piece) --------
    private static void burst(ClientLevel level, LivingEntity le, EquipmentSlot slot, int tier,
                              RandomSource r, boolean firstPerson) {
        // Head particles are left out in first person, as in ambient.
        if (firstPerson && slot == EquipmentSlot.HEAD) return;
        double y = switch (slot) {
            case HEAD -> 1.64;
            case CHEST -> 1.05;
            case LEGS -> 0.45;
            default -> 0.11; // feet
        };
        // Tier 0 gives 6 particles and tier 6 gives 18.
        int n = 6 + tier * 2;
        ParticleOptions p = particle(tier);
        for (int i = 0; i < n; i++) {
            // Evenly spaced angles plus up to 0.4 rad of noise; tier 3 gives 12 points 30° apart.
            // The ring is 0.42 wide and 0.32 deep, and each particle moves outward along its
            // angle.
            double ang = i * 6.2831855F / n + r.m_188500_() * 0.4;
            double rad = 0.42;
            Vec3 o = at(le, Math.cos(ang) * rad, y + (r.m_188500_() - 0.5) * 0.35, Math.sin(ang) * 0.32);
            // The velocity goes through the same body frame as the point.
            Vec3 v = at(le, Math.cos(ang) * 0.03, 0, Math.sin(ang) * 0.03);
            level.m_7106_(p, o.f_82479_, o.f_82480_, o.f_82481_,
                    v.f_82479_ - le.m_20185_(), 0.02 + r.m_188500_() * 0.02, v.f_82481_ - le.m_20189_());
        }
    }

    // -------- ambient, staged by piece + set level --------
    private static void ambient(ClientLevel level, LivingEntity le, EquipmentSlot slot, int tier,
                                RandomSource r, float speed, boolean flying, boolean firstPerson) {
        ParticleOptions p = particle(tier);
        // Each check runs once per tick per worn slot, so nextInt(9) == 0 fires on about 11% of
        // ticks. A negative rise makes particles sink.
        switch (tier) {
            case 3 -> { // KiwamiZunda
                if (slot == EquipmentSlot.CHEST && r.m_188503_(9) == 0)
                    emit(level, p, at(le, side(r) * 0.375, 1.41, 0), r, 0.12, 0.012);
                if (slot == EquipmentSlot.FEET && speed > 0.3f && r.m_188503_(8) == 0)
                    emit(level, p, at(le, side(r) * 0.11, 0.06, 0.1), r, 0.12, 0.01);
            }
            case 4 -> { // TenZunda
                if (slot == EquipmentSlot.CHEST && speed > 0.25f && r.m_188503_(5) == 0)
                    emit(level, p, at(le, side(r) * 0.35, 0.72, 0), r, 0.1, -0.005);
                if (slot == EquipmentSlot.HEAD && !firstPerson && r.m_188503_(40) == 0)
                    emit(level, p, at(le, 0, 1.96, 0), r, 0.02, 0);
            }
            case 5 -> { // StarZunda
                if (slot == EquipmentSlot.HEAD && !firstPerson && r.m_188503_(7) == 0) { // over the helmet
                    Vec3 o = onBox(r, 0.29, 0.29, 1.35, 1.93);
                    emit(level, p, at(le, o.f_82479_, o.f_82480_, o.f_82481_), r, 0.02, 0.004);
                }
                if (slot == EquipmentSlot.CHEST && r.m_188503_(8) == 0) // over the chestplate front
                    emit(level, p, at(le, (r.m_188500_() - 0.5) * 0.52, 0.8 + r.m_188500_() * 0.56, -0.19),
                            r, 0.03, 0.003);
                if (slot == EquipmentSlot.FEET && flying && r.m_188503_(2) == 0) // under the feet while flying
                    emit(level, p, at(le, side(r) * 0.11, 0, 0), r, 0.1, -0.02);
            }
            case 6 -> { // KamiZunda
                if (slot == EquipmentSlot.HEAD && !firstPerson && r.m_188503_(6) == 0)
                    emit(level, p, at(le, (r.m_188500_() - 0.5) * 0.46, 1.8 + r.m_188500_() * 0.10, -0.30),
                            r, 0.02, 0.003);
                if (slot == EquipmentSlot.CHEST && r.m_188503_(12) == 0)
                    emit(level, p, at(le, 0, 1.17, -0.19), r, 0.05, 0.004);
                if (slot == EquipmentSlot.LEGS && speed > 0.3f && r.m_188503_(7) == 0)
                    emit(level, p, at(le, side(r) * 0.11, 0.39, -0.16), r, 0.08, -0.004);
                if (slot == EquipmentSlot.FEET && flying && r.m_188503_(2) == 0) // under the feet while flying
                    emit(level, p, at(le, side(r) * 0.11, 0, 0), r, 0.10, -0.02);
            }
            default -> { /* lower tiers — no ambient FX */ }
        }
    }
}
