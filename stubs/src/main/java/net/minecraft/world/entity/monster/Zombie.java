// Stand-in for Minecraft 1.20.1's Zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** The plain hostile mob. */
public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        // Unlike vanilla, where zombies also get armour 2, this stub sets only damage and speed.
        registerAttribute(Attributes.ATTACK_DAMAGE, 3.0);
        registerAttribute(Attributes.f_22279_, 0.23);
    }

    public Zombie(Level level) {
        this(EntityType.ZOMBIE, level);
    }
}
