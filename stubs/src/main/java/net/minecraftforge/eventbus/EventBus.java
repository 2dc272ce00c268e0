// Stand-in for Forge 47's event bus implementation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * A plain event bus. Listeners run by priority, then in the order they were added; a listener for
 * an event type also gets its subtypes. A listener added as a bare lambda has no readable type:
 * the first event of each class is tried on it, and a cast failure at its entry marks that class
 * as not its own.
 */
public class EventBus implements IEventBus {
    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type;
        final Consumer<Event> call;
        final Map<Class<?>, Boolean> takes = new HashMap<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.call = call;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        Object receiver = statics ? null : target;
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Listener " + m + " must take one event");
            }
            m.setAccessible(true);
            add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0],
                    e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge works out a bare lambda's event type from its generic signature when the listener
        // is added. This stub stores a null type instead and settles the type per event class
        // while posting, by trying the call and catching a cast failure.
        add(new Listener(EventPriority.NORMAL, false, null, cast(consumer)));
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type,
            Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, type, cast(consumer)));
    }

    @SuppressWarnings("unchecked")
    private static Consumer<Event> cast(Consumer<?> consumer) {
        return (Consumer<Event>) consumer;
    }

    private synchronized void add(Listener listener) {
        int i = listeners.size();
        while (i > 0 && listeners.get(i - 1).priority.compareTo(listener.priority) > 0) i--;
        listeners.add(i, listener);
    }

    @Override
    public boolean post(Event event) {
        Listener[] all;
        synchronized (this) {
            all = listeners.toArray(new Listener[0]);
        }
        for (Listener l : all) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
                continue;
            }
            Boolean takes = l.takes.get(event.getClass());
            if (takes == null) {
                try {
                    l.call.accept(event);
                    l.takes.put(event.getClass(), true);
                } catch (ClassCastException e) {
                    if (!castAtEntry(e, l)) throw e;
                    l.takes.put(event.getClass(), false);
                }
            } else if (takes) {
                l.call.accept(event);
            }
        }
        return event.isCanceled();
    }

    /** True when the cast failed in the lambda itself (its frame is hidden, so the top is this bus). */
    private static boolean castAtEntry(ClassCastException e, Listener l) {
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length == 0) return true;
        String top = trace[0].getClassName();
        return top.equals(EventBus.class.getName()) || top.equals(l.call.getClass().getName());
    }
}
