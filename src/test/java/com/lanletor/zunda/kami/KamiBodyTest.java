/*
 * Tests body bonuses from a full Kami set, put on with KamiGuardTest.wear. After two ticks, body()
 * reads speed, swim speed, step, both reaches and fly speed, and the test also checks food, an
 * effect and pull on nearby experience orbs. Removing one piece must return every value to its
 * default after the next tick.
 */
package com.lanletor.zunda.kami;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;

/** A2: the full Kami set strengthens its wearer's body, undone when the set breaks. */
class KamiBodyTest {
    /**
     * Element order matches the expected arrays in both tests.
     */
    private static double[] body(ServerPlayer p) {
        return new double[]{p.getAttributeValue(Attributes.f_22279_), p.getAttributeValue(ForgeMod.SWIM_SPEED.get()),
                p.getAttributeValue(ForgeMod.STEP_HEIGHT_ADDITION.get()), p.getBlockReach(), p.getEntityReach(),
                p.m_150110_().m_35942_()};
    }

    @Test
    void fullSetStrengthensTheBodyUntilItComesOff() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        KamiGuardTest.wear(p);
        // Food starts at 5, so the later check sees it refilled to 20.
        p.m_36324_().m_38705_(5);
        // Orbs at x 5 and x 12: the near one must be drawn inside x 4, the far one left still, so
        // the pull reaches past 5 but not 12.
        ExperienceOrb near = new ExperienceOrb(w.server.level, 5, 0, 0);
        ExperienceOrb far = new ExperienceOrb(w.server.level, 12, 0, 0);
        w.server.level.m_7967_(near);
        w.server.level.m_7967_(far);
        w.server.level.tick();
        w.server.level.tick();
        assertTrue(p.m_150110_().f_35936_);
        // speed, swim speed, step, block reach, entity reach, fly speed
        assertArrayEquals(new double[]{0.15, 2.0, 0.6, 7.5, 6.0, 0.15}, body(p), 1e-6);
        assertEquals(20, p.m_36324_().getFoodLevel());
        assertNotNull(p.m_21124_(MobEffects.f_19611_));
        assertTrue(near.m_20182_().f_82479_ < 4);
        assertEquals(Vec3.f_82478_, far.m_20184_());

        p.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        w.server.level.tick();
        // Defaults after the set breaks: 0.1, 1.0, 0.0, 4.5, 3.0 and 0.05.
        assertArrayEquals(new double[]{0.1, 1.0, 0.0, 4.5, 3.0, 0.05}, body(p), 1e-6);
    }

    @Test
    void creativeFlightKeepsItsSpeed() {
        TestWorld w = new TestWorld();
        w.player.f_8941_.changeGameModeForPlayer(GameType.CREATIVE);
        KamiGuardTest.wear(w.player);
        w.server.level.tick();
        assertEquals(0.15, body(w.player)[0], 1e-6);
        // In creative the speed bonus applies, but fly speed stays at its default 0.05.
        assertEquals(0.05f, body(w.player)[5], 1e-6);
    }
}
