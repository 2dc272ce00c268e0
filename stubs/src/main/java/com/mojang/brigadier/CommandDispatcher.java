// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the command tree and runs command lines through it. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /**
     * Walks the space-separated words down the tree (literals by their word, arguments by their
     * parser) and runs the command of the node the line ends on.
     */
    public int execute(String input, S source) {
        Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode<S> lit ? lit.getLiteral().equals(word)
                        : ((ArgumentCommandNode<S, ?>) child).parse(word, arguments)) {
                    next = child;
                    break;
                }
            }
            if (next == null) throw new IllegalArgumentException("no command part fits " + word);
            node = next;
        }
        if (node.getCommand() == null) throw new IllegalArgumentException("the command stops short: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments, null));
    }
}
