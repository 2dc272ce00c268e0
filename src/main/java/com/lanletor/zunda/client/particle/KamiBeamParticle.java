/*
 * Turns a particle spawn into a one-shot sword beam. The velocity slots carry yaw, pitch and
 * length, which the constructor hands to ExcaliburFx with the spawn position as origin. It then
 * picks a screen kick and flash strength from the local player's distance. The particle draws
 * nothing and expires after one tick.
 */
package com.lanletor.zunda.client.particle;

import com.lanletor.zunda.client.fx.ExcaliburFx;
import com.lanletor.zunda.client.fx.KamiWeaponFx;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.world.phys.Vec3;

/**
 * 神剑光刃粒子：生成时把光刃交给 {@link ExcaliburFx} 渲染，自身不渲染、一 tick 即死。
 * 并按本地玩家与光刃起点的距离触发屏震与白闪。
 */
public class KamiBeamParticle extends NoRenderParticle {
    protected KamiBeamParticle(ClientLevel level, double x, double y, double z, double yRot, double xRot, double len) {
        super(level, x, y, z, 0, 0, 0);
        this.f_107225_ = 1;
        Vec3 origin = new Vec3(x, y, z);
        // Beams are at least 4 long; a requested length of 2.5 becomes 4.
        ExcaliburFx.addBeam(level, origin, (float) yRot, (float) xRot, Math.max(4.0, len));
        // 屏震/白闪按距离分两档，再远则不触发
        Minecraft mc = Minecraft.m_91087_();
        // With no local player there is no distance to measure, so kick and flash are skipped.
        if (mc.f_91074_ != null) {
            // The squared distance is compared with 36 and 2304 (6² and 48²), which avoids a
            // square root.
            double d2 = mc.f_91074_.m_20238_(origin);
            if (d2 < 36.0) {                  // 6 格内
                KamiWeaponFx.kick(3.2f, 14);
                KamiWeaponFx.flash(1.0f, 14);
            } else if (d2 < 2304.0) {         // 48 格内
                KamiWeaponFx.kick(1.4f, 10);
                KamiWeaponFx.flash(0.35f, 8);
            }
        }
    }
}
