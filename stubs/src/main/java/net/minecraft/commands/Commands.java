// Stand-in for Minecraft 1.20.1's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.List;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** The game's commands on their dispatcher: {@code kill [targets]}, {@code tp <targets> <x> <y> <z>} and {@code effect clear <targets>}. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // No node here has a permission requirement, and only these three commands exist; in
        // Minecraft, kill, tp and effect need permission level 2.
        var kill = new LiteralCommandNode<CommandSourceStack>("kill", ctx -> {
            Entity self = ctx.getSource().m_81373_();
            // With no entity, this stub gives 0 without a message; Minecraft's kill instead fails
            // with an error saying an entity is required.
            return self == null ? 0 : kill(List.of(self));
        });
        kill.addChild(new ArgumentCommandNode<>("targets", EntitySelector::parse, ctx -> kill(targets(ctx))));
        var tp = new LiteralCommandNode<CommandSourceStack>("tp", null);
        var targets = new ArgumentCommandNode<CommandSourceStack, EntitySelector>("targets", EntitySelector::parse, null);
        var x = new ArgumentCommandNode<CommandSourceStack, Double>("x", Double::valueOf, null);
        var y = new ArgumentCommandNode<CommandSourceStack, Double>("y", Double::valueOf, null);
        y.addChild(new ArgumentCommandNode<>("z", Double::valueOf, ctx -> {
            List<? extends Entity> moved = targets(ctx);
            for (Entity e : moved) {
                e.m_6034_(ctx.getArgument("x", Double.class), ctx.getArgument("y", Double.class), ctx.getArgument("z", Double.class));
            }
            return moved.size();
        }));
        x.addChild(y);
        targets.addChild(x);
        tp.addChild(targets);
        var effect = new LiteralCommandNode<CommandSourceStack>("effect", null);
        var clear = new LiteralCommandNode<CommandSourceStack>("clear", null);
        clear.addChild(new ArgumentCommandNode<>("targets", EntitySelector::parse, ctx -> {
            List<? extends Entity> cleared = targets(ctx);
            for (Entity e : cleared) {
                if (e instanceof LivingEntity living) living.m_21220_().clear();
            }
            return cleared.size();
        }));
        effect.addChild(clear);
        dispatcher.getRoot().addChild(kill);
        dispatcher.getRoot().addChild(tp);
        dispatcher.getRoot().addChild(effect);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a command line; a line that does not parse is told to the source and gives 0. */
    public int performCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (IllegalArgumentException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    private static List<? extends Entity> targets(CommandContext<CommandSourceStack> ctx) {
        return ctx.getArgument("targets", EntitySelector.class).m_121160_(ctx.getSource());
    }

    private static int kill(List<? extends Entity> entities) {
        entities.forEach(Entity::kill);
        return entities.size();
    }
}
