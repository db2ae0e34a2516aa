// Stand-in for net.minecraft.server v1_8_R3.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	/**
	 * Unlike the server's own class, made straight from a Bukkit player.
	 */
	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}
}
