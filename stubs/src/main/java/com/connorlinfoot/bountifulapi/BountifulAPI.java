// Stand-in for the BountifulAPI plugin: a title is printed as what the player receives.
package com.connorlinfoot.bountifulapi;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BountifulAPI extends JavaPlugin {
	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
		player.sendMessage("title " + title + " / " + subtitle);
	}
}
