// Stand-in for Minecraft 1.20.1's Attributes.
package net.minecraft.world.entity.ai.attributes;

/** The vanilla attributes living things use here. */
public class Attributes {
    public static final Attribute MAX_HEALTH = new RangedAttribute(20.0, 1.0, 1024.0);
    /** Movement speed. */
    public static final Attribute f_22279_ = new RangedAttribute(0.7, 0.0, 1024.0);
    public static final Attribute ATTACK_DAMAGE = new RangedAttribute(2.0, 0.0, 2048.0);
    public static final Attribute ARMOR = new RangedAttribute(0.0, 0.0, 30.0);
    public static final Attribute ARMOR_TOUGHNESS = new RangedAttribute(0.0, 0.0, 20.0);
    public static final Attribute KNOCKBACK_RESISTANCE = new RangedAttribute(0.0, 0.0, 1.0);
}
