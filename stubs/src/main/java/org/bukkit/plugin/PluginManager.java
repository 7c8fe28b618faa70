// Stand-in for Bukkit's org.bukkit.plugin.PluginManager (SimplePluginManager): plug-ins and the event bus.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Registration(Listener listener, Method method, Plugin plugin, EventHandler handler) {
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final PrintStream out;

    public PluginManager(PrintStream out) {
        this.out = out;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
        // The enable event fires even when the plug-in was already enabled, whereas Bukkit does
        // nothing for an enabled plug-in.
        fire(new PluginEnableEvent(plugin));
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        plugin.getServer().getScheduler().cancelTasks(plugin);
        registrations.removeIf(registration -> registration.plugin() == plugin);
    }

    /** As Bukkit does, an event type with no static getHandlerList (on it or a superclass) is refused. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are scanned, whereas Bukkit also
        // registers public handler methods inherited from superclasses.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            if (!hasHandlerList(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Unable to find handler list for event " + method.getParameterTypes()[0].getName()
                        + ". Static getHandlerList method required!");
            }
            method.setAccessible(true);
            registrations.add(new Registration(listener, method, plugin, handler));
        }
        registrations.sort(Comparator.comparing(registration -> registration.handler().priority()));
    }

    private static boolean hasHandlerList(Class<?> type) {
        for (; type != null && type != Event.class; type = type.getSuperclass()) {
            try {
                if (java.lang.reflect.Modifier.isStatic(type.getDeclaredMethod("getHandlerList").getModifiers())) {
                    return true;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    public void unregisterEvents(Listener listener) {
        registrations.removeIf(registration -> registration.listener() == listener);
    }

    /** An event a plug-in calls; the console prints its name. */
    public void callEvent(Event event) {
        if (out != null) {
            out.println("event " + event.getEventName());
        }
        fire(event);
    }

    /** Runs the handlers that take this event, by priority. */
    public void fire(Event event) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registration.method().getParameterTypes()[0].isInstance(event)
                    || registration.handler().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                registration.method().invoke(registration.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + registration.plugin().getName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace();
            }
        }
    }
}
