// Stand-in for Minecraft 1.20.1's Mob.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A living thing with a mind: a target, equipment and the loot pick-up flag. */
public abstract class Mob extends LivingEntity {
    @Nullable private LivingEntity target;
    private boolean canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Target. */
    @Nullable
    public LivingEntity m_5448_() { return target; }

    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    public boolean canPickUpLoot() { return canPickUpLoot; }

    /** Set can pick up loot. */
    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }

    /** A melee hit: attack damage plus the held item's bonus, as mob attack damage. */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) (getAttributeValue(Attributes.ATTACK_DAMAGE) + m_21205_().m_41720_().getAttackDamage());
        return target.m_6469_(m_269291_().mobAttack(this), damage);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
