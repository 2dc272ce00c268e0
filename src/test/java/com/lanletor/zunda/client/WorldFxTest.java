/*
 * Exercises client-side visual effects against a fresh TestWorld by reading three records: the
 * vertices a frame sent to the main buffer source, the particles the client level holds, and the
 * sounds played. Tests either act on the server player and tick the server level so the client
 * receives the outcome, or act on the local player and step client ticks. frame clears the
 * buffer's record first, so drawn reflects only the latest frame. firstPerson resets the camera
 * after each test, because several tests switch to third person, where head effects differ.
 */
package com.lanletor.zunda.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.client.render.ExcaliburRenderTypes;
import com.lanletor.zunda.client.render.MiracleAnimator;
import com.lanletor.zunda.client.render.MiracleGeo;
import com.lanletor.zunda.client.render.MiracleRenderTypes;
import com.lanletor.zunda.entity.KamiArrow;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** V2-V6: the client's world effects, read from the recorded vertices, particles and sounds of its ticks and frames. */
class WorldFxTest {
    final TestWorld w = new TestWorld();
    final Minecraft mc = Minecraft.m_91087_();
    final ClientLevel level = mc.f_91073_;
    final LocalPlayer lp = mc.f_91074_;
    final MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();

    @AfterEach
    void firstPerson() {
        mc.f_91066_.cameraType = CameraType.FIRST_PERSON;
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) mc.runTick();
    }

    void frame() {
        buf.drawn.clear();
        mc.renderFrame(1.0F);
    }

    List<VertexConsumer.Vertex> drawn(RenderType type) {
        return buf.drawn.getOrDefault(type, List.of());
    }

    List<Level.Particle> particles(ParticleOptions type) {
        return level.particles.stream().filter(p -> p.options() == type).toList();
    }

    void hold(EquipmentSlot slot, ItemStack stack) {
        lp.m_8061_(slot, stack);
    }

    @Test
    void kamiArrowShotOnTheServerIsDrawnWithItsTrailUntilItGoes() {
        w.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_BOW.get()));
        w.player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 5; i++) w.server.level.tick();
        w.player.releaseUsingItem();
        level.particles.clear(); // the shot's own burst
        frame();
        // Right after the shot, before any trail builds up, the glow type records 16 vertices and
        // the crisp type 12.
        assertEquals(16, drawn(MiracleRenderTypes.glow(true)).size());
        assertEquals(12, drawn(MiracleRenderTypes.crisp(true)).size());
        // The server and client tick in step, so the client's copy of the arrow moves and gathers
        // trail points.
        for (int i = 0; i < 3; i++) {
            w.server.level.tick();
            ticks(1);
        }
        frame();
        // The newest trail point is the arrow itself; the two before it add an outer band and a core each.
        assertEquals(32, drawn(MiracleRenderTypes.glow(true)).size());
        // After three ticks of flight, the client level holds six ZUNDA_GLOW particles.
        assertEquals(6, particles(ModParticles.ZUNDA_GLOW.get()).size());
        // With no target it fizzles on the server, and so leaves the client's world.
        for (int i = 0; i < 30; i++) w.server.level.tick();
        frame();
        assertTrue(drawn(MiracleRenderTypes.glow(true)).isEmpty());
    }

    @Test
    void starChestplateTracksFlightAndDrawsItsRig() {
        // The camera switches to third person so the chestplate rig is rendered. Nothing is drawn
        // for it before the chestplate is worn.
        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        frame();
        assertTrue(drawn(MiracleRenderTypes.GLOW_STAR).isEmpty() && drawn(MiracleRenderTypes.CRISP_STAR).isEmpty());
        hold(EquipmentSlot.CHEST, new ItemStack(ModItems.STAR_ZUNDA_CHESTPLATE.get()));
        // The test's flight state is toggled through f_35935_. After 30 ticks the animator input
        // must show W above 0.9 and D above 0.5.
        lp.m_150110_().f_35935_ = true;
        ticks(30);
        MiracleGeo.In in = MiracleAnimator.input(MiracleAnimator.get(lp), 1.0F);
        assertTrue(in.W > 0.9F && in.D > 0.5F);
        // Entering that state leaves one MIRACLE_SHOCK and more than 16 MIRACLE_RUNE particles.
        assertEquals(1, particles(ModParticles.MIRACLE_SHOCK.get()).size());
        assertTrue(particles(ModParticles.MIRACLE_RUNE.get()).size() > 16);
        frame();
        assertTrue(drawn(MiracleRenderTypes.GLOW_STAR).size() > 100 && drawn(MiracleRenderTypes.CRISP_STAR).size() > 100);
        assertTrue(drawn(MiracleRenderTypes.GLOW_KAMI).isEmpty());
        // Clearing f_35935_ for one tick adds a second shock and plays f_11738_.
        lp.m_150110_().f_35935_ = false;
        ticks(1);
        assertEquals(2, particles(ModParticles.MIRACLE_SHOCK.get()).size());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11738_));
        // Swapping in the Kami chestplate switches the rig: the Kami glow is drawn and the star
        // glow no longer is.
        hold(EquipmentSlot.CHEST, new ItemStack(ModItems.KAMI_ZUNDA_CHESTPLATE.get()));
        frame();
        assertTrue(drawn(MiracleRenderTypes.GLOW_KAMI).size() > 0 && drawn(MiracleRenderTypes.GLOW_STAR).isEmpty());
    }

    @Test
    void zundaArmourBurstsOnceWhenNewlyWornButNotOverTheFirstPersonHead() {
        ticks(1);
        hold(EquipmentSlot.HEAD, new ItemStack(ModItems.ZUNDA_HELMET.get()));
        hold(EquipmentSlot.CHEST, new ItemStack(ModItems.ZUNDA_CHESTPLATE.get()));
        ticks(20);
        // In first person, the new helmet and chestplate yield six ZUNDA_GLOW particles over 20
        // ticks.
        assertEquals(6, particles(ModParticles.ZUNDA_GLOW.get()).size());
        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        // In third person, taking the helmet off for a tick and putting on the Kiwami helmet
        // counts as newly worn. That gives 12 ARMOR_EMBER particles.
        hold(EquipmentSlot.HEAD, ItemStack.f_41583_);
        ticks(1);
        hold(EquipmentSlot.HEAD, new ItemStack(ModItems.KIWAMI_ZUNDA_HELMET.get()));
        ticks(1);
        assertEquals(12, particles(ModParticles.ARMOR_EMBER.get()).size());
    }

    @Test
    void kamiArmourShedsAmbientGlintsButNoneOverTheHeadInFirstPerson() {
        hold(EquipmentSlot.HEAD, new ItemStack(ModItems.KAMI_ZUNDA_HELMET.get()));
        hold(EquipmentSlot.CHEST, new ItemStack(ModItems.KAMI_ZUNDA_CHESTPLATE.get()));
        ticks(300);
        List<Level.Particle> glints = particles(ModParticles.KAMI_GLINT.get());
        // After 300 ticks in first person there are more than five glints, and every one is below
        // y 1.5. After switching to third person, some appear above y 1.7, over the head.
        assertTrue(glints.size() > 5 && glints.stream().allMatch(p -> p.y() < 1.5));
        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        ticks(300);
        assertTrue(particles(ModParticles.KAMI_GLINT.get()).stream().anyMatch(p -> p.y() > 1.7));
    }

    @Test
    void kamiSwordChargeShowsItsAuraUntilReleased() {
        hold(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_SWORD.get()));
        // The sword's item method is called directly on the client to start the charge without
        // going through the server.
        lp.m_21205_().m_41720_().m_7203_(level, lp, InteractionHand.MAIN_HAND);
        ticks(10);
        frame();
        assertTrue(drawn(ExcaliburRenderTypes.FLAME).size() > 0 && drawn(ExcaliburRenderTypes.CORE).size() > 0
                && drawn(ExcaliburRenderTypes.FX).size() > 0);
        lp.releaseUsingItem();
        frame();
        // After release the flame is gone at once, while FX output is still drawn.
        assertTrue(drawn(ExcaliburRenderTypes.FLAME).isEmpty() && drawn(ExcaliburRenderTypes.FX).size() > 0);
    }

    @Test
    void excaliburBeamExtendsStrikesAgesOutAndLeavesMotes() {
        // A stone block is placed at z 20, in the client level only.
        level.setBlock(new BlockPos(0, 1, 20), Blocks.STONE.defaultBlockState(), 3);
        w.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_SWORD.get()));
        w.player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        // The server player charges for twenty server ticks before release.
        for (int i = 0; i < 20; i++) w.server.level.tick();
        w.player.releaseUsingItem();
        // The server's beam send reaches this client's particle engine, which hands it to ExcaliburFx.
        ticks(1);
        frame();
        int early = drawn(ExcaliburRenderTypes.CORE).size();
        // Near the beam's origin the camera shakes, the view narrows and the screen flashes.
        assertTrue(mc.cameraRoll != 0 && mc.fov < 70 && mc.gui.fills.size() == 1);
        // Four ticks later more CORE vertices are drawn than in the first frame, which must itself
        // have drawn some.
        ticks(4);
        frame();
        assertTrue(drawn(ExcaliburRenderTypes.CORE).size() > early && early > 0);
        // Past its life the beam is gone; its impact motes linger a while, then nothing is drawn.
        ticks(60);
        frame();
        assertTrue(drawn(ExcaliburRenderTypes.CORE).isEmpty() && drawn(ExcaliburRenderTypes.FX).size() > 0);
        // After another 60 ticks even the motes are gone, and the frame records nothing.
        ticks(60);
        frame();
        assertTrue(buf.drawn.isEmpty());
    }

    @Test
    void kamiWeaponsShowHandMotesSlashAndBowDiscs() {
        hold(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_SWORD.get()));
        // Holding the sword for 40 ticks sheds ZUNDA_GLOW particles from the hand.
        ticks(40);
        assertTrue(particles(ModParticles.ZUNDA_GLOW.get()).size() > 0);
        // A single swing gives exactly one KAMI_SLASH particle.
        lp.m_6674_(InteractionHand.MAIN_HAND);
        ticks(1);
        assertEquals(1, particles(ModParticles.KAMI_SLASH.get()).size());
        hold(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_BOW.get()));
        lp.m_21205_().m_41720_().m_7203_(level, lp, InteractionHand.MAIN_HAND);
        ticks(1);
        frame();
        // The first frame counts the vertices at the start of the draw. After 20 more ticks of
        // drawing, more glow vertices must be recorded.
        int oneDisc = drawn(MiracleRenderTypes.glow(true)).size();
        ticks(20);
        frame();
        assertTrue(drawn(MiracleRenderTypes.glow(true)).size() > oneDisc && oneDisc > 0);
        // A full draw let go kicks the camera and flashes.
        lp.releaseUsingItem();
        ticks(1);
        frame();
        assertTrue(mc.cameraRoll != 0 && mc.fov < 70 && mc.gui.fills.size() == 1);
    }

    @Test
    void kamiSwordAttackShakesNarrowsAndFlashesThenSettles() {
        // The zombie is added on the server and looked up on the client by its id, so the client
        // player attacks the client's copy.
        Zombie onServer = new Zombie(w.server.level);
        w.server.level.m_7967_(onServer);
        Entity zombie = level.m_6815_(onServer.m_19879_());
        hold(EquipmentSlot.MAINHAND, new ItemStack(ModItems.TEN_ZUNDA_SWORD.get()));
        ticks(20);
        lp.attack(zombie);
        frame();
        // A hit with the TEN sword leaves camera roll, fov 70 and the screen unchanged. Only the
        // Kami sword's hit triggers them.
        assertTrue(mc.cameraRoll == 0 && mc.fov == 70 && mc.gui.fills.isEmpty());
        hold(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KAMI_ZUNDA_SWORD.get()));
        lp.attack(zombie);
        frame();
        assertTrue(mc.cameraRoll != 0 && mc.fov < 70);
        // The flash's alpha, the top 8 bits of its colour, must be 114.
        assertEquals(114, mc.gui.fills.get(0).color() >>> 24);
        ticks(9);
        frame();
        // Nine ticks later the roll, the fov and the flash have all returned to rest.
        assertTrue(mc.cameraRoll == 0 && mc.fov == 70 && mc.gui.fills.isEmpty());
    }
}
