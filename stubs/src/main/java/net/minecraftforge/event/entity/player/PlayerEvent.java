// Stand-in for Forge 47's PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

/** An event about a player. */
public class PlayerEvent extends LivingEvent {
    private final Player player;

    public PlayerEvent(Player player) {
        super(player);
        this.player = player;
    }

    @Override
    public Player getEntity() { return player; }

    /** The player leaves the game. */
    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }

    /** The player took a crafted result out of a crafting grid. */
    public static class ItemCraftedEvent extends PlayerEvent {
        public ItemCraftedEvent(Player player, ItemStack crafting, Container craftMatrix) {
            super(player);
        }
    }
}
