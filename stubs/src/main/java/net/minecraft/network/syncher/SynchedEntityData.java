// Stand-in for Minecraft 1.20.1's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

/** An entity's synced values, keyed by accessor id. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next id after the highest one taken by the class or its superclasses. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner,
            EntityDataSerializer<T> serializer) {
        int last = -1;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) last = Math.max(last, LAST_ID.getOrDefault(c, -1));
        LAST_ID.put(owner, last + 1);
        return new EntityDataAccessor<>(last + 1, serializer);
    }

    /** define: sets the starting value; an id may be defined only once. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id()))
            throw new IllegalArgumentException("synced data id " + key.id() + " is defined twice on " + entity);
        values.put(key.id(), value);
    }

    /** get. */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id()))
            throw new IllegalArgumentException("no synced data id " + key.id() + " on " + entity);
        return (T) values.get(key.id());
    }

    /** set. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.id(), value);
    }

    /** Every value by id, as a data packet carries them. */
    public Map<Integer, Object> values() {
        return new HashMap<>(values);
    }

    /** Takes the values a data packet brought. */
    public void assignValues(Map<Integer, Object> from) {
        values.putAll(from);
    }
}
