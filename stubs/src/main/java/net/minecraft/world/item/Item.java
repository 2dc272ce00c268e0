// Stand-in for Minecraft 1.20.1's Item (with Forge 47's item hooks).
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** One kind of item. Its stacks carry count, damage, tag and enchantments; this class holds the behaviour. */
public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    @Nullable private final FoodProperties food;
    @Nullable private final Item craftingRemainingItem;
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    /** Is this a food. */
    public boolean m_41472_() {
        return food != null;
    }

    @Nullable
    public FoodProperties getFoodProperties() {
        return food;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    public Rarity getRarity(ItemStack stack) {
        if (!stack.isEnchanted()) return rarity;
        return rarity == Rarity.COMMON || rarity == Rarity.UNCOMMON ? Rarity.RARE
                : rarity == Rarity.RARE ? Rarity.EPIC : rarity;
    }

    /** Translation key: item.namespace.path. */
    public String getDescriptionId() {
        var key = ForgeRegistries.ITEMS.getKey(this);
        return "item." + (key == null ? "unregistered" : key.toString().replace(':', '.'));
    }

    public Component getName(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    /** Attack damage this item adds when held in the main hand (0 for plain items). */
    public double getAttackDamage() {
        return 0;
    }

    /** Attack speed change when held in the main hand (0 for plain items). */
    public double getAttackSpeed() {
        return 0;
    }

    // ---- Forge: crafting remainder, enchantments, dropped entity, equipping, harvest -------

    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem != null;
    }

    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem == null ? ItemStack.f_41583_ : new ItemStack(craftingRemainingItem);
    }

    /** Level of an enchantment on the stack; the plain version reads the stack's own enchantments. */
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        return stack.getOwnEnchantments().getOrDefault(enchantment, 0);
    }

    public Map<Enchantment, Integer> getAllEnchantments(ItemStack stack) {
        return stack.getOwnEnchantments();
    }

    /** Called every tick of a dropped item; true skips the entity's own update. */
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        return false;
    }

    /** The slot this item goes into when worn or wielded. */
    public EquipmentSlot getEquipmentSlot() {
        return EquipmentSlot.MAINHAND;
    }

    public boolean canEquip(ItemStack stack, EquipmentSlot slot, Entity entity) {
        return getEquipmentSlot() == slot;
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    // ---- overridable game hooks ------------------------------------------------------------

    /** Mining speed on a block. */
    public float m_8102_(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    /** Called when a block is broken with this item; returns whether it counted as a use. */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return false;
    }

    /** Called when a living thing is hit with this item. */
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** Ticks while the stack is in an entity's inventory. */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    /** Colour of the durability bar, green when whole to red when nearly broken. */
    public int m_142159_(ItemStack stack) {
        int max = stack.getMaxDamage();
        float left = max <= 0 ? 1.0F : Math.max(0.0F, (float) (max - stack.m_41773_()) / max);
        return (int) ((1.0F - left) * 255) << 16 | (int) (left * 255) << 8;
    }

    /** Adds this item's own tooltip lines. */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Using the item on a block. */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Using the item in the air: food starts being eaten when the user may eat it. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) return InteractionResultHolder.m_19098_(stack);
        if (!player.canEat(food.canAlwaysEat())) return InteractionResultHolder.fail(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Called when the use time runs out: food is eaten. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        return food != null ? user.eat(level, stack) : stack;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return food != null ? UseAnim.EAT : UseAnim.NONE;
    }

    /** Ticks of use before it finishes. */
    public int m_8105_(ItemStack stack) {
        return food == null ? 0 : food.isFastFood() ? 16 : 32;
    }

    /** Sound while drinking. */
    public SoundEvent m_6023_() {
        return SoundEvents.GENERIC_DRINK;
    }

    /** Sound while eating. */
    public SoundEvent m_6061_() {
        return SoundEvents.GENERIC_EAT;
    }

    /** Called each tick of use with the ticks left. */
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int ticksLeft) {
    }

    /** Called when the user lets go before the use time ran out. */
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int ticksLeft) {
    }

    /** Called when the stack is taken out of a crafting result. */
    public void m_7836_(ItemStack stack, Level level, Player player) {
    }

    /** Enchantment glint. */
    public boolean m_5812_(ItemStack stack) {
        return stack.isEnchanted();
    }

    /** Enchantability; 0 means not enchantable. */
    public int m_6615_() {
        return 0;
    }

    /** Can {@code repair} mend {@code stack} in an anvil. */
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return false;
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        /** Food. */
        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }

        /** Stack size. */
        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new IllegalStateException("an item that wears out stacks to one");
            this.maxStackSize = size;
            return this;
        }

        /** Durability if none set yet. */
        public Properties defaultDurability(int damage) {
            return maxDamage == 0 ? durability(damage) : this;
        }

        public Properties durability(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        /** Item left in the grid after crafting. */
        public Properties m_41495_(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }
    }
}
