// Stand-in for Brigadier's RootCommandNode.
package com.mojang.brigadier.tree;

/** The nameless root of the command tree. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null);
    }

    @Override
    public String getName() { return ""; }
}
