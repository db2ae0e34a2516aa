// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static List<Player> getOnlinePlayers() {
		return new ArrayList<Player>(server.online);
	}

	public static void broadcastMessage(String message) {
		server.print(message);
	}

	/** The one world, or null for any other name. */
	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	/**
	 * Only sets the stopped flag, while Bukkit's shutdown stops the server.
	 */
	public static void shutdown() {
		server.stopped = true;
	}
}
