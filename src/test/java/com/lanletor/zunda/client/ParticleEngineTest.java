/*
 * Runs every registered particle type through the client. For each type it clears the engine's and
 * the level's particle lists, spawns one particle at height 5, ticks once and checks the outcome,
 * then ticks 60 more times and expects the engine to be empty. Most types must yield one engine
 * particle drawn with a fixed vertex count. KAMI_SMITE and KAMI_GUARD are checked instead by the
 * sets of other particles they put into the level.
 */
package com.lanletor.zunda.client;

import static com.lanletor.zunda.registry.ModParticles.*;
import static net.minecraft.client.particle.ParticleRenderType.f_107430_;
import static net.minecraft.client.particle.ParticleRenderType.f_107431_;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanletor.zunda.TestWorld;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.particles.ParticleOptions;

import org.junit.jupiter.api.Test;

/** V1: every particle type spawns from its provider, ticks until it dies and is drawn by the frame. */
class ParticleEngineTest {
    private final TestWorld w = new TestWorld();
    private final Minecraft mc = Minecraft.m_91087_();
    private final ParticleEngine engine = mc.particleEngine;
    private final ClientLevel level = mc.f_91073_;

    private long spawned(ParticleOptions type) {
        return level.particles.stream().filter(p -> p.options() == type).count();
    }

    private List<VertexConsumer.Vertex> drawn(ParticleRenderType type) {
        mc.renderFrame(1);
        VertexConsumer c = engine.drawn.get(type);
        return c == null ? List.of() : c.vertices;
    }

    @Test
    void everyTypeSpawnsTicksDrawsAndDies() {
        for (var entry : PARTICLES.getEntries()) {
            var type = (ParticleOptions) entry.get();
            String name = entry.getId().toString();
            // Both lists are cleared for each type, so counts left by the previous type do not
            // leak into the checks.
            engine.particles.clear();
            level.particles.clear();
            // The four sigil types get 0.5 and 12 in the spawn's last arguments. Every other type
            // gets 0.1 and 0.
            boolean sigil = List.of(MIRACLE_SHOCK.get(), MIRACLE_SHOCK_KAMI.get(), MIRACLE_RING_KAMI.get(),
                    MIRACLE_WARD_KAMI.get()).contains(type);
            // a shock reads (start radius, end radius, lifetime)
            level.m_7106_(type, 0, 5, 0, sigil ? 0.5 : 0.1, 2, sigil ? 12 : 0);
            mc.runTick();
            if (type == KAMI_SMITE.get()) {
                assertEquals(List.of(3L, 2L, 24L), List.of(spawned(KAMI_SLASH.get()), spawned(MIRACLE_SHOCK_KAMI.get()),
                        spawned(MIRACLE_RUNE_KAMI.get())));
            } else if (type == KAMI_GUARD.get()) {
                assertEquals(List.of(1L, 12L, 10L, 3L), List.of(spawned(MIRACLE_WARD_KAMI.get()), spawned(ZUNDA_STAR.get()),
                        spawned(ZUNDA_GLOW.get()), spawned(MIRACLE_RUNE_KAMI.get())));
            } else {
                assertEquals(1, engine.particles.size(), name);
                // Sigils record 8 vertices and other types 4. ZUNDA_BEAN is looked up under
                // f_107430_, and every other type under f_107431_.
                assertEquals(sigil ? 8 : 4, drawn(type == ZUNDA_BEAN.get() ? f_107430_ : f_107431_).size(), name);
            }
            // After 60 more ticks no particle may remain, so any type living longer than that
            // fails the check.
            for (int i = 0; i < 60; i++) mc.runTick();
            assertEquals(0, engine.particles.size(), name);
        }
    }
}
