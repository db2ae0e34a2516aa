/*
 * Loads plugins/SyndicateGames/mysql.yml once, when the class loads, into a shared
 * FileConfiguration that get, setConfig and saveConfig all use. tryToCreateConfig writes the
 * default connection settings only when the file does not exist yet. It does so by registering
 * defaults, turning on default copying and saving.
 */
package net.Evtetec.SyndicateGames;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MySQLConfig {
	
	
	protected static File configFile = new File("plugins/SyndicateGames/", "mysql.yml");
	/**
	 * A missing file loads as an empty configuration, so get returns null for every key until
	 * defaults are added.
	 */
	protected static FileConfiguration configCfg = YamlConfiguration.loadConfiguration(configFile);
	

	public static void tryToCreateConfig() throws InterruptedException
	{
		if (!configFile.exists())
		{
			//Configentries
			configCfg.addDefault("mysql.host", "localhost");
			configCfg.addDefault("mysql.database", "database");
			configCfg.addDefault("mysql.port", "3306");
			configCfg.addDefault("mysql.username", "name");
			configCfg.addDefault("mysql.password", "password");

			//Enables default
			enableDefaultCopy();
			//Save the config
			saveConfig(); 
		}
	}

	public static void saveConfig()
	{
		try
		{
			// A failed write is swallowed, so a setConfig change can stay in memory without
			// reaching the file.
			configCfg.save(configFile);
		}
		catch (IOException e){};
	}

	public static void setConfig(String path, Object value)
	{
		configCfg.set(path, value);
		//Save the config
		saveConfig(); 
	}

	public static Object get(String path)
	{
		return configCfg.get(path);
	}

	public static void enableDefaultCopy()
	{
		// Without this, save would write only explicitly set values, and the addDefault entries
		// would never reach the file.
		configCfg.options().copyDefaults(true);
	}
}
