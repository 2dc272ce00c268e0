// Stand-in for Minecraft 1.20.1's Enchantments.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** The vanilla enchantments the mod names. */
public class Enchantments {
    public static final Enchantment f_44984_ = new Enchantment("efficiency");
    public static final Enchantment f_44985_ = new Enchantment("silk_touch");
    public static final Enchantment f_44987_ = new Enchantment("fortune");
    public static final Enchantment f_44982_ = new Enchantment("looting");
    public static final Enchantment f_44952_ = new Enchantment("infinity");

    /** The enchantment a data file names (e.g. minecraft:fortune). */
    public static Enchantment byId(ResourceLocation id) {
        for (Enchantment e : List.of(f_44984_, f_44985_, f_44987_, f_44982_, f_44952_))
            if (id.equals(new ResourceLocation(e.toString()))) return e;
        throw new IllegalArgumentException("Unknown enchantment " + id);
    }
}
