// Stand-in for Minecraft 1.20.1's EntitySelector.
package net.minecraft.commands.arguments.selector;

import java.util.List;
import java.util.function.Function;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

/** A parsed target selector (a name, @s, @e[...]): finds its entities for a command source. */
public class EntitySelector {
    private final Function<CommandSourceStack, List<? extends Entity>> finder;

    public EntitySelector(Function<CommandSourceStack, List<? extends Entity>> finder) {
        this.finder = finder;
    }

    /** The entities the selector picks for this source. */
    public List<? extends Entity> m_121160_(CommandSourceStack source) {
        return finder.apply(source);
    }
}
