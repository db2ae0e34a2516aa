// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public enum Result {
		/**
		 * Bukkit also has banned, whitelist and other kicks.
		 */
		ALLOWED, KICK_FULL
	}

	public Result result = Result.ALLOWED;
	public String message;

	public PlayerLoginEvent(Player player) {
		super(player);
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}
}
