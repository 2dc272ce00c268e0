// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.Map;

/** A parsed command: who runs it, its arguments by name, and the context of a redirected part. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final CommandContext<S> child;

    public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments, CommandContext<S> child) {
        this.source = source;
        this.arguments = arguments;
        this.child = child;
    }

    public S getSource() { return source; }

    public CommandContext<S> getChild() { return child; }

    public <V> V getArgument(String name, Class<V> type) { return type.cast(arguments.get(name).getResult()); }
}
