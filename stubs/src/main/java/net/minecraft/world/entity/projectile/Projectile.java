// Stand-in for Minecraft 1.20.1's Projectile.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Something shot or thrown: its owner, its launch and what it does on a hit. */
public abstract class Projectile extends Entity {
    @Nullable private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Set owner. */
    public void m_5602_(@Nullable Entity owner) { this.owner = owner; }

    /** Owner. */
    @Nullable
    public Entity m_19749_() { return owner; }

    /** Shoot along (x, y, z) at a speed, spread by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        double spread = 0.0075 * inaccuracy;
        dir = dir.m_82520_(f_19796_.m_188583_() * spread, f_19796_.m_188583_() * spread, f_19796_.m_188583_() * spread);
        m_20256_(dir.m_82490_(velocity));
        m_37283_();
    }

    /** Shoot in the direction of a pitch and yaw (plus a roll on the pitch), carrying the shooter's motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + zRot) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 carried = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(carried.f_82479_, shooter.m_20096_() ? 0.0 : carried.f_82480_, carried.f_82481_));
    }

    /** On a hit: to the entity or block handler. */
    protected void m_6532_(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }

    /** Hit an entity. */
    protected void m_5790_(EntityHitResult hit) {
    }

    /** Hit a block. */
    protected void m_8060_(BlockHitResult hit) {
    }

    /** Can hit: living, not a spectator and not its owner. */
    protected boolean m_5603_(Entity entity) {
        return entity.m_6084_() && !entity.m_5833_() && entity != owner;
    }

    /** Turns to face along the motion. */
    protected void m_37283_() {
        Vec3 v = m_20184_();
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        setYRot((float) Math.toDegrees(Math.atan2(-v.f_82479_, v.f_82481_)));
        setXRot((float) Math.toDegrees(Math.atan2(-v.f_82480_, horizontal)));
    }
}
