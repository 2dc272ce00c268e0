// Stand-in for Forge 47's TierSortingRegistry.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

/**
 * Orders tool tiers from weakest to strongest. Vanilla: wood (and gold) < stone < iron < diamond <
 * netherite; each registered tier names the tiers (Tier objects) it comes after and before.
 */
public class TierSortingRegistry {
    private static final Map<ResourceLocation, Tier> TIERS = new LinkedHashMap<>();
    private static final Map<Tier, Set<Tier>> AFTER = new LinkedHashMap<>();
    private static List<Tier> sorted = List.of();

    static {
        vanilla(Tiers.WOOD, "wood");
        vanilla(Tiers.GOLD, "gold", Tiers.WOOD);
        vanilla(Tiers.STONE, "stone", Tiers.WOOD, Tiers.GOLD);
        vanilla(Tiers.IRON, "iron", Tiers.STONE);
        vanilla(Tiers.DIAMOND, "diamond", Tiers.IRON);
        vanilla(Tiers.NETHERITE, "netherite", Tiers.DIAMOND);
    }

    private static void vanilla(Tier tier, String name, Tier... after) {
        registerTier(tier, new ResourceLocation("minecraft", name), List.of((Object[]) after), List.of());
    }

    public static synchronized Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        if (TIERS.containsKey(name)) throw new IllegalStateException("two tiers are named " + name);
        TIERS.put(name, tier);
        AFTER.computeIfAbsent(tier, t -> new LinkedHashSet<>());
        for (Object o : after) AFTER.get(tier).add((Tier) o);
        for (Object o : before) AFTER.computeIfAbsent((Tier) o, t -> new LinkedHashSet<>()).add(tier);
        sorted = sort();
        return tier;
    }

    /** Kahn's sort; among tiers that are free at the same time, the one registered first goes first. */
    private static List<Tier> sort() {
        List<Tier> out = new ArrayList<>();
        Set<Tier> left = new LinkedHashSet<>(AFTER.keySet());
        while (!left.isEmpty()) {
            Tier next = null;
            for (Tier t : left) {
                if (left.stream().noneMatch(AFTER.get(t)::contains)) {
                    next = t;
                    break;
                }
            }
            if (next == null) throw new IllegalStateException("Tier order has a cycle among " + left);
            out.add(next);
            left.remove(next);
        }
        return List.copyOf(out);
    }

    /** The name a tier was registered under, or null. */
    public static synchronized ResourceLocation getName(Tier tier) {
        return TIERS.entrySet().stream().filter(e -> e.getValue() == tier).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /** Every known tier, weakest first. */
    public static synchronized List<Tier> getSortedTiers() { return sorted; }
}
