// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command of a plugin.yml; the plugin is its executor. */
public class Command {
	public final String name;
	public final Plugin plugin;

	public Command(String name, Plugin plugin) {
		this.name = name;
		this.plugin = plugin;
	}
}
