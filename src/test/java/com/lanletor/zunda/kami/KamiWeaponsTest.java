/*
 * Checks the Kami sword, its charged Excalibur beam, the Kami bow and KamiArrow in a TestWorld by
 * making the calls a player would make and advancing the server level tick by tick. Helpers place
 * mobs, fill main hands, run ticks, and hold a use for a set number of ticks before releasing it.
 * A static Forge listener records the damage source of every death. JUnit builds a new instance,
 * and so a new world, for each test, but that list lives on, so tests that count deaths clear it
 * first.
 */
package com.lanletor.zunda.kami;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.entity.KamiArrow;
import com.lanletor.zunda.event.KamiEvents;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.Test;

/** K1-K3: the Kami sword's melee and Excalibur, the Kami bow and its arrows. */
class KamiWeaponsTest {
    static final List<DamageSource> DEATHS = new ArrayList<>();

    static {
        // Registered once, when the class loads, and it receives every LivingDeathEvent posted on
        // the bus.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDeathEvent.class,
                e -> DEATHS.add(e.getSource()));
    }

    final TestWorld w = new TestWorld();
    final ServerLevel level = w.server.level;

    <T extends LivingEntity> T put(T e, double x, double z) {
        e.m_6034_(x, 0, z);
        level.m_7967_(e);
        return e;
    }

    void hold(LivingEntity e, Item item) {
        e.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    /**
     * Holds a use of the main-hand item for n server ticks and then releases it, so n is the
     * charge time that the sword and bow see.
     */
    void draw(int n) {
        w.player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        ticks(n);
        w.player.releaseUsingItem();
    }

    @Test
    void swordKillsWithKamiDamageAndSweepsEightEnemiesButSparesTheRest() {
        DEATHS.clear();
        hold(w.player, ModItems.KAMI_ZUNDA_SWORD.get());
        Villager villager = put(new Villager(level), 2.3, 0);
        ArmorStand stand = put(new ArmorStand(level, 0, 0, 0), 2.2, 0);
        Wolf wolf = put(new Wolf(level), 2.2, 0.2);
        wolf.tame(w.player);
        ServerPlayer god = w.server.addPlayer("God");
        god.m_6034_(2.4, 0, -0.2);
        for (Item i : new Item[]{ModItems.KAMI_ZUNDA_HELMET.get(), ModItems.KAMI_ZUNDA_CHESTPLATE.get(),
                ModItems.KAMI_ZUNDA_LEGGINGS.get(), ModItems.KAMI_ZUNDA_BOOTS.get()})
            god.m_8061_(i.getEquipmentSlot(), new ItemStack(i));
        Zombie main = put(new Zombie(level), 2, 0);
        List<Zombie> near = new ArrayList<>();
        // Ten zombies stand at x 2.5 with z from -0.5 to 0.4 in 0.1 steps, all beside the main
        // target, and the test requires exactly eight of them to die.
        for (int i = 0; i < 10; i++) near.add(put(new Zombie(level), 2.5, i * 0.1 - 0.5));

        w.player.attack(main);

        assertFalse(main.m_6084_());
        assertEquals(8, near.stream().filter(z -> !z.m_6084_()).count());
        // The villager, the armor stand, the player's tamed wolf and a second player in full Kami
        // armor all stand within the same reach and must survive.
        assertTrue(villager.m_6084_() && stand.m_6084_() && wolf.m_6084_() && god.m_6084_());
        // Nine deaths are expected: the main zombie plus the eight swept ones, each with KAMI
        // damage credited to the attacking player.
        assertEquals(9, DEATHS.size());
        assertTrue(DEATHS.stream().allMatch(s -> s.m_276093_(KamiEvents.KAMI) && s.m_7639_() == w.player));
    }

    @Test
    void mobWieldingTheSwordHitsForAtMostFifty() {
        w.player.m_21051_(Attributes.MAX_HEALTH).setBaseValue(100);
        w.player.m_21153_(100);
        Zombie zombie = put(new Zombie(level), 1, 0);
        hold(zombie, ModItems.KAMI_ZUNDA_SWORD.get());
        assertTrue(zombie.doHurtTarget(w.player));
        // A full health of 100 drops to exactly 50, so a mob's hit with the sword is held to 50.
        assertEquals(50, w.player.m_21223_());
    }

    @Test
    void excaliburKillsAlongTheBeamNearestFirstAfterTwentyTicks() {
        hold(w.player, ModItems.KAMI_ZUNDA_SWORD.get());
        List<Zombie> line = new ArrayList<>();
        // Inserting at index 0 while i counts down leaves the list nearest first: index 0 is at z
        // 2 and index 19 is at z 40.
        for (int i = 20; i >= 1; i--) line.add(0, put(new Zombie(level), 0, i * 2));
        // These are controls: one zombie stands beyond the line at z 52, and one stands five
        // blocks to the side.
        Zombie far = put(new Zombie(level), 0, 52), aside = put(new Zombie(level), 5, 10);

        // A 19-tick draw must not fire, because the beam needs a full 20 ticks.
        draw(19);
        assertTrue(line.get(0).m_6084_());
        draw(20);
        assertTrue(line.stream().noneMatch(Zombie::m_6084_));
        assertTrue(far.m_6084_() && aside.m_6084_());
        // The smite particles with a dz of 0 are kept in send order, and the sixteen of them must
        // match the nearest sixteen zombies' m_20189_ values in order; this is what shows
        // nearest-first.
        List<Double> smitten = level.particleSends.stream()
                .filter(p -> p.options() == ModParticles.KAMI_SMITE.get() && p.dz() == 0).map(p -> p.z()).toList();
        assertEquals(16, smitten.size());
        for (int i = 0; i < 16; i++) assertEquals(line.get(i).m_20189_(), smitten.get(i));

        // Right after the beam, a new use leaves m_6117_ false, and it is true again only after 20
        // ticks.
        w.player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        assertFalse(w.player.m_6117_());
        ticks(20);
        w.player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        assertTrue(w.player.m_6117_());
    }

    /**
     * Shared by every call to fired within one test, so each call counts only the KamiArrow
     * entities that no earlier call returned.
     */
    final Set<Entity> seen = new HashSet<>();

    long fired() {
        return level.entities().stream().filter(e -> e instanceof KamiArrow && seen.add(e)).count();
    }

    @Test
    void bowFiresOneThreeOrSevenArrowsByChargeWithoutAmmo() {
        hold(w.player, ModItems.KAMI_ZUNDA_BOW.get());
        w.player.setXRot(-60);
        // Charges of 1, 5, 10 and 20 ticks must give 0, 1, 3 and 7 new arrows. The 8-tick waits
        // are needed because, as the m_6117_ check shows, a use started straight after firing does
        // not begin.
        draw(1);
        assertEquals(0, fired());
        draw(5);
        assertEquals(1, fired());
        w.player.f_8941_.useItem(InteractionHand.MAIN_HAND);
        assertFalse(w.player.m_6117_());
        ticks(8);
        draw(10);
        assertEquals(3, fired());
        ticks(8);
        draw(20);
        assertEquals(7, fired());
    }

    @Test
    void arrowsHomeOnFoesOnly() {
        DEATHS.clear();
        // Only the zombie is a foe, so the villager and the player's tamed wolf must be left alone
        // by a full 20-tick draw.
        Zombie foe = put(new Zombie(level), 6, 10);
        Villager villager = put(new Villager(level), 0, 4);
        Wolf wolf = put(new Wolf(level), -1, 5);
        wolf.tame(w.player);
        hold(w.player, ModItems.KAMI_ZUNDA_BOW.get());
        draw(20);
        ticks(30);
        assertFalse(foe.m_6084_());
        assertTrue(villager.m_6084_() && wolf.m_6084_());
        // allMatch is true on an empty list, so the size check below is what fixes the death count
        // at one.
        assertTrue(DEATHS.stream().allMatch(s -> s.m_276093_(KamiEvents.KAMI_ARROW) && s.m_7639_() == w.player));
        assertEquals(1, DEATHS.size());
        // No KamiArrow may remain 30 ticks after the shot.
        assertTrue(level.entities().stream().noneMatch(e -> e instanceof KamiArrow));
    }

    @Test
    void aMobThatStrikesBackAtTheShooterIsAFoe() {
        Wolf wolf = put(new Wolf(level), 0, 3);
        // An untamed wolf starts out as no foe; only the player's hit and the wolf still targeting
        // the player afterwards make it one.
        assertFalse(KamiArrow.isFoe(w.player, wolf));
        w.player.attack(wolf);
        // Past the 200 ticks in which the shooter's own hit counts, the wolf still targets the shooter.
        ticks(200);
        assertTrue(wolf.m_6084_());
        hold(w.player, ModItems.KAMI_ZUNDA_BOW.get());
        draw(20);
        ticks(30);
        assertFalse(wolf.m_6084_());
    }

    @Test
    void arrowsFizzleWithoutTargetVanishOnBlocksAndAfterTheirLife() {
        // The third argument is 0 for all three arrows: one flies along +z in the open, one flies
        // along +z toward stone two blocks ahead, and one starts with its age already at LIFE.
        KamiArrow free = new KamiArrow(level, w.player, 0);
        free.m_20256_(new Vec3(0, 0, 1));
        level.m_7967_(free);
        KamiArrow walled = new KamiArrow(level, w.player, 0);
        walled.m_6034_(100, 1, 0);
        walled.m_20256_(new Vec3(0, 0, 1));
        level.setBlock(new BlockPos(100, 1, 2), Blocks.STONE.defaultBlockState(), 3);
        level.m_7967_(walled);
        KamiArrow old = new KamiArrow(level, w.player, 0);
        old.age = KamiArrow.LIFE;
        level.m_7967_(old);
        ticks(1);
        // One tick is enough to remove an arrow whose age has reached LIFE.
        assertTrue(old.m_213877_());
        // After four ticks in all, the arrow facing the stone is gone, but the free one, with no
        // target and no block, remains.
        ticks(3);
        assertTrue(walled.m_213877_());
        assertFalse(free.m_213877_());
        // By 29 ticks the free arrow is gone too.
        ticks(25);
        assertTrue(free.m_213877_());
    }
}
