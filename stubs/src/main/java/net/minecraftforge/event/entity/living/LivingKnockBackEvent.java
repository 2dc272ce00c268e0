// Stand-in for Forge 47's LivingKnockBackEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** A living entity is about to be knocked back; cancelling stops it. */
public class LivingKnockBackEvent extends LivingEvent {
    public LivingKnockBackEvent(LivingEntity target) {
        super(target);
    }
}
