// Stand-in for Forge 47's IGlobalLootModifier.
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Changes the drops of every loot roll it applies to. */
public interface IGlobalLootModifier {
    /** Returns the drops after this modifier. */
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    /** The codec this modifier's JSON is read with. */
    Codec<? extends IGlobalLootModifier> codec();
}
