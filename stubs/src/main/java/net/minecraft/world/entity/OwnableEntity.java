// Stand-in for Minecraft 1.20.1's OwnableEntity.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

/** An entity that may have an owner. */
public interface OwnableEntity {
    /** Owner's UUID. */
    @Nullable
    UUID m_21805_();
}
