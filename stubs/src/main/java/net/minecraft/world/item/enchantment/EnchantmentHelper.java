// Stand-in for Minecraft 1.20.1's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** The enchantments stored on the stack (a new map). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        return stack.getOwnEnchantments();
    }
}
