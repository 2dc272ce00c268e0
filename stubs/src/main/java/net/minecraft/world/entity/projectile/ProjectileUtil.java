// Stand-in for Minecraft 1.20.1's ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Ray tests for projectiles. */
public final class ProjectileUtil {
    private ProjectileUtil() {}

    /**
     * What the projectile meets on this tick's move: the nearest entity passing the test (boxes
     * grown by 0.3) before the first block, else the block hit or a miss.
     */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> canHit) {
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        // This stub clips blocks by their outline shape, while Minecraft's ProjectileUtil clips by
        // collision shape (COLLIDER), so blocks whose outline and collision differ can stop the
        // ray at another point.
        HitResult block = level.m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, projectile));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        EntityHitResult entity = entityHit(projectile, from, to, canHit);
        return entity != null ? entity : block;
    }

    @Nullable
    private static EntityHitResult entityHit(Entity projectile, Vec3 from, Vec3 to, Predicate<Entity> canHit) {
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        // The search box spans only the ray, grown by 1, not the projectile's own bounding box
        // stretched by its motion as in Minecraft.
        AABB area = new AABB(from, to).m_82400_(1.0);
        for (Entity e : projectile.m_9236_().m_6443_(Entity.class, area, e -> e != projectile && canHit.test(e))) {
            double t = enterTime(e, from, to, 0.3);
            if (t >= 0 && t < bestT) {
                bestT = t;
                best = e;
            }
        }
        if (best == null) return null;
        Vec3 at = from.m_82549_(to.m_82546_(from).m_82490_(bestT));
        return new EntityHitResult(best, at);
    }

    /** Fraction 0..1 along from-to where the ray enters the entity's grown box, or -1. */
    private static double enterTime(Entity e, Vec3 from, Vec3 to, double grow) {
        double half = e.m_20205_() / 2.0 + grow;
        double[] min = {e.m_20185_() - half, e.m_20186_() - grow, e.m_20189_() - half};
        double[] max = {e.m_20185_() + half, e.m_20186_() + e.m_20206_() + grow, e.m_20189_() + half};
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (o[i] < min[i] || o[i] > max[i]) return -1;
                continue;
            }
            double t1 = (min[i] - o[i]) / d[i], t2 = (max[i] - o[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return -1;
        }
        return enter;
    }
}
