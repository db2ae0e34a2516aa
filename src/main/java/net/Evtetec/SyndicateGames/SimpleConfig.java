/*
 * Loads plugins/SyndicateGames/settings.yml into a shared FileConfiguration at class load, and
 * Chat, Hologram and IngameStats read their settings through get. tryToCreateConfig adds the chat
 * format and the mysql switch as defaults and saves them, but only when the file is missing.
 */
package net.Evtetec.SyndicateGames;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SimpleConfig {
	
	
	protected static File configFile = new File("plugins/SyndicateGames/", "settings.yml");
	protected static FileConfiguration configCfg = YamlConfiguration.loadConfiguration(configFile);
	

	public static void tryToCreateConfig() throws InterruptedException
	{
		if (!configFile.exists())
		{
			//Configentries
			configCfg.addDefault("syndicategames.chatformatting", "&a%PLAYER% &8&l> &7");
			// Stored as the string "true", because Hologram and IngameStats compare with
			// "true".equals; an unquoted YAML boolean would load as a Boolean and never match.
			configCfg.addDefault("syndicategames.mysql", "true");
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
		configCfg.options().copyDefaults(true);
	}
}
