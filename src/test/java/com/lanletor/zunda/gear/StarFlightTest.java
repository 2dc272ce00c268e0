/*
 * Tests flight from a full Star or Kami armour set through server ticks. wear() fills all four
 * armour slots, the level ticks, and the test reads ab's flags, the "zunda_star_flight" persistent
 * tag, health and star particle sends by count. ab is fetched once per test instance and read
 * after each tick.
 */
package com.lanletor.zunda.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** A4: a full Star (or Kami) set grants flight, takes it back, stops fall damage and bursts on take-off. */
class StarFlightTest {
    final TestWorld w = new TestWorld();
    final ServerLevel level = w.server.level;
    final ServerPlayer p = w.player;
    final Abilities ab = p.m_150110_();

    void wear(Item head, Item chest, Item legs, Item feet) {
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(head));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(chest));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(legs));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(feet));
    }

    void wearStar() {
        wear(ModItems.STAR_ZUNDA_HELMET.get(), ModItems.STAR_ZUNDA_CHESTPLATE.get(),
                ModItems.STAR_ZUNDA_LEGGINGS.get(), ModItems.STAR_ZUNDA_BOOTS.get());
    }

    /**
     * The count filter separates take-off bursts (count 0) from the landing burst (count 10).
     */
    long stars(int count) {
        return level.particleSends.stream()
                .filter(s -> s.options() == ModParticles.ZUNDA_STAR.get() && s.count() == count).count();
    }

    @Test
    void fullSetGrantsFlightBurstsOnTakeOffAndRevokesOnRemoval() {
        wearStar();
        level.tick();
        assertTrue(ab.f_35936_);
        level.sounds.clear();
        ab.f_35935_ = true;
        level.tick();
        level.tick();
        // Two ticks of flight give 20 sends, and a new take-off after one tick off gives 40 rather
        // than 30, so 20 belong to each take-off, not to each tick.
        assertEquals(20, stars(0));
        assertEquals(3, level.sounds.size());
        ab.f_35935_ = false;
        level.tick();
        ab.f_35935_ = true;
        level.tick();
        assertEquals(40, stars(0));
        // Removing one piece clears both flags by the next tick.
        p.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        level.tick();
        assertFalse(ab.f_35936_ || ab.f_35935_);
    }

    @Test
    void kamiPiecesCountAndCreativeKeepsItsFlight() {
        // Kami helmet and leggings fill in for Star pieces, and the persistent tag is set along
        // with the ability.
        wear(ModItems.KAMI_ZUNDA_HELMET.get(), ModItems.STAR_ZUNDA_CHESTPLATE.get(),
                ModItems.KAMI_ZUNDA_LEGGINGS.get(), ModItems.STAR_ZUNDA_BOOTS.get());
        level.tick();
        assertTrue(ab.f_35936_ && p.getPersistentData().m_128471_("zunda_star_flight"));
        p.f_8941_.changeGameModeForPlayer(GameType.CREATIVE);
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.TEN_ZUNDA_BOOTS.get()));
        level.tick();
        assertTrue(ab.f_35936_);
        // In creative, breaking the set clears the tag but leaves the ability on.
        assertFalse(p.getPersistentData().m_128471_("zunda_star_flight"));
    }

    @Test
    void fallsInTheSetDealNoDamage() {
        wearStar();
        level.setBlock(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        p.moveTo(0.5, 10, 0.5, 0, 0);
        p.setOnGround(false);
        p.setDeltaMovement(0, -0.1, 0);
        // The player starts at y 10 above stone at y 0; up to 100 ticks run until landing, health
        // must stay at 20, and one landing burst of 10 is sent.
        for (int i = 0; i < 100 && !p.m_20096_(); i++) level.tick();
        assertEquals(20, p.m_21223_());
        assertEquals(1, stars(10));
    }
}
