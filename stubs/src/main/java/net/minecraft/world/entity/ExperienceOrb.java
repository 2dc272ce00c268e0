// Stand-in for Minecraft 1.20.1's ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** An orb of experience that drifts with its motion. */
public class ExperienceOrb extends Entity {
    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z) {
        this(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
    }

    /** Moves by its motion, which fades a little each tick; gone after 6000 ticks. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        move();
        m_20256_(m_20184_().m_82490_(0.98));
        if (f_19797_ >= 6000) m_146870_();
    }
}
