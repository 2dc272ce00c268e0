// Stand-in for Minecraft 1.20.1's Enchantments.
package net.minecraft.world.item.enchantment;

/** The vanilla enchantments the mod names. */
public class Enchantments {
    public static final Enchantment f_44984_ = new Enchantment("efficiency");
    public static final Enchantment f_44985_ = new Enchantment("silk_touch");
    public static final Enchantment f_44987_ = new Enchantment("fortune");
    public static final Enchantment f_44982_ = new Enchantment("looting");
    public static final Enchantment f_44952_ = new Enchantment("infinity");
}
