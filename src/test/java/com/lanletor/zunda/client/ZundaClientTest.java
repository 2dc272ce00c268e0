/*
 * Drives the client Minecraft instance with tick() and checks what the mod has registered or
 * produces on the client. It covers particle providers and renderers at boot, the bow's pull and
 * pulling item properties, the trail left by a full armour set while sprinting, the sword's charge
 * sounds and the bow's drawing particles. Results are read from the client level's recorded
 * particle and sound lists. Counts in those lists build up across a test rather than per tick, so
 * each assertion compares a running total.
 */
package com.lanletor.zunda.client;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.client.render.KamiArrowRenderer;
import com.lanletor.zunda.client.render.MiracleLayer;
import com.lanletor.zunda.registry.ModEntities;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** S2 the client boot, V8 the bow's pull, and the client parts of G6 (sprint trail), K2 (charge cue), K3 (drawing). */
class ZundaClientTest {
    /**
     * Field initialisers run top to bottom, so the TestWorld is built before mc and lp are looked
     * up below.
     */
    private final TestWorld w = new TestWorld();
    private final Minecraft mc = Minecraft.m_91087_();
    private final LocalPlayer lp = mc.f_91074_;

    /**
     * Matches by identity, so each particle type must be one shared instance. The result covers
     * everything spawned so far in the test, not only the last tick.
     */
    private List<Level.Particle> spawned(ParticleOptions type) {
        return mc.f_91073_.particles.stream().filter(p -> p.options() == type).toList();
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    /**
     * Each call replaces what was held with a new one-item stack and then starts using it from the
     * main hand.
     */
    private void use(Item item) {
        lp.setItemInHand(MAIN_HAND, new ItemStack(item));
        lp.useItem(MAIN_HAND);
    }

    /**
     * Evaluates the property registered under name for the stack's item, with the client level, lp
     * as holder and seed 0. A bare name such as pull falls in the default namespace.
     */
    private float property(String name, ItemStack stack) {
        return ItemProperties.get(stack.m_41720_(), new ResourceLocation(name)).call(stack, mc.f_91073_, lp, 0);
    }

    @Test
    void clientBootKeepsWhatZundaClientRegistered() {
        // Every registered mod particle type must have a provider in the particle engine.
        ModParticles.PARTICLES.getEntries().forEach(t -> assertNotNull(mc.particleEngine.providers.get(t.get())));
        var dispatcher = mc.entityRenderDispatcher;
        assertInstanceOf(KamiArrowRenderer.class, dispatcher.renderers.get(ModEntities.KAMI_ARROW.get()));
        // MiracleLayer must be the first layer, at index 0, of every player renderer.
        dispatcher.playerRenderers.values().forEach(r -> assertInstanceOf(MiracleLayer.class, r.layers.get(0)));
    }

    @Test
    void bowPullGrowsWithTheDrawOfTheStackInUse() {
        use(ModItems.KAMI_ZUNDA_BOW.get());
        ItemStack bow = lp.m_21205_();
        tick(10);
        // Ten ticks of drawing read 0.5 on the stack actually in use.
        assertEquals(0.5F, property("pull", bow));
        assertEquals(1, property("pulling", bow));
        // A copy of the same stack reads 0 for both properties, so they follow the stack being
        // used and not its contents.
        assertEquals(0, property("pull", bow.m_41777_()) + property("pulling", bow.m_41777_()));
        lp.releaseUsingItem();
        // Once the use is released, the same stack drops back to 0.
        assertEquals(0, property("pull", bow) + property("pulling", bow));
    }

    @Test
    void sprintingGroundedInAFullZundaSetLeavesATrailEverySecondTick() {
        lp.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.ZUNDA_HELMET.get()));
        lp.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.ZUNDA_CHESTPLATE.get()));
        lp.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.ZUNDA_LEGGINGS.get()));
        lp.setOnGround(true);
        lp.setSprinting(true);
        // With only three pieces, four sprinting ticks must leave no trail.
        tick(4);
        lp.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.ZUNDA_BOOTS.get()));
        lp.setSprinting(false);
        tick(4);
        // This zero covers both phases: three pieces while sprinting, then the full set while not
        // sprinting.
        assertEquals(0, spawned(ModParticles.ZUNDA_GLOW.get()).size());
        lp.setSprinting(true);
        tick(10);
        // Ten grounded sprinting ticks give 5 glow particles, one every second tick.
        assertEquals(5, spawned(ModParticles.ZUNDA_GLOW.get()).size());
        lp.setOnGround(false);
        tick(4);
        // Ticks off the ground add none, so the total stays at 5.
        assertEquals(5, spawned(ModParticles.ZUNDA_GLOW.get()).size());
    }

    @Test
    void kamiSwordPlaysItsChargeCueOnceAtTwentyTicks() {
        use(ModItems.KAMI_ZUNDA_SWORD.get());
        tick(20);
        // After 20 ticks the use count reads 20 and no sound has played yet.
        assertEquals(20, lp.m_21252_());
        assertTrue(mc.f_91073_.sounds.isEmpty());
        tick(1);
        // The 21st tick plays both sounds at once.
        assertEquals(2, mc.f_91073_.sounds.size());
        tick(30);
        // Thirty more ticks add nothing, so the cue plays once, and the two sounds arrive in this
        // order.
        assertEquals(List.of(SoundEvents.f_144243_, SoundEvents.f_11739_),
                mc.f_91073_.sounds.stream().map(Level.Sound::sound).toList());
    }

    @Test
    void kamiBowDrawsParticlesInwardAndRingsAtFullCharge() {
        use(ModItems.KAMI_ZUNDA_BOW.get());
        tick(20);
        int drawn = spawned(ModParticles.ZUNDA_GLOW.get()).size();
        // Drawing gives some glow particles, no more than 20 over 20 ticks, and no stars before
        // full charge.
        assertTrue(drawn > 0 && drawn <= 20 && spawned(ModParticles.ZUNDA_STAR.get()).isEmpty());
        tick(1);
        // The charging tick adds exactly two glow particles, twelve stars and one sound.
        assertEquals(drawn + 2, spawned(ModParticles.ZUNDA_GLOW.get()).size());
        assertEquals(12, spawned(ModParticles.ZUNDA_STAR.get()).size());
        assertEquals(1, mc.f_91073_.sounds.size());
        // each drawing particle starts 0.9 from the point before the eyes and heads straight for it
        Vec3 centre = lp.m_146892_().m_82549_(lp.m_20154_().m_82490_(0.9)).m_82520_(0, -0.15, 0);
        for (Level.Particle p : spawned(ModParticles.ZUNDA_GLOW.get())) {
            Vec3 at = new Vec3(p.x(), p.y(), p.z());
            assertEquals(0.9, at.m_82554_(centre), 1e-9);
            // Scaling the velocity by 1/0.09 and adding it to the start lands on the centre. So
            // each velocity is the offset to the centre times 0.09, which is a speed of 0.081 from
            // distance 0.9.
            assertEquals(0, at.m_82549_(new Vec3(p.dx(), p.dy(), p.dz()).m_82490_(1 / 0.09)).m_82554_(centre), 1e-9);
        }
        tick(30);
        // Thirty further ticks of holding add no more stars.
        assertEquals(12, spawned(ModParticles.ZUNDA_STAR.get()).size());
    }
}
