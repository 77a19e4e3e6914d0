// Stand-in for the host (Forge event bus): listeners by event type, canceled events stop.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Object owner, Method method, Class<?> type) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)
                    || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException(method + " must take exactly one Event");
            }
            method.setAccessible(true);
            listeners.add(new Listener(statics ? null : target, method, params[0]));
        }
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Stops at the first cancel, so no later listener runs; Forge still calls listeners
            // marked to receive canceled events, and orders listeners by priority rather than by
            // registration.
            if (event.isCanceled()) {
                break;
            }
            if (!listener.type().isInstance(event)) {
                continue;
            }
            try {
                listener.method().invoke(listener.owner(), event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) {
                    throw runtime;
                }
                throw new IllegalStateException(e.getCause());
            }
        }
        return event.isCanceled();
    }

    /** The host empties the bus before it loads the mods again. */
    public void clear() {
        listeners.clear();
    }
}
