// Stand-in for Minecraft 1.20.1's Wolf.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** The plain tamable animal. */
public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        // Stays 8 when tamed here; Minecraft sets 20 on taming.
        registerAttribute(Attributes.MAX_HEALTH, 8.0);
        registerAttribute(Attributes.ATTACK_DAMAGE, 2.0);
        m_21153_(m_21233_());
    }

    public Wolf(Level level) {
        this(EntityType.WOLF, level);
    }
}
