// Stand-in for Minecraft 1.20.1's EnderDragonPart.
package net.minecraft.world.entity.boss;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.entity.PartEntity;

/** One part of the dragon. */
public class EnderDragonPart extends PartEntity<EnderDragon> {
    /** The dragon. */
    public final EnderDragon f_31010_;
    public final String name;
    private final float width, height;

    public EnderDragonPart(EnderDragon parent, String name, float width, float height) {
        super(parent);
        this.f_31010_ = parent;
        this.name = name;
        this.width = width;
        this.height = height;
        m_146884_(parent.m_20182_());
    }

    @Override
    public float getBbWidth() { return width; }

    @Override
    public float getBbHeight() { return height; }

    /** A hit on the part hurts the dragon. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !isInvulnerableTo(source) && f_31010_.m_6469_(source, amount);
    }
}
