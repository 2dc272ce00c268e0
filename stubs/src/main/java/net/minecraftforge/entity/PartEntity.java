// Stand-in for Forge 47's PartEntity.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

/** An entity that is one part of a bigger one. */
public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.getType(), parent.m_9236_());
        this.parent = parent;
    }

    public T getParent() { return parent; }
}
