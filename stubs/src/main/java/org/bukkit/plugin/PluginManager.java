// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	/** The loaded plugins, by name. */
	public final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	/** Listener, method and plugin of each handler, in registration order. */
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Object[] {listener, method, plugin});
		}
	}

	/** Runs the handlers that take the event, LOWEST priority first, then in registration order. */
	public <T extends Event> T callEvent(T event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Object[] handler : new ArrayList<Object[]>(handlers)) {
				Method method = (Method) handler[1];
				if (method.getAnnotation(EventHandler.class).priority() == priority
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler[0], event);
					} catch (Exception e) {
						Bukkit.getServer().error((Plugin) handler[2], e instanceof InvocationTargetException ? e.getCause() : e);
					}
				}
			}
		}
		return event;
	}
}
