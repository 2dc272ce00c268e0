// Stand-in for Minecraft 1.20.1's Mob.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A living thing with a mind: a target, equipment and picking up loot. */
public abstract class Mob extends LivingEntity {
    @Nullable private LivingEntity target;
    private boolean canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Target. */
    @Nullable
    public LivingEntity m_5448_() { return target; }

    /** Hurt; hurt by a living thing, it takes that one as its target (strikes back). */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && source.m_7639_() instanceof LivingEntity attacker && attacker != this) target = attacker;
        return hurt;
    }

    public boolean canPickUpLoot() { return canPickUpLoot; }

    /** Set can pick up loot. */
    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }

    /** Ticks as a living thing; then, on the server and while it may, takes up the items at its feet. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!canPickUpLoot || !m_6084_() || m_9236_().f_46443_) return;
        for (ItemEntity item : m_9236_().m_45976_(ItemEntity.class, m_20191_().m_82377_(1.0, 0.0, 1.0)))
            if (!item.hasPickUpDelay() && equipItemIfPossible(item.getItem())) item.m_146870_();
    }

    /** Wears or wields the stack in its slot if that slot is empty and the item may go there. */
    public boolean equipItemIfPossible(ItemStack stack) {
        EquipmentSlot slot = stack.m_41720_().getEquipmentSlot();
        if (!m_6844_(slot).m_41619_() || !stack.m_41720_().canEquip(stack, slot, this)) return false;
        m_8061_(slot, stack.m_41777_());
        return true;
    }

    /** A melee hit: attack damage plus the held item's bonus, as mob attack damage. */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) (getAttributeValue(Attributes.ATTACK_DAMAGE) + m_21205_().m_41720_().getAttackDamage());
        return target.m_6469_(m_269291_().mobAttack(this), damage);
    }
}
