// Stand-in for Minecraft 1.20.1's TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

/** An animal that a player can tame; it then has an owner. */
public abstract class TamableAnimal extends Mob implements OwnableEntity {
    @Nullable private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    @Nullable
    public UUID m_21805_() { return ownerUUID; }

    /** Tames this animal for a player. */
    public void tame(LivingEntity owner) { this.ownerUUID = owner.m_20148_(); }

    /** Is owned by. */
    public boolean m_21830_(LivingEntity entity) { return entity.m_20148_().equals(ownerUUID); }

    @Override
    public boolean m_7307_(Entity other) {
        return other instanceof LivingEntity living && m_21830_(living) || super.m_7307_(other);
    }
}
