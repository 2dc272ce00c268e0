// Stand-in for Forge 47's LootModifier.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A loot modifier that applies only when all of its conditions hold. */
public abstract class LootModifier implements IGlobalLootModifier {
    /** The "conditions" list of a modifier's JSON. */
    private static final Codec<LootItemCondition[]> CONDITIONS = json -> {
        JsonArray array = json.getAsJsonArray();
        LootItemCondition[] out = new LootItemCondition[array.size()];
        // Only the three condition types known to this stub's LootItemCondition.fromJson can be
        // read here, unlike the game, which reads any registered condition type.
        for (int i = 0; i < out.length; i++) out[i] = LootItemCondition.fromJson(array.get(i).getAsJsonObject());
        return out;
    };

    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    /** Starts a subclass's record codec with the conditions field. */
    protected static <T extends LootModifier> RecordCodecBuilder.P1<T, LootItemCondition[]> codecStart(
            RecordCodecBuilder.Instance<T> instance) {
        return instance.group(CONDITIONS.fieldOf("conditions").forGetter(lm -> lm.conditions));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition c : conditions) {
            if (!c.test(context)) return generatedLoot;
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
