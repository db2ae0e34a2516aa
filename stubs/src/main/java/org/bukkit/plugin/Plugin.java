// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** Name and data folder are set by the server when it loads the plugin. */
public class Plugin implements CommandExecutor {
	public String name;
	public File dataFolder;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
