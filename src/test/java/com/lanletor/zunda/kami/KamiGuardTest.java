/*
 * Tests how a full Kami set guards its wearer. wear() and zombie() are static so the other kami
 * tests can reuse them. The tests attack with a zombie, post Forge hurt and damage events
 * directly, drive health to 0, explode, fire an arrow, and tick the level, then check health,
 * motion and effects.
 */
package com.lanletor.zunda.kami;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.event.KamiEvents;
import com.lanletor.zunda.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

/** A1: a full Kami set guards its wearer. */
class KamiGuardTest {
    /**
     * Fills all four armour slots with Kami pieces, replacing whatever was worn.
     */
    static void wear(ServerPlayer p) {
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.KAMI_ZUNDA_HELMET.get()));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.KAMI_ZUNDA_CHESTPLATE.get()));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.KAMI_ZUNDA_LEGGINGS.get()));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.KAMI_ZUNDA_BOOTS.get()));
    }

    /**
     * Spawns a zombie at (x, 0, z) in the test level and returns it for later checks.
     */
    static Zombie zombie(TestWorld w, double x, double z) {
        Zombie zombie = new Zombie(w.server.level);
        zombie.m_6034_(x, 0, z);
        w.server.level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void zombieAttackIsCancelledAndReflected() {
        TestWorld w = new TestWorld();
        wear(w.player);
        Zombie zombie = zombie(w, 1, 0);
        // The attack reports failure, the wearer keeps 20 health, and the zombie drops from 20 to
        // 17.
        assertFalse(zombie.doHurtTarget(w.player));
        assertEquals(20, w.player.m_21223_());
        assertEquals(17, zombie.m_21223_());
    }

    @Test
    void hurtDamageAndDeathAreTurnedAwayButKamiDamagePierces() {
        TestWorld w = new TestWorld();
        wear(w.player);
        Zombie zombie = zombie(w, 1, 0);
        var hurt = new LivingHurtEvent(w.player, w.player.m_269291_().mobAttack(zombie), 5);
        var damage = new LivingDamageEvent(w.player, w.player.m_269291_().mobAttack(zombie), 5);
        // Forge's post returns true when the event was cancelled, so both must be cancelled and
        // both amounts zeroed.
        assertTrue(MinecraftForge.EVENT_BUS.post(hurt) && MinecraftForge.EVENT_BUS.post(damage));
        assertEquals(0, hurt.getAmount());
        assertEquals(0, damage.getAmount());

        w.player.m_21153_(0);
        w.player.m_6667_(w.player.m_269291_().generic());
        // Health at 0 followed by the death call still ends with 20 health.
        assertEquals(20, w.player.m_21223_());
        w.player.m_21153_(5);
        w.server.level.tick();
        // Health 5 is back to 20 after one tick.
        assertEquals(20, w.player.m_21223_());

        // A source from KamiEvents.kamiSource is the one that gets through: a hit of 1 must
        // succeed and leave the wearer dead.
        assertTrue(w.player.m_6469_(KamiEvents.kamiSource(w.server.level, zombie), 1));
        assertTrue(w.player.m_21224_());
        assertEquals(Vec3.f_82478_, w.player.m_20184_()); // no knockback
    }

    @Test
    void explosionsLeaveTheWearerOutAndArrowsBounceBack() {
        TestWorld w = new TestWorld();
        wear(w.player);
        Zombie bomber = zombie(w, 0, 10);
        Zombie bystander = zombie(w, 0, -1);
        // Strength 2 at the origin hurts the bystander at z -1, yet the bomber at z 10 takes
        // nothing.
        w.server.level.explode(bomber, 0, 0, 0, 2);
        assertTrue(bystander.m_21223_() < 20);
        assertEquals(20, bomber.m_21223_()); // nothing reflected: the wearer was never hit

        Arrow arrow = new Arrow(w.server.level, bomber);
        arrow.m_6034_(2, 1, 0);
        arrow.setDeltaMovement(-2, 0, 0);
        w.server.level.m_7967_(arrow);
        w.server.level.tick();
        assertSame(w.player, arrow.m_19749_());
        // The arrow starts at x velocity -2; after one tick it is +2 * 1.1 * 0.99 = 2.178,
        // reversed and sped up, with the air drag of 0.99 per tick.
        assertEquals(2 * 1.1 * 0.99, arrow.m_20184_().f_82479_, 1e-9);
        assertFalse(arrow.m_213877_());
    }

    @Test
    void harmfulEffectsAreDeniedAndCleansedAndFireAirFrostCleared() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        // Poison goes on before the set, so it is still present after the first tick and only
        // cleared later.
        p.m_7292_(new MobEffectInstance(MobEffects.POISON, 200, 0));
        wear(p);
        p.setSecondsOnFire(5);
        p.m_20301_(0);
        p.m_146917_(100);
        w.server.level.tick();
        assertFalse(p.m_6060_());
        // After one tick the fire is out, air is back at 300, and the other counter set just above
        // is 0.
        assertEquals(300, p.getAirSupply());
        assertEquals(0, p.m_146888_());
        assertNotNull(p.m_21124_(MobEffects.POISON));
        while (p.f_19797_ % 10 != 0) w.server.level.tick();
        assertNull(p.m_21124_(MobEffects.POISON));

        assertFalse(p.m_7292_(new MobEffectInstance(MobEffects.POISON, 200, 0)));
        assertFalse(p.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 200, 0)));
        // The first two effects are refused while the wearer has the set, and this one is
        // accepted.
        assertTrue(p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0)));
    }
}
