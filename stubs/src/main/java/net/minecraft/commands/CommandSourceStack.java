// Stand-in for Minecraft 1.20.1's CommandSourceStack.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, in which level and where. Failure messages are kept in order so a run can read them. */
public class CommandSourceStack {
    private final Level level;
    private final Vec3 position;
    private final Entity entity;
    private final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(Level level, Vec3 position, @Nullable Entity entity) {
        this.level = level;
        this.position = position;
        this.entity = entity;
    }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    /** The entity running the command, or null for the server itself. */
    @Nullable
    public Entity m_81373_() { return entity; }

    /** Sends a failure message back to the runner. */
    public void m_81352_(Component message) { failures.add(message); }

    public List<Component> getFailures() { return failures; }
}
