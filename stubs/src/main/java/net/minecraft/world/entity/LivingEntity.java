// Stand-in for Minecraft 1.20.1's LivingEntity.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/** A living thing: health through attributes, effects, equipment, item use, hurt and death. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** What each slot held at the last tick's look. */
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    protected boolean dead;
    public int deathTime;
    /** Swinging an arm. */
    public boolean f_20911_;
    /** walkAnimation. */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private int swingTime;
    /** Body yaw, now and at the start of the tick. */
    public float f_20883_, f_20884_;
    @Nullable private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        registerAttribute(Attributes.MAX_HEALTH, 20.0);
        registerAttribute(Attributes.f_22279_, 0.1);
        registerAttribute(Attributes.ATTACK_DAMAGE, 1.0);
        registerAttribute(Attributes.ARMOR, 0.0);
        registerAttribute(Attributes.ARMOR_TOUGHNESS, 0.0);
        registerAttribute(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        this.health = m_21233_();
    }

    /** Gives this living thing an attribute with a base value (replacing an earlier one). */
    protected void registerAttribute(Attribute attribute, double base) {
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.setBaseValue(base);
        attributes.put(attribute, instance);
    }

    /** Attribute instance, or null when this living thing lacks it. */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.getDefaultValue() : instance.getValue();
    }

    @Override
    public void m_8119_() {
        f_267362_.update((float) Math.hypot(getX() - f_19854_, getZ() - f_19856_));
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        f_20884_ = f_20883_;
        detectEquipmentUpdates();
        tickEffects();
        fall();
        updatingUsingItem();
        if (f_20911_ && ++swingTime >= 6) {
            f_20911_ = false;
            swingTime = 0;
        }
        if (m_21224_()) tickDeath();
    }

    /** Once moving down, a living thing falls under gravity until it lands (one at rest stays put). */
    private void fall() {
        if (m_20184_().f_82480_ >= 0) return;
        move();
        if (!m_20096_()) m_20256_(m_20184_().m_82520_(0, -0.08, 0).m_82490_(0.98));
    }

    /** Landing: Forge's LivingFallEvent may change or cancel it, then each block past three hurts by one. */
    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    /** Dead things other than players vanish 20 ticks after death. */
    protected void tickDeath() {
        if (++deathTime >= 20 && !m_213877_() && !(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    // ---- health, hurt, death ---------------------------------------------------------------

    /** Health. */
    public float m_21223_() { return health; }

    /** Set health (0..max). */
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    /** Max health. */
    public float m_21233_() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    /** Dead or dying. */
    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    /**
     * Hurt: Forge's LivingAttackEvent first; then ignored while invulnerable, dead or on the client;
     * within the first half of the hurt timer only the part above the last hit lands. Dies at zero health.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
        }
        Entity direct = source.m_7640_();
        if (direct != null) knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** Takes the health off. */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return;
        amount = hurt.getAmount();
        if (!source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) amount = damageAfterArmour(amount);
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0.0F) return;
        amount = damage.getAmount();
        m_21153_(health - amount);
    }

    /** Armour and its toughness take off up to 80% of the damage; a blow far above the armour takes off less. */
    private float damageAfterArmour(float amount) {
        float armour = (float) getAttributeValue(Attributes.ARMOR);
        float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float stopped = Math.min(20.0F, Math.max(armour / 5.0F, armour - amount / (2.0F + toughness / 4.0F)));
        return amount * (1.0F - stopped / 25.0F);
    }

    /**
     * Pushed away from the direction (x, z) of what hit it, less by its knockback resistance, unless Forge's
     * event is cancelled.
     */
    public void knockback(double strength, double x, double z) {
        if (MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(this))) return;
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        m_20256_(m_20184_().m_82549_(new Vec3(-x, 0, -z).m_82541_().m_82490_(strength)));
    }

    /** Die. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || m_213877_() || dead) return;
        dead = true;
    }

    /** The living thing that last hurt this one. */
    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; }

    /** The living thing this one last hurt. */
    @Nullable
    public LivingEntity m_21214_() { return lastHurtMob; }

    /** Tick count when this one last hurt something. */
    public int m_21215_() { return lastHurtMobTimestamp; }

    // ---- effects ---------------------------------------------------------------------------

    /** Active effects. */
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** Effect of this kind, or null. */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** Add an effect; a stronger or longer one replaces the one in place. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectEvent.Applicable applicable = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(applicable);
        if (applicable.getResult() == Event.Result.DENY) return false;
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old != null && old.getAmplifier() > instance.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == instance.getAmplifier() && old.m_19557_() >= instance.m_19557_()) {
            return false;
        }
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    /** Remove an effect. */
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    private void tickEffects() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
    }

    // ---- equipment -------------------------------------------------------------------------

    /** Item in a slot. */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    /** Set the item in a slot. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** A piece of armour put on or taken off since the last tick gives or takes back what it adds to the wearer. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (before.m_41720_() == now.m_41720_()) continue;
            if (before.m_41720_() instanceof ArmorItem armour) armour.setWorn(this, slot, false);
            if (now.m_41720_() instanceof ArmorItem armour) armour.setWorn(this, slot, true);
            lastEquipment.put(slot, now);
        }
    }

    /** Item in a hand. */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slotOf(hand)); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_8061_(slotOf(hand), stack); }

    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    /** Main hand item. */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** Off hand item. */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    /** getAttackAnim: how far the swing is, 0..1. */
    public float m_21324_(float partialTick) {
        return f_20911_ ? Math.min((swingTime + partialTick) / 6.0F, 1.0F) : 0.0F;
    }

    /** isFallFlying: there are no elytras here. */
    public boolean m_21255_() { return false; }

    /** Swing an arm. */
    public void m_6674_(InteractionHand hand) {
        f_20911_ = true;
        swingTime = 0;
    }

    // ---- using items -----------------------------------------------------------------------

    /** Start using the item in a hand (eating, drawing a bow, charging). */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    /** isUsingItem. */
    public boolean m_6117_() { return !useItem.m_41619_(); }

    /** getUseItem. */
    public ItemStack m_21211_() { return useItem; }

    /** getUseItemRemainingTicks. */
    public int m_21212_() { return useItemRemaining; }

    /** getTicksUsingItem. */
    public int m_21252_() { return m_6117_() ? useItem.m_41779_() - useItemRemaining : 0; }

    private void updatingUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        Item item = useItem.m_41720_();
        item.m_5929_(m_9236_(), this, useItem, useItemRemaining);
        UseAnim anim = item.m_6164_(useItem);
        if (useItemRemaining % 4 == 0 && (anim == UseAnim.EAT || anim == UseAnim.DRINK)) {
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    anim == UseAnim.DRINK ? item.m_6023_() : item.m_6061_(), SoundSource.NEUTRAL, 0.5F, 1.0F);
        }
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_) completeUsingItem();
    }

    /** The use time ran out: the item finishes (food is eaten) and its result goes to the hand. */
    protected void completeUsingItem() {
        ItemStack before = useItem.m_41777_();
        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, before));
        setItemInHand(usedHand, result);
        stopUsingItem();
    }

    /** Let go before the use time ran out (releasing a bow). */
    public void releaseUsingItem() {
        if (m_6117_()) {
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** Eats a food stack: its effects (by chance), then one is used up unless a creative player ate it. */
    public ItemStack eat(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().getFoodProperties();
        if (food != null && !level.f_46443_) {
            for (FoodProperties.PossibleEffect e : food.getEffects()) {
                if (f_19796_.m_188501_() < e.probability()) m_7292_(e.effect().get());
            }
        }
        if (!(this instanceof Player p && p.m_150110_().f_35937_)) stack.shrink(1);
        return stack;
    }
}
