// Stand-in for Forge 47's ExplosionEvent.
package net.minecraftforge.event.level;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/** An event about an explosion in a level. */
public class ExplosionEvent extends Event {
    /** The explosion has picked what it hits; entities taken out of the list are spared. */
    public static class Detonate extends ExplosionEvent {
        private final List<Entity> affectedEntities;

        public Detonate(List<Entity> affectedEntities) {
            this.affectedEntities = affectedEntities;
        }

        public List<Entity> getAffectedEntities() { return affectedEntities; }
    }
}
