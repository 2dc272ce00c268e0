// Stand-in for Brigadier's Command.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** What a command node runs; returns the command's result (0 for nothing done). */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context);
}
