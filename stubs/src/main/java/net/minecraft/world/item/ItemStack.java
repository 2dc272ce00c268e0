// Stand-in for Minecraft 1.20.1's ItemStack (with Forge 47's stack hooks).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/** A count of one item, with its damage, tag and enchantments. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable private final Item item;
    private int count;
    private int damage;
    @Nullable private CompoundTag tag;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** The item; air for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    /** Is this stack of the given item. */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        m_41769_(-amount);
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack taken = m_41777_();
        taken.setCount(n);
        shrink(n);
        return taken;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** copyWithCount. */
    public ItemStack m_255036_(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) copy.setCount(count);
        return copy;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && !m_41768_();
    }

    // ---- damage ------------------------------------------------------------------------------

    public int getMaxDamage() {
        return m_41720_().getMaxDamage();
    }

    public boolean isDamageableItem() {
        return !m_41619_() && m_41720_().canBeDepleted();
    }

    public boolean m_41768_() {
        return isDamageableItem() && damage > 0;
    }

    public int m_41773_() {
        return damage;
    }

    public void m_41721_(int damage) {
        this.damage = Math.max(0, damage);
    }

    /**
     * Wears the stack by {@code amount}; a creative player's stack does not wear. When the wear
     * reaches the durability the stack loses one item and {@code onBroken} runs.
     */
    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || entity instanceof Player p && p.m_150110_().f_35937_) return;
        m_41721_(damage + amount);
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            damage = 0;
        }
    }

    // ---- tag ---------------------------------------------------------------------------------

    public boolean m_41782_() {
        return tag != null;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // ---- enchantments ------------------------------------------------------------------------

    /** The enchantments put on this stack (a copy), without any the item adds by itself. */
    public Map<Enchantment, Integer> getOwnEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    /** Forge: the level as the item reports it (items may add innate levels). */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return m_41720_().getEnchantmentLevel(this, enchantment);
    }

    public Map<Enchantment, Integer> getAllEnchantments() {
        return m_41720_().getAllEnchantments(this);
    }

    // ---- item behaviour ----------------------------------------------------------------------

    public boolean hasCraftingRemainingItem() {
        return m_41720_().hasCraftingRemainingItem(this);
    }

    public ItemStack getCraftingRemainingItem() {
        return m_41720_().getCraftingRemainingItem(this);
    }

    /** Mining speed on a block. */
    public float m_41691_(BlockState state) {
        return m_41720_().m_8102_(this, state);
    }

    /** Does this stack get drops from the block. */
    public boolean m_41735_(BlockState state) {
        return m_41720_().isCorrectToolForDrops(this, state);
    }

    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
        m_41720_().mineBlock(this, level, state, pos, player);
    }

    public void hurtEnemy(LivingEntity target, Player attacker) {
        m_41720_().hurtEnemy(this, target, attacker);
    }

    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    /** Called when the player takes {@code amount} of this stack out of a crafting result. */
    public void m_41678_(Level level, Player player, int amount) {
        m_41720_().m_7836_(this, level, player);
    }

    public Rarity m_41791_() {
        return m_41720_().getRarity(this);
    }

    public Component m_41786_() {
        return m_41720_().getName(this);
    }

    /**
     * Name (in the rarity colour), the item's own lines, then the main-hand attack lines for
     * weapons and tools; fires Forge's ItemTooltipEvent last.
     */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_().m_6881_().m_130940_(m_41791_().f_43022_));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        Item it = m_41720_();
        if (it.getAttackDamage() != 0 || it.getAttackSpeed() != 0) {
            lines.add(Component.m_237113_(""));
            lines.add(Component.m_237115_("item.modifiers.mainhand").m_130940_(ChatFormatting.GRAY));
            lines.add(attributeLine(1.0 + it.getAttackDamage(), "attribute.name.generic.attack_damage"));
            lines.add(attributeLine(4.0 + it.getAttackSpeed(), "attribute.name.generic.attack_speed"));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    private static Component attributeLine(double amount, String name) {
        String shown = new java.text.DecimalFormat("#.##").format(amount);
        return Component.m_237113_(" ").m_7220_(Component.m_237110_("attribute.modifier.equals.0",
                shown, Component.m_237115_(name))).m_130940_(ChatFormatting.DARK_GREEN);
    }

    // ---- comparisons -------------------------------------------------------------------------

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_());
    }

    /** Same item, damage, enchantments and tag (counts may differ). */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!isSameItem(a, b)) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.damage == b.damage && a.enchantments.equals(b.enchantments) && Objects.equals(a.tag, b.tag);
    }

    /** Same item, count, damage, enchantments and tag. */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a == b || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }
}
