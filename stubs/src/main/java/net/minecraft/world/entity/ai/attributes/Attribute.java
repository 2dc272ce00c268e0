// Stand-in for Minecraft 1.20.1's Attribute.
package net.minecraft.world.entity.ai.attributes;

/** A numeric property of a living thing (health, speed, reach, ...) with a default value. */
public class Attribute {
    private final double defaultValue;

    protected Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }

    /** Brings a computed value into this attribute's range. */
    public double sanitizeValue(double value) { return value; }
}
