// Stand-in for Forge 47's FMLClientSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus on the client after common setup; queued work runs once the listeners are done. */
public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    /** Host side: runs the queued work in order. */
    public void runWork() { work.forEach(Runnable::run); }
}
