package com.lanletor.zunda.event;

import com.lanletor.zunda.item.KamiItems;
import com.lanletor.zunda.item.TenItems;
import com.lanletor.zunda.registry.ModParticles;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Area breaking for {@link TenItems.AreaMiner}: when the player breaks a block with it (not sneaking),
 * the eight neighbours in the plane of the hit face are broken too, server-side via {@code gameMode}.
 * <p>{@link #MINING} guards against the nested break events those extra breaks fire, so there is no
 * recursion. Neighbours much harder than the centre block are skipped unless the tool is Kami
 * (see {@link #maxHardness}).</p>
 */
@Mod.EventBusSubscriber(modid = "zunda")
public class TenEvents {

    /**
     * Holds the UUID of each player whose break is being expanded right now. A nested break event
     * fired by a neighbour break finds the UUID here and stops.
     */
    private static final Set<UUID> MINING = new HashSet<>();

    /**
     * LOW priority lets normal-priority handlers cancel the break first. The isCanceled check then
     * skips those breaks.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled() || !(event.getPlayer() instanceof ServerPlayer sp)
                || !(event.getLevel() instanceof ServerLevel level)) return;

        ItemStack tool = sp.m_21205_();
        if (!(tool.m_41720_() instanceof TenItems.AreaMiner) || sp.m_6144_()) return;

        UUID uuid = sp.m_20148_();
        // add returns false when the UUID is already present. That means this event came from one
        // of this method's own neighbour breaks.
        if (!MINING.add(uuid)) return;                 // already expanding this break
        try {
            BlockPos center = event.getPos();
            BlockState centerState = event.getState();

            // This return is inside the try, so the finally still clears the player's entry. Any
            // exception does the same, so a player is never left unable to area-mine.
            if (!tool.m_41735_(centerState) && !sp.m_7500_()) return;

            float centerHardness = centerState.m_60800_(level, center);
            Direction face = hitFace(sp, center);

            // pick the co-planar neighbours we'd mine (filter harvest tier + hardness cap)
            List<BlockPos> targets = new ArrayList<>();
            // Each neighbour is destroyed inside this loop as soon as it passes the checks. So
            // targets holds blocks already broken, and burst only adds effects.
            for (BlockPos pos : square(center, face)) {
                if (tool.m_41619_()) break;            // tool broke mid-expansion
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) continue;
                float h = state.m_60800_(level, pos);
                if (h < 0f) continue;                                                   // unbreakable
                boolean kami = KamiItems.isKami(tool);
                if (!kami && h > maxHardness(centerHardness)) continue;                 // Kami ignores the cap
                if (!tool.m_41735_(state) && tool.m_41691_(state) <= 1.0f)              // needs the right tool or a real speed-up
                    continue;
                if (!sp.f_8941_.m_9280_(pos)) continue;  // full destroy: vanilla drops + tool wear/unbreaking
                targets.add(pos);
            }
            if (!targets.isEmpty()) burst(level, center, face, targets);
        } finally {
            MINING.remove(uuid);
        }
    }

    // ── Hardness cap: a face of blocks no harder than the max(×3, +3) of the centre block ───

    /** Max hardness of a co-planar neighbour that a non-Kami Ten can break: hardness ×3, or
     *  hardness+3, whichever is greater. Denser blocks in the face are skipped. (Kami bypasses this cap.) */
    static float maxHardness(float center) {
        // At a centre hardness of 0.5 this gives max(1.5, 3.5) = 3.5. At 1.5 both give 4.5, and at
        // 3 it gives 9. Below 1.5 the +3 term wins, and above it the ×3 term wins.
        return Math.max(center * 3f, center + 3f);
    }

    // ── Raycast: which face did we hit? ────────────────────────────────────────

    private static Direction hitFace(ServerPlayer sp, BlockPos center) {
        // One block past the reach so the ray can still land on a block at the edge of reach.
        double reach = sp.getBlockReach() + 1;
        Vec3 eye = sp.m_146892_();
        Vec3 view = sp.m_20252_(1f);
        BlockHitResult hit = sp.m_9236_().m_45547_(new ClipContext(
                eye, eye.m_82549_(view.m_82490_(reach)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, sp));
        // The ray's face is used only if it lands on the block being broken. Otherwise the
        // player's look direction decides.
        if (hit.m_6662_() == HitResult.Type.BLOCK && hit.m_82425_().equals(center))
            return hit.m_82434_();
        // fallback: opposite of the direction the player faces most
        return Direction.m_122382_(sp)[0].m_122424_();
    }

    // ── The co-planar neighbours perpendicular to the face normal ───

    private static List<BlockPos> square(BlockPos origin, Direction face) {
        List<BlockPos> out = new ArrayList<>(8);
        // Hitting a top or bottom face gives a square in X-Z, an X face gives Y-Z, and a Z face
        // gives X-Y. The switch covers all three axes.
        Direction.Axis axis = face.m_122434_();
        for (int a = -1; a <= 1; a++)
            for (int b = -1; b <= 1; b++) {
                // A 3×3 grid minus its centre is exactly the eight positions the list was sized
                // for.
                if (a == 0 && b == 0) continue; // exclude the broken centre
                BlockPos pos = switch (axis) {
                    case Y -> origin.m_7918_(a, 0, b);
                    case X -> origin.m_7918_(0, a, b);
                    case Z -> origin.m_7918_(a, b, 0);
                };
                out.add(pos);
            }
        return out;
    }

    // ── Visual + sound burst for each broken neighbour ─────────────────────────

    private static void burst(ServerLevel level, BlockPos center, Direction face, List<BlockPos> targets) {
        RandomSource rand = level.m_213780_();
        // shard burst at every broken block
        for (BlockPos pos : targets) {
            level.m_8767_(ModParticles.ZUNDA_STAR.get(),
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    2, 0.25, 0.25, 0.25, 0.02);
        }
        // two rings of particles on the hit face, moving outward along the ring directions
        Vec3 n = Vec3.m_82528_(face.m_122436_());
        // The tangent must not be parallel to the normal. Up and down faces have n.y = ±1, so they
        // take X, and every other face takes Y. The cross product perp is then at right angles to
        // both, so tangent and perp span the face.
        Vec3 tangent = (Math.abs(n.f_82480_) > 0.5 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0));
        Vec3 perp = n.m_82537_(tangent);
        // 0.52 is just past the half-block to the face, so particles start slightly outside the
        // surface.
        Vec3 origin = Vec3.m_82512_(center).m_82549_(n.m_82490_(0.52));
        for (int ring = 0; ring < 2; ring++) {
            int points = 28;
            double r = ring == 0 ? 0.32 : 0.18;
            for (int i = 0; i < points; i++) {
                // The second ring is shifted half a step (2π/28 × 0.5) so its particles fall
                // between the first ring's.
                double a = ((float) (Math.PI * 2) * (i + ring * 0.5)) / points;
                Vec3 dir = tangent.m_82490_(Math.cos(a)).m_82549_(perp.m_82490_(Math.sin(a)));
                Vec3 start = origin.m_82549_(dir.m_82490_(0.35));
                SimpleParticleType part = ring == 0 ? ModParticles.ZUNDA_STAR.get() : ModParticles.ZUNDA_GLOW.get();
                // A count of 0 makes the three offsets a direction and the last value a speed.
                // Each particle therefore flies outward along dir, at 0.32 for the outer ring and
                // 0.18 for the inner.
                level.m_8767_(part, start.f_82479_, start.f_82480_, start.f_82481_, 0,
                        dir.f_82479_, dir.f_82480_, dir.f_82481_, r);
            }
        }
        level.m_5594_(null, center, SoundEvents.f_144242_, SoundSource.PLAYERS, 0.7f,
                0.8f + rand.m_188501_() * 0.1f);
        level.m_5594_(null, center, SoundEvents.f_144050_, SoundSource.PLAYERS, 0.45f,
                1.5f + rand.m_188501_() * 0.2f);
    }

    /** Tiny particle flick over the 3×3 patch above {@code pos}, with a sound. */
    public static void tillBurst(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel sl)) return;
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                sl.m_8767_(ModParticles.ZUNDA_STAR.get(),
                        pos.m_123341_() + dx + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + dz + 0.5,
                        1, 0.2, 0.02, 0.2, 0.01);
        sl.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.PLAYERS, 0.6f, 1.4f);
    }
}
