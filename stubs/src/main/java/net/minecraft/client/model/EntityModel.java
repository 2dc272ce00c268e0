// Stand-in for Minecraft 1.20.1's EntityModel.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** The model an entity is drawn with. */
public abstract class EntityModel<T extends Entity> {}
