// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** The stand-in's event bus: @EventHandler methods, static ones too, run by priority. */
public class PluginManager {
    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class, unlike Bukkit, which also finds
        // public handlers inherited from superclasses.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            // A method with a wrong signature is skipped silently, where Bukkit logs an error.
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, annotation.priority()));
            }
        }
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    /** Runs the handlers registered before the call; a sort that keeps the order of registration within a priority. */
    public void callEvent(Event event) {
        List<Handler> run = new ArrayList<>(handlers);
        run.sort(Comparator.comparing(handler -> handler.priority));
        for (Handler handler : run) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e.getCause() == null ? e : e.getCause();
                    Bukkit.getServer().log("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method + ": " + cause);
                    cause.printStackTrace();
                }
            }
        }
    }
}
