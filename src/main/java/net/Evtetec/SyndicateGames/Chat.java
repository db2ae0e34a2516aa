/*
 * Rebroadcasts each chat event it receives with a configured prefix. chatformat is read once from
 * settings.yml when the class loads, with & codes turned into colours. onChat cancels the normal
 * message and broadcasts that prefix, with %PLAYER% replaced by the name, in front of the text.
 */
package net.Evtetec.SyndicateGames;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener
{

	public static String chatformat = convertPrefix((String) SimpleConfig.get("syndicategames.chatformatting"));

	private static String convertPrefix(String text) {
		// A missing key gives the fixed §cReload prefix, so replaceAll in onChat never runs on
		// null.
		if (text == null)
			return ("§cReload");
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e)
	{
		Player p = e.getPlayer();

		// Cancelling suppresses the normal chat line, so players see only the broadcast below.
		e.setCancelled(true);
		String playerPrefix = chatformat.replaceAll("%PLAYER%",
				p.getName());
		Bukkit.broadcastMessage(playerPrefix + e.getMessage());
	}


}
