// Stand-in for Minecraft 1.20.1's Ingredient.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.Arrays;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A recipe slot's test: any of a list of items (the empty ingredient wants an empty slot). */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** Any of the given items. */
    public static Ingredient m_43929_(ItemLike... items) {
        return ofStacks(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient ofStacks(ItemStack... stacks) {
        ItemStack[] items = Arrays.stream(stacks).filter(s -> !s.m_41619_()).toArray(ItemStack[]::new);
        return items.length == 0 ? f_43901_ : new Ingredient(items);
    }

    /** The stacks that match (shown in recipe views). */
    public ItemStack[] m_43908_() {
        return items;
    }

    public boolean isEmpty() {
        return items.length == 0;
    }

    /** Same item as one of the listed ones; the empty ingredient matches only an empty stack. */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.m_41619_();
        for (ItemStack item : items) {
            if (stack.m_150930_(item.m_41720_())) return true;
        }
        return false;
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.length);
        for (ItemStack item : items) buffer.m_130055_(item);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        ItemStack[] items = new ItemStack[buffer.m_130242_()];
        for (int i = 0; i < items.length; i++) items[i] = buffer.m_130267_();
        return ofStacks(items);
    }

    /** Reads {"item": "ns:path"} or an array of such objects. */
    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonParseException("an ingredient is missing");
        if (json.isJsonObject()) return m_43929_(itemFromJson(json.getAsJsonObject()));
        if (json.isJsonArray()) {
            if (json.getAsJsonArray().isEmpty()) throw new JsonParseException("an ingredient list names no item");
            ItemLike[] items = new ItemLike[json.getAsJsonArray().size()];
            for (int i = 0; i < items.length; i++) {
                JsonElement e = json.getAsJsonArray().get(i);
                if (!e.isJsonObject()) throw new JsonParseException("an ingredient list holds a non-object: " + e);
                items[i] = itemFromJson(e.getAsJsonObject());
            }
            return m_43929_(items);
        }
        throw new JsonParseException("an ingredient is neither an object nor a list: " + json);
    }

    private static Item itemFromJson(JsonObject json) {
        // Only the "item" form is read here. A {"tag": ...} entry, which Minecraft accepts as
        // every item of that tag, throws for lacking "item", and so does any custom Forge
        // ingredient type.
        if (!json.has("item")) throw new JsonParseException("an ingredient has no \"item\": " + json);
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null || item == net.minecraft.world.item.Items.AIR) throw new JsonParseException("no such item: " + id);
        return item;
    }
}
