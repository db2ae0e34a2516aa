// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Every task runs on the tick; delays and periods are in ticks. */
public class BukkitScheduler {
	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long next, period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId;
	private long now;

	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = now + delay;
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A period of 0 runs the task once here, where Bukkit repeats it every tick.
		return schedule(plugin, task, delay, period);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0);
	}

	/**
	 * Returns the task id; Bukkit's runTask returns a BukkitTask.
	 */
	public int runTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 0, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public boolean isQueued(int id) {
		return tasks.containsKey(id);
	}

	/** One tick: runs the tasks that are due, in the order they were scheduled. */
	public void tick() {
		now++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > now)
				continue;
			if (task.period > 0)
				task.next += task.period;
			else
				tasks.remove(id);
			try {
				task.runnable.run();
			} catch (Throwable e) {
				Bukkit.getServer().error(task.plugin, e);
			}
		}
	}
}
