// Stand-in for Minecraft 1.20.1's EnderDragonPart.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.entity.PartEntity;

/** One part of the dragon. */
public class EnderDragonPart extends PartEntity<EnderDragon> {
    /** The dragon. */
    public final EnderDragon f_31010_;

    public EnderDragonPart(EnderDragon parent) {
        super(parent);
        this.f_31010_ = parent;
    }
}
