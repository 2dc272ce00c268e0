// Stand-in for Brigadier's ArgumentCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.ParsedArgument;
import java.util.Map;
import java.util.function.Function;

/** A node matched by a word its parser reads; the value is kept under the node's name. */
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final Function<String, T> parser;

    public ArgumentCommandNode(String name, Function<String, T> parser, Command<S> command) {
        super(command);
        this.name = name;
        this.parser = parser;
    }

    /** Reads the word into the arguments; false when the parser refuses it. */
    public boolean parse(String word, Map<String, ParsedArgument<S, ?>> arguments) {
        try {
            arguments.put(name, new ParsedArgument<>(parser.apply(word)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public String getName() { return name; }
}
