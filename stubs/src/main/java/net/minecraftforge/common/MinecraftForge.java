// Stand-in for Forge 47's MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game's bus: gameplay events (Bus.FORGE subscribers). */
    public static final IEventBus EVENT_BUS = new EventBus();
}
