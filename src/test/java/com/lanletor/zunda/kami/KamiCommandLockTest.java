/*
 * Tests that commands refuse any target wearing a full Kami set. performCommand returns the number
 * of targets acted on, 0 when refused. A refusal is read back from the source's recorded failures
 * as a translatable key with arguments. Taking one piece off lets the same command run.
 */
package com.lanletor.zunda.kami;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** A3: commands that target a full Kami set wearer are refused with a message; others run. */
class KamiCommandLockTest {
    @Test
    void consoleKillOfEveryoneIsRefusedWholeWhileAWearerIsThere() {
        TestWorld w = new TestWorld();
        KamiGuardTest.wear(w.player);
        ServerPlayer other = w.server.addPlayer("Other");
        Zombie zombie = KamiGuardTest.zombie(w, 3, 0);
        CommandSourceStack console = w.server.createCommandSourceStack();
        // kill @e selects the wearer, Other and the zombie; with a wearer among them the whole
        // command is refused and none of the three dies.
        assertEquals(0, w.server.commands.performCommand(console, "kill @e"));
        assertTrue(w.player.m_6084_() && other.m_6084_() && zombie.m_6084_());
        var told = (TranslatableContents) console.getFailures().get(0).m_214077_();
        assertEquals("zunda.command.kami_guard", told.m_237508_());
        // The first argument is the wearer's name; the second is 1 here, with one wearer present.
        assertEquals("Tester", ((Component) told.m_237523_()[0]).getString());
        assertEquals(1, told.m_237523_()[1]);

        w.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        // With the set broken, the same command kills all three targets.
        assertEquals(3, w.server.commands.performCommand(console, "kill @e"));
        assertFalse(w.player.m_6084_() || other.m_6084_() || zombie.m_6084_());
    }

    @Test
    void killTeleportAndEffectClearingOfTheWearerAreRefusedOthersRun() {
        TestWorld w = new TestWorld();
        KamiGuardTest.wear(w.player);
        ServerPlayer other = w.server.addPlayer("Other");
        CommandSourceStack self = w.player.createCommandSourceStack();
        CommandSourceStack console = w.server.createCommandSourceStack();
        assertEquals(0, w.server.commands.performCommand(self, "kill"));
        assertEquals(0, w.server.commands.performCommand(self, "tp @a 5 0 0"));
        assertTrue(w.player.m_6084_());
        assertEquals(Vec3.f_82478_, w.player.m_20182_());
        // The two refused commands leave one failure each, and the wearer stays at the origin even
        // though tp @a also selected Other.
        assertEquals(2, self.getFailures().size());
        w.player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        other.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        assertEquals(0, w.server.commands.performCommand(console, "effect clear Tester"));
        // Clearing Other's effects runs, while the wearer's effect stays.
        assertEquals(1, w.server.commands.performCommand(console, "effect clear Other"));
        assertTrue(w.player.m_21124_(MobEffects.f_19596_) != null && other.m_21220_().isEmpty());

        assertEquals(1, w.server.commands.performCommand(console, "tp Other 5 0 0"));
        assertEquals(new Vec3(5, 0, 0), other.m_20182_());
        // A wearer's own source can still kill another player.
        assertEquals(1, w.server.commands.performCommand(self, "kill Other"));
        assertFalse(other.m_6084_());
    }
}
