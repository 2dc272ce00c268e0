// Stand-in for Minecraft 1.20.1's ItemEntity (with Forge 47's lifespan and item update hook).
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack: it waits out a pick-up delay and despawns at the end of its lifespan. */
public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;
    private boolean unlimitedLifetime;
    public int lifespan = 6000;
    private float health = 5.0F;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack getItem() { return stack; }

    public int getPickupDelay() { return pickupDelay; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    /** Set pick-up delay. */
    public void m_32010_(int ticks) { this.pickupDelay = ticks; }

    public void setDefaultPickUpDelay() { this.pickupDelay = 10; }

    /** Never despawns. */
    public void m_149678_() { this.unlimitedLifetime = true; }

    /** The item may take over the update; otherwise the delay and age count and it despawns at its lifespan. */
    @Override
    public void m_8119_() {
        if (!stack.m_41619_() && stack.m_41720_().onEntityItemUpdate(stack, this)) return;
        if (stack.m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        move();
        if (!unlimitedLifetime) age++;
        if (!m_9236_().f_46443_ && age >= lifespan) m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || m_9236_().f_46443_) return false;
        health -= amount;
        if (health <= 0.0F) m_142687_(RemovalReason.KILLED);
        return true;
    }
}
