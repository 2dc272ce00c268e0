// Stand-in for Minecraft 1.20.1's LootItemRandomChanceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

/** Passes with the given chance (0..1). */
public record LootItemRandomChanceCondition(float chance) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        return context.getRandom().m_188501_() < chance;
    }
}
