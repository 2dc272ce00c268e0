// Stand-in for Minecraft 1.20.1's AttributeModifier.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute's value, identified by its UUID. */
public record AttributeModifier(UUID id, String name, double amount, Operation operation) {
    /** ADDITION adds to the base; MULTIPLY_BASE adds amount x base; MULTIPLY_TOTAL multiplies by 1 + amount. */
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }
}
