// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin extends Plugin {
	private FileConfiguration config;

	/** <data folder>/config.yml, read on first use. */
	public FileConfiguration getConfig() {
		// Bukkit also loads the jar's bundled config.yml as defaults; this stub does not.
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			Bukkit.getServer().error(this, e);
		}
	}

	public Server getServer() {
		return Bukkit.getServer();
	}
}
