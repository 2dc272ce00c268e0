/*
 * Runs foods and the shake through the server player's use flow, ticking the server level until
 * the use finishes. It then checks hunger, saturation, effects, the particle sends and sounds the
 * level recorded, and where the leftover bottle goes. use() clears particleSends before each run,
 * so sends() counts only that use. Hunger and recorded sounds carry over between uses within a
 * test.
 */
package com.lanletor.zunda.food;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanletor.zunda.TestWorld;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModParticles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** F4: eating and drinking through the use flow, the food's gifts, the shake's bottle, the finishing shower. */
class EatingTest {
    private final TestWorld w = new TestWorld();
    private final ServerPlayer p = w.player;

    /** Starts using the stack in the main hand and ticks the world; true if the use started. */
    private boolean use(ItemStack stack, int ticks) {
        p.setItemInHand(MAIN_HAND, stack);
        // Cleared here so sends() sees only this use's packets.
        w.server.level.particleSends.clear();
        p.f_8941_.useItem(MAIN_HAND);
        // Read right after the use call and before any tick, so it shows whether the use began,
        // not whether it is still running.
        boolean started = p.m_6117_();
        for (int i = 0; i < ticks; i++) w.server.level.tick();
        return started;
    }

    private long sends(ParticleOptions type) {
        // Matches by identity against the shared particle type.
        return w.server.level.particleSends.stream().filter(s -> s.options() == type).count();
    }

    private long bottlesOnTheGround() {
        // Counts item entities in the level that hold the item the shake leaves behind.
        return w.server.level.entities().stream()
                .filter(e -> e instanceof ItemEntity i && i.getItem().m_41720_() == Items.f_42590_).count();
    }

    @Test
    void hungryPlayerEatsFoodsWithTheirNutritionEffectsAndShowers() {
        FoodData food = p.m_36324_();
        food.m_38705_(4);
        // Hunger 4 with no saturation leaves room for the three meals to add up.
        food.m_38717_(0);
        assertTrue(use(new ItemStack(ModItems.BOILED_EDAMAME.get(), 2), 16));
        // Boiled edamame eaten over 16 ticks gives 4 + 3 = 7 food and 3.6 saturation, with no
        // particle packets.
        assertEquals(7, food.getFoodLevel());
        assertEquals(3.6F, food.getSaturationLevel(), 1e-4F);
        assertEquals(0, w.server.level.particleSends.size());

        use(new ItemStack(ModItems.ZUNDA_AN.get()), 32);
        assertEquals(11, food.getFoodLevel());
        assertEquals(7.6F, food.getSaturationLevel(), 1e-4F);
        // Zunda an adds 4 food (to 11) and 4.0 saturation, and sends 16 glow packets and one bean
        // packet.
        assertEquals(16, sends(ModParticles.ZUNDA_GLOW.get()));
        assertEquals(1, sends(ModParticles.ZUNDA_BEAN.get()));

        use(new ItemStack(ModItems.ZUNDA_MOCHI.get()), 32);
        // Mochi adds 8 food (to 19) and lifts saturation from 7.6 to 19.
        assertEquals(19, food.getFoodLevel());
        assertEquals(19F, food.getSaturationLevel(), 1e-4F);
        assertEquals(100, p.m_21124_(MobEffects.f_19605_).m_19557_());
    }

    @Test
    void fullPlayerDrinksOnlyTheShakeFor32TicksAndGetsTheBottleInHand() {
        // Mochi fails to start here, and the stack is untouched after 40 ticks.
        assertFalse(use(new ItemStack(ModItems.ZUNDA_MOCHI.get()), 40));
        assertEquals(1, p.m_21205_().m_41613_());

        // The shake does start, and it is still in use after 31 ticks.
        assertTrue(use(new ItemStack(ModItems.ZUNDA_SHAKE.get()), 31));
        assertTrue(p.m_6117_());
        assertTrue(w.server.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11970_));
        w.server.level.tick();
        // Tick 32 finishes the drink.
        assertFalse(p.m_6117_());
        assertEquals(600, p.m_21124_(MobEffects.f_19596_).m_19557_());
        assertEquals(16, sends(ModParticles.ZUNDA_GLOW.get()));
        assertEquals(0, sends(ModParticles.ZUNDA_BEAN.get()));
        // The single shake is replaced in the hand by one leftover bottle.
        assertSame(Items.f_42590_, p.m_21205_().m_41720_());
        assertEquals(1, p.m_21205_().m_41613_());
    }

    @Test
    void shakeBottleGoesToInventoryElseFloorAndNoneInCreative() {
        Item shake = ModItems.ZUNDA_SHAKE.get();
        use(new ItemStack(shake, 3), 32);
        assertEquals(2, p.m_21205_().m_41613_());
        // From three shakes, one is drunk and its bottle goes to inventory index 1.
        assertTrue(p.m_150109_().m_8020_(1).m_150930_(Items.f_42590_));

        // Fills indexes 1 to 35 so the bottle has no room.
        for (int i = 1; i < 36; i++) p.m_150109_().m_6836_(i, new ItemStack(Items.f_41960_, 64));
        use(p.m_21205_(), 32);
        assertEquals(1, p.m_21205_().m_41613_());
        // With no room, the bottle drops as one item entity.
        assertEquals(1, bottlesOnTheGround());

        p.f_8941_.changeGameModeForPlayer(GameType.CREATIVE);
        use(p.m_21205_(), 32);
        // In creative the shake count stays at 1 and no new bottle appears.
        assertEquals(1, p.m_21205_().m_41613_());
        assertSame(shake, p.m_21205_().m_41720_());
        assertEquals(1, bottlesOnTheGround());
    }
}
