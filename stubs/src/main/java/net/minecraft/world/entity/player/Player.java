// Stand-in for Minecraft 1.20.1's Player (with Forge 47's reach).
package net.minecraft.world.entity.player;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

/** A player: inventory, abilities, food, cooldowns, messages, and the attack it makes. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** Messages shown to this player (chat or action bar), in order. */
    public final List<Component> messages = new ArrayList<>();
    /** The open menu, or null while only the player's own inventory is open. */
    @Nullable public AbstractContainerMenu containerMenu;
    private int containerCounter;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        for (Attribute a : new Attribute[]{ForgeMod.SWIM_SPEED.get(), ForgeMod.STEP_HEIGHT_ADDITION.get(),
                ForgeMod.BLOCK_REACH.get(), ForgeMod.ENTITY_REACH.get()}) {
            registerAttribute(a, a.getDefaultValue());
        }
    }

    public String getName() { return name; }

    /** A standing player's eyes are 1.62 above its feet. */
    @Override
    public float getEyeHeight() { return 1.62F; }

    /** getMainArm. */
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    @Override
    public Component m_5446_() { return Component.m_237113_(name); }

    /** The player's game mode; plain players survive. */
    public GameType gameMode() { return GameType.SURVIVAL; }

    /** Spectator. */
    @Override
    public boolean m_5833_() { return gameMode() == GameType.SPECTATOR; }

    /** Creative. */
    public boolean m_7500_() { return gameMode() == GameType.CREATIVE; }

    /** Ticks the living part, then the inventory's stacks and the cooldowns. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        inventory.tick();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** A melee hit: attack damage plus the held item's bonus, as player attack damage. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        ItemStack weapon = m_21205_();
        float damage = (float) (getAttributeValue(Attributes.ATTACK_DAMAGE) + weapon.m_41720_().getAttackDamage());
        if (target.m_6469_(m_269291_().playerAttack(this), damage) && target instanceof LivingEntity living) {
            weapon.hurtEnemy(living, this);
        }
    }

    /** The sweep of a sword attack (nothing more to do here than the hit itself). */
    public void m_36346_() {
    }

    /** Game mode forbids acting on blocks (spectator; adventure has no break permissions here). */
    public boolean m_36187_(Level level, BlockPos pos, GameType mode) {
        return mode == GameType.SPECTATOR || mode == GameType.ADVENTURE;
    }

    /** Creative and spectator players (invulnerable abilities) take no damage. */
    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.invulnerable;
    }

    public double getEntityReach() { return getAttributeValue(ForgeMod.ENTITY_REACH.get()); }

    public double getBlockReach() { return getAttributeValue(ForgeMod.BLOCK_REACH.get()); }

    // ---- inventory and equipment -----------------------------------------------------------

    /** Inventory. */
    public Inventory m_150109_() { return inventory; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(inventory.indexOf(slot)); }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(inventory.indexOf(slot), stack); }

    /** Drop a stack in front of the player (pick-up delay 40); null if the stack is empty. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), getX(), m_20188_() - 0.3, getZ(), stack);
        item.m_32010_(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    /** Opens the provider's menu (closing any open one); empty if it makes none. */
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu. */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.m_6877_(this);
        containerMenu = null;
    }

    // ---- abilities, food, cooldowns, stats, messages ---------------------------------------

    /** Abilities. */
    public Abilities m_150110_() { return abilities; }

    /** Abilities changed (sent to the client; one process here, so nothing to send). */
    public void m_6885_() {
    }

    /** Food data. */
    public FoodData m_36324_() { return foodData; }

    public boolean canEat(boolean alwaysEat) {
        return abilities.invulnerable || alwaysEat || foodData.needsFood();
    }

    @Override
    public ItemStack eat(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().getFoodProperties();
        if (food != null) foodData.eat(food);
        return super.eat(level, stack);
    }

    /** Cooldowns. */
    public ItemCooldowns m_36335_() { return cooldowns; }

    /** Award a stat: no statistics are kept here. */
    public void m_36246_(Stat<?> stat) {}

    /** Show a message (in chat, or on the action bar when {@code actionBar}). */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
}
