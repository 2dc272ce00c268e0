// Stand-in for Minecraft 1.20.1's CommandSourceStack.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** Who runs a command. Failure messages are kept in order so a run can read them. */
public class CommandSourceStack {
    private final Entity entity;
    private final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(@Nullable Entity entity) {
        this.entity = entity;
    }

    /** The entity running the command, or null for the server itself. */
    @Nullable
    public Entity m_81373_() { return entity; }

    /** Sends a failure message back to the runner. */
    public void m_81352_(Component message) { failures.add(message); }

    public List<Component> getFailures() { return failures; }
}
