// Stand-in for Minecraft 1.20.1's EntitySelector.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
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

    /**
     * Reads a selector: {@code @e} every entity, {@code @a} every player, {@code @p} the nearest
     * player, {@code @s} the runner, anything else the player of that name.
     */
    public static EntitySelector parse(String text) {
        return new EntitySelector(switch (text) {
            case "@e" -> source -> source.level().entities();
            case "@a" -> source -> source.level().m_6907_();
            case "@p" -> source -> source.level().m_6907_().stream()
                    .min(Comparator.comparingDouble(p -> p.m_20238_(source.position()))).stream().toList();
            case "@s" -> source -> source.m_81373_() == null ? List.of() : List.of(source.m_81373_());
            default -> source -> source.level().m_6907_().stream().filter(p -> p.getName().equals(text)).toList();
        });
    }

    /** The entities the selector picks for this source. */
    public List<? extends Entity> m_121160_(CommandSourceStack source) {
        return finder.apply(source);
    }
}
